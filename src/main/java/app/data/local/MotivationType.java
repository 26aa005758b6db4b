package app.data.local;

/**
 * UNKNOWN is the type a new FavoriteContent starts with.
 */
public enum MotivationType {
    UNKNOWN, MOTIVATION_FITNESS, MOTIVATION_OTHER
}
