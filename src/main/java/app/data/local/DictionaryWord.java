package app.data.local;

/**
 * Row of dictionary. The commit names no columns; this table (id, word, meaning) is this project's
 * choice.
 */
public final class DictionaryWord {
    public long id;
    public String word = "";
    public String meaning = "";
}
