/*
 * Declares an empty interface, implemented by VocabDaoImpl, with no methods.
 */
package app.data.local;

public interface VocabDao {
}
