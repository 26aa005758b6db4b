/*
 * A plain holder that DictionaryDaoImpl fills. word and meaning start empty rather than null.
 */
package app.data.local;

/**
 * Row of dictionary: id, word and meaning.
 */
public final class DictionaryWord {
    public long id;
    public String word = "";
    public String meaning = "";
}
