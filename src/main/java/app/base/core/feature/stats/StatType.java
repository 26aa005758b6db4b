package app.base.core.feature.stats;

/** Which statistic a usage screen shows. */
public enum StatType {
    TIME_SPENT, APP_LAUNCHES
}
