package app.data.local;

/**
 * Row of lifehacks. The commit names no columns; this table (id, text) is this project's choice.
 */
public final class Lifehack {
    public long id;
    public String text = "";
}
