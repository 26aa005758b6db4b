package app.data.local;

/**
 * Words of the dictionary table (DictionaryDaoImpl).
 */
public interface DictionaryDao {
    /**
     * The entry for this word, or null.
     */
    DictionaryWord getWord(String word);
}
