package app.data.local;

/**
 * Row of motivation_quotes. The commit names no columns; this table (id, text) is this project's
 * choice.
 */
public final class MotivationQuote {
    public long id;
    public String text = "";
}
