/*
 * Recomputes one stored boolean from an alarm's zen settings each time the alarm is set, updated,
 * turned off or executed. All four callbacks call applyZenMode, which rebuilds the alarm's
 * exactTimingAlarms list from its JSON data. It then checks whether the current time lies between
 * the two parsed times and stores the answer through BooleanHelper. The BooleanHelper field is
 * filled by component injection in the constructor, so it must be injected before any callback
 * runs.
 */
package app.alarm.handler;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.data.local.AlarmEntity;
import app.data.local.AlarmJsonParser;
import app.notification.NotificationUtil;
import app.permission.AppLogger;
import app.permission.TimeFormatter;
import app.prefs.BooleanHelper;
import app.utils.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.FileWriter;
import java.util.Calendar;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ZenNotificationModeAlarmHandler extends BaseAlarmHandler {

    /**
     * Injected in the constructor by getComponent().inject(this), not passed in; applyZenMode
     * reads it at its start.
     */
    @Inject
    public BooleanHelper booleanHelper;
    public final AnalyticsManager analytics;
    public final Gson gson;

    @Override
    public void onAlarmSet(AlarmEntity alarmEntity) {
        logger.info("ZenNotificationModeAlarnHandler", "onAlarmSet");
        applyZenMode(alarmEntity);
    }

    @Override
    public void onAlarmUpdated(AlarmEntity alarmEntity) {
        logger.debug("ZenNotificationModeAlarnHandler", "Updated");
        applyZenMode(alarmEntity);
    }

    @Override
    public Object onTurnedOff(AlarmEntity alarmEntity, Continuation<? super Unit> continuation) {
        logger.debug("ZenNotificationModeAlarnHandler", "Turned Off");
        applyZenMode(alarmEntity);
        return Unit.INSTANCE;
    }

    /**
     * The flag starts false and stays false unless zenMode is on and exactly two times parse. So a
     * disabled alarm, a parse failure or a wrong count all store false.
     */
    public final void applyZenMode(AlarmEntity alarmEntity) {
        BooleanHelper booleanHelper = this.booleanHelper;
        boolean turnOnNotificationMode = false;
        if (alarmEntity.zenMode) {
            // Taken before parsing, so the time that is checked is the time the callback began.
            Calendar now = Calendar.getInstance();
            try {
                // Cleared first so that repeated calls replace the two times rather than append to
                // them. If parsing throws, the add never happens and the size check below decides
                // the result.
                alarmEntity.exactTimingAlarms.clear();
                alarmEntity.addExactTimingAlarms(new AlarmJsonParser().parseAlarms(alarmEntity.toAlarmData(gson).getData()));
            } catch (Exception exception) {
                // Parse failures go to the file log and Crashlytics
                try {
                    String message = exception.getMessage();
                    if (message == null) {
                        message = "No Message In Exception";
                    }
                    if (AppLogger.enabled) {
                        try {
                            FileWriter fileWriter = AppLogger.writer;
                            if (fileWriter != null) {
                                fileWriter.write(System.currentTimeMillis() + " CoreException :: " + message + "\n");
                            }
                        } catch (Exception writeException) {
                            AppLogger.logException(writeException);
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(exception);
                } catch (Exception ignored) {
                }
            }
            // Index 0 is read as the start and index 1 as the end. For example, with three parsed
            // entries this branch is skipped and the flag stays false.
            if (alarmEntity.exactTimingAlarms.size() == 2) {
                Calendar start = alarmEntity.exactTimingAlarms.get(0).toCalender();
                Calendar end = alarmEntity.exactTimingAlarms.get(1).toCalender();
                StringBuilder message = new StringBuilder("Checking between ");
                message.append(TimeFormatter.formatTime(start.getTimeInMillis()));
                message.append(" and ");
                message.append(TimeFormatter.formatTime(end.getTimeInMillis()));
                logger.warn("ZenNotificationModeAlarnHandler", message.toString());
                // The comparison itself is done by AppUtils.isTimeBetween; for instance, whether a
                // range that crosses midnight counts is settled there.
                turnOnNotificationMode = AppUtils.isTimeBetween(now, start, end);
            } else {
                // A wrong count is counted in analytics as a developer statistic and logged, but
                // the method still goes on to store false.
                analytics.logDevStat("zen_alarm_size_error");
                AppLogger appLogger = logger;
                StringBuilder errorMessage = new StringBuilder("ExactTimingAlarms size is not 2, ");
                errorMessage.append(alarmEntity);
                errorMessage.append(".exactTimingAlarms");
                appLogger.warn("ZenNotificationModeAlarnHandler", errorMessage.toString());
            }
        }
        // Runs on every path, including when zenMode is off, so the stored value always follows
        // the latest call.
        booleanHelper.setBoolean(turnOnNotificationMode, 11);
    }

    public ZenNotificationModeAlarmHandler(NotificationUtil notificationUtil, Context context, AppLogger logger, AnalyticsManager analytics, Gson gson) {
        super(notificationUtil, context, logger);
        this.analytics = analytics;
        this.gson = gson;
        // Must come after super so that getComponent() can be used, and before any callback can
        // run.
        getComponent().inject(this);
    }

    @Override
    public Object execute(AlarmEntity alarmEntity, Continuation<? super Unit> continuation) {
        logger.debug("ZenNotificationModeAlarnHandler", "Execute");
        applyZenMode(alarmEntity);
        return Unit.INSTANCE;
    }
}
