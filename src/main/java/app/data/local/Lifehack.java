/*
 * A plain holder that LifehackDaoImpl fills; text starts empty rather than null.
 */
package app.data.local;

/**
 * Row of lifehacks: id and text.
 */
public final class Lifehack {
    public long id;
    public String text = "";
}
