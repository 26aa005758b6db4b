package app.data.local;

/**
 * Declares no members; GratitudeDao implements it.
 */
public interface GratitudeSource {
}
