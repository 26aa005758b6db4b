/*
 * A plain holder that MotivationDaoImpl fills; text starts empty rather than null.
 */
package app.data.local;

/**
 * Row of motivation_quotes: id and text.
 */
public final class MotivationQuote {
    public long id;
    public String text = "";
}
