/*
 * An empty interface with no members; AffirmationDaoImpl implements it.
 */
package app.data.local;

public interface Marker {
}
