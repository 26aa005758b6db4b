/*
 * Creates five Android notification channels by calling NotificationUtil.createChannel once for
 * each. Each channel gets a display name, an ID read from string resources, and an importance
 * level. The NotificationUtil field is injected from the AppComponent the first time the task
 * runs, and the task then returns TaskDone.
 */
package app.prep.task;

import android.app.NotificationManager;
import android.content.Context;

import app.di.AppComponent;
import app.notification.NotificationUtil;
import app.permission.AppState;
import app.permission.TaskDone;

import in.goodapp.digitaldetox.R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Inject;

public final class CreateChannelsTask implements PrepTask {
    @Inject
    public NotificationUtil notificationUtil;

    public CreateChannelsTask() {
    }

    @Override
    public Object execute(Context context, AppComponent appComponent, Continuation<? super AppState> continuation) {
        // Injection runs only while the field is still null, so a reused instance keeps the
        // NotificationUtil it got the first time.
        if (this.notificationUtil == null) {
            appComponent.inject(this);
        }

        NotificationUtil util = this.notificationUtil;
        if (util != null) {
            // Each ID is read through the context held by NotificationUtil, not through the
            // context argument passed to execute.
            String defaultChannelId = util.context.getString(R.string.default_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(defaultChannelId, "context.getString(R.stri…_notification_channel_id)");
            // Importance differs per channel: default here, minimum for keep-alive, high for the
            // assistant and habit builder channels, and max for the privacy lock channel.
            util.createChannel("Default_Channel", defaultChannelId, NotificationManager.IMPORTANCE_DEFAULT);

            String keepAliveChannelId = util.context.getString(R.string.keep_alive_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(keepAliveChannelId, "context.getString(R.stri…_notification_channel_id)");
            util.createChannel("Keep_Alive_Channel", keepAliveChannelId, NotificationManager.IMPORTANCE_MIN);
            String assistantChannelId = util.context.getString(R.string.notif_assistant_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(assistantChannelId, "context.getString(R.stri…_notification_channel_id)");
            util.createChannel("Notification_Assistant_Channel", assistantChannelId, NotificationManager.IMPORTANCE_HIGH);
            String habitBuilderChannelId = util.context.getString(R.string.good_reminder_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(habitBuilderChannelId, "context.getString(R.stri…_notification_channel_id)");
            util.createChannel("Habit_Builder_Channel", habitBuilderChannelId, NotificationManager.IMPORTANCE_HIGH);
            String privacyLockChannelId = util.context.getString(R.string.app_privacy_lock_notification_channel_id);
            Intrinsics.checkNotNullExpressionValue(privacyLockChannelId, "context.getString(R.stri…_notification_channel_id)");
            util.createChannel("App_Privacy_Lock_Channel", privacyLockChannelId, NotificationManager.IMPORTANCE_MAX);
            return TaskDone.INSTANCE;
        }
        // This is reached only if injection left the field null. The exception it throws is not
        // caught here, so it leaves execute and no TaskDone is returned.
        Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
        throw null;
    }
}
