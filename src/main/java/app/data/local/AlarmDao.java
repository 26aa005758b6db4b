package app.data.local;

/**
 * Alarms of the alarms table (AlarmDaoImpl).
 */
public interface AlarmDao {
    /**
     * The first alarm of this category, or null.
     */
    AlarmEntity findByCategory(int category);

    /**
     * Returns the new row id (an id of 0 lets the database choose it).
     */
    long insert(AlarmEntity alarm);
}
