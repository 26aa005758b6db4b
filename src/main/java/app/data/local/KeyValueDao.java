/*
 * Declares no members; KeyValueDaoImpl implements it and supplies the key_value operations.
 */
package app.data.local;

public interface KeyValueDao {
}
