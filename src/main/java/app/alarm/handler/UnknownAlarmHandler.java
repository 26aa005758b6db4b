/*
 * Fallback alarm handler that does nothing but log a warning from each of its four callbacks. The
 * two suspend-style callbacks return Unit.INSTANCE straight away, so a coroutine caller resumes at
 * once without waiting.
 */
package app.alarm.handler;

import android.content.Context;

import app.data.local.AlarmEntity;
import app.notification.NotificationUtil;
import app.permission.AppLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UnknownAlarmHandler extends BaseAlarmHandler {

    @Override
    public void onAlarmSet(AlarmEntity alarmEntity) {
        logger.warn("AlarmHandler", "Unknown handler, can not handle onAlarmSet");
    }

    @Override
    public void onAlarmUpdated(AlarmEntity alarmEntity) {
        logger.warn("AlarmHandler", "Unknown handler, can not handle onAlarmUpdated");
    }

    @Override
    public Object onTurnedOff(AlarmEntity alarmEntity, Continuation<? super Unit> continuation) {
        logger.warn("AlarmHandler", "Unknown handler, can not handle onTurnedOff");
        return Unit.INSTANCE;
    }

    /**
     * Passes the collaborators to BaseAlarmHandler; the logger used by every callback here is the
     * one inherited from there.
     */
    public UnknownAlarmHandler(NotificationUtil notifationUtil, Context context, AppLogger logger) {
        super(notifationUtil, context, logger);
    }

    @Override
    public Object execute(AlarmEntity alarmEntity, Continuation<? super Unit> continuation) {
        logger.warn("AlarmHandler", "Unknown handler, can not execute");
        return Unit.INSTANCE;
    }
}
