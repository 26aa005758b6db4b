/*
 * Robolectric tests that store alarms in the app database, schedule or broadcast them through
 * AlarmReceiver, and then watch the "stored_flag" preference that the notification-assistant
 * handler sets. store builds the alarm's times relative to the current clock, so an alarm with -1
 * and 1 hours has the present moment inside its window. Alarm handling does not finish
 * synchronously, so every check polls with until instead of asserting straight away.
 */
package app.alarm.handler;

import static app.taskmanager.Svc.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import app.analytics.AnalyticsManager;
import app.base.common.alarm.AlarmReceiver;
import app.data.local.AlarmData;
import app.data.local.AlarmEntity;
import app.data.local.ExactTimingAlarm;
import app.di.AppComponent;
import app.prep.Started;
import app.ui.habit.AlarmCategory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The notification assistant's alarm sets the notification mode for its window; other alarms only log. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    final BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
    final AppComponent component = app.getAppComponent();

    /** A notification-assistant alarm in zen mode with these times of day (hours from now). */
    void store(int category, int... hoursFromNow) throws Exception {
        // Each offset becomes an hour and minute of the day. For example, at 14:30 the offsets -1
        // and 1 give 13:30 and 15:30.
        List<ExactTimingAlarm> times = new ArrayList<>();
        for (int hours : hoursFromNow) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.HOUR_OF_DAY, hours);
            ExactTimingAlarm time = new ExactTimingAlarm();
            time.hour = at.get(Calendar.HOUR_OF_DAY);
            time.minute = at.get(Calendar.MINUTE);
            times.add(time);
        }
        AlarmData data = new AlarmData();
        // The times are encoded as JSON twice. The list goes into AlarmData.data, and that
        // AlarmData is then encoded into AlarmEntity.data.
        data.data = new Gson().toJson(times);
        AlarmEntity alarm = new AlarmEntity();
        alarm.category = category;
        alarm.isEnabled = true;
        alarm.zenMode = true;
        alarm.data = new Gson().toJson(data);
        Started.io(() -> component.appRepository().getNotesDao().insert(alarm));
    }

    boolean notificationMode() {
        return component.prefs().preferences.getBoolean("stored_flag", false);
    }

    @Test public void anAlarmGoingOffReachesTheHandlerOfItsCategory() throws Exception {
        store(AlarmCategory.getUid(AlarmCategory.NOTIF_ASSISTANT), -1, 1);
        store(AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER), -1, 1);
        // Two stored alarms should produce two scheduled alarms. until waits because scheduling is
        // not finished when scheduleAll returns.
        component.alarmScheduler().scheduleAll();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        until(() -> alarms.getScheduledAlarms().size() == 2);
        // The notification assistant's alarm goes off within its window.
        component.prefs().editor.putBoolean("stored_flag", false).commit();
        // The assistant's alarm is found by its CATEGORY extra being 0, the same value the second
        // test broadcasts for the notification assistant.
        ShadowAlarmManager.ScheduledAlarm assistant = alarms.getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getIntExtra(AlarmReceiver.CATEGORY, -1) == 0).findFirst().get();
        alarms.fireAlarm(assistant);
        until(this::notificationMode);
        // Another category's alarm only logs: the mode stays.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra(AlarmReceiver.CATEGORY, AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER)));
        // Nothing changes here that could be polled for, so a fixed pause gives the habit
        // broadcast time to run before the test checks that the flag is still true.
        Thread.sleep(300);
        assertTrue(notificationMode());
    }

    @Test public void notExactlyTwoTimesTurnsTheModeOffAndIsLogged() throws Exception {
        // Only one time is stored here. The handler treats any count other than two as an error.
        store(AlarmCategory.getUid(AlarmCategory.NOTIF_ASSISTANT), -1);
        // The flag starts true, so the handler turning it off is observable.
        component.prefs().editor.putBoolean("stored_flag", true).commit();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra(AlarmReceiver.CATEGORY, 0));
        until(() -> !notificationMode());
        // The last event recorded by the analytics object must be the size-error devstat event.
        List<FirebaseAnalytics.LoggedEvent> events = ((FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue()).loggedEvents;
        assertEquals("zen_alarm_size_error", events.get(events.size() - 1).params.getString("event"));
        assertFalse(notificationMode());
    }
}
