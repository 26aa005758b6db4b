package app.prep.task;

import android.content.Context;

import app.di.AppComponent;
import app.notification.NotificationUtil;
import app.permission.AppState;
import app.permission.TaskDone;

import in.goodapp.digitaldetox.R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Inject;

/**
 * Registers five notification channels. Each channel id is read from a string resource, and each
 * channel is paired with a fixed label.
 */
public final class CreateChannelsTask implements PrepTask {
    @Inject
    public NotificationUtil notificationUtil;

    public CreateChannelsTask() {
    }

    @Override
    public Object execute(Context context, AppComponent appComponent, Continuation<? super AppState> continuation) {
        // Injection runs only while notificationUtil is null, so a reused instance skips it.
        if (this.notificationUtil == null) {
            appComponent.inject(this);
        }

        // If injection left notificationUtil unset, no channel is created and the method ends in
        // throw null.
        NotificationUtil notificationUtil2 = this.notificationUtil;
        if (notificationUtil2 != null) {
            String string = notificationUtil2.context.getString(R.string.default_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_notification_channel_id)");
            notificationUtil2.createChannel("Default_Channel", string, 3);

            String string2 = notificationUtil2.context.getString(R.string.keep_alive_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…_notification_channel_id)");
            notificationUtil2.createChannel("Keep_Alive_Channel", string2, 1);
            String string3 = notificationUtil2.context.getString(R.string.notif_assistant_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…_notification_channel_id)");
            notificationUtil2.createChannel("Notification_Assistant_Channel", string3, 4);
            String string4 = notificationUtil2.context.getString(R.string.good_reminder_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.stri…_notification_channel_id)");
            notificationUtil2.createChannel("Habit_Builder_Channel", string4, 4);
            String string5 = notificationUtil2.context.getString(R.string.app_privacy_lock_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.stri…_notification_channel_id)");
            notificationUtil2.createChannel("App_Privacy_Lock_Channel", string5, 5);
            // Reached only after all five calls succeed. Nothing here catches, so a failure in any
            // call propagates to the caller.
            return TaskDone.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
        throw null;
    }
}
