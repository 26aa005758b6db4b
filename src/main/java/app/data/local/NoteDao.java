/*
 * Declares an empty interface, implemented by NoteDaoImpl, with no methods.
 */
package app.data.local;

public interface NoteDao {
}
