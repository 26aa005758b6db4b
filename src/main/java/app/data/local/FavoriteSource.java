package app.data.local;

/**
 * Declares no members; FavoriteDao implements it.
 */
public interface FavoriteSource {
}
