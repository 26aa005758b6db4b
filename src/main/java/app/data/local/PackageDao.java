/*
 * Declares no members; AppRepository.getAffirmationDao returns this type from the database.
 */
package app.data.local;

public interface PackageDao {
}
