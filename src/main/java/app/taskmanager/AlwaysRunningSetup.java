/*
 * Runs once as a coroutine body to wire an AlwaysRunningTaskManager to its live inputs. For the
 * screen, app-block and power states it first copies the current value into a manager flag, then
 * registers a ChangeObserver seeded with that same value and a listener bound to the manager. It
 * then calls updateJobs and re-enqueues a unique periodic background worker. Music player,
 * notification assistant, user, pair and interval timer updates are subscribed so that each one
 * triggers updateNotification, while premium changes refresh two home screen widgets. Every
 * subscription is tied to the manager's process lifecycle owner.
 */
package app.taskmanager;

import android.content.Context;

import app.main.core.features.blocker.AppBlockManager;
import app.base.main.device.power.PowerHelper;
import app.base.main.device.usage.PhoneUsageHelper;
import app.data.DbHelper;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.main.helpers.widget.PrimaryWidget;
import app.base.main.helpers.widget.SecondaryWidget;
import app.base.main.helpers.widget.WidgetRefresher;
import app.base.main.observers.ChangeObserver;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.service.workers.EveryNightRecurringWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.AlwaysRunningStateListener;

@DebugMetadata(c = "in.velmevia.besuccessful.service.AlwaysRunningTaskManager$initialise$1", f = "AlwaysRunningTaskManager.kt", l = {}, m = "invokeSuspend")
public final class AlwaysRunningSetup extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Set by create from the value it receives; invokeSuspend never reads it.
    public CoroutineScope scope;
    // The task manager whose flags, fields and methods all the registrations below read and write;
    // every copy made by create shares it.
    public final AlwaysRunningTaskManager manager;

    // Makes a fresh instance bound to the same manager and the given completion, then stores the
    // launch value as its scope; the completion must not be null.
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        AlwaysRunningSetup setup = new AlwaysRunningSetup(this.manager, completion);
        setup.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) setup;
    }

    // Builds a new instance and runs its body at once with Unit as the resume value; the body has
    // no suspending calls, so it returns Unit.INSTANCE once every registration is done.
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((AlwaysRunningSetup) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows if this body is resumed with a failed result, so no registration happens after
        // an error.
        ResultKt.throwOnFailure(result);
        AlwaysRunningTaskManager manager = this.manager;
        // Taking the snapshot first lets the manager flag and the observer's starting value agree
        // before any screen change arrives.
        manager.screenOn = manager.phoneUsageHelper.isScreenOn();
        PhoneUsageHelper phoneUsageHelper = manager.phoneUsageHelper;
        AppProcessLifecycleOwner processLifecycleOwner = manager.lifecycleOwner;
        // The screen listener gets 0, the app-block listener 1 and the power listener 2; each is
        // built with the same manager.
        ChangeObserver listener = new ChangeObserver("AlwaysRunningTaskManager", new ScreenOnReference(phoneUsageHelper), manager.screenOn, new AlwaysRunningStateListener(0, manager));
        Objects.requireNonNull(phoneUsageHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(listener, "observer");
        phoneUsageHelper.screenState.observe(processLifecycleOwner, listener);
        // Any change to the app usage permission goes through PermissionObserver, which logs and
        // calls updateJobs again.
        manager.permissionHelper.observeAppUsagePermission(manager.lifecycleOwner, new PermissionObserver<>(manager));
        // Same pattern as the screen state: snapshot the current value into appBlockEnabled, then
        // observe with that value as the starting point.
        manager.appBlockEnabled = manager.batteryHelper.isOn();
        AppBlockManager batteryHelper = manager.batteryHelper;
        AppProcessLifecycleOwner processLifecycleOwner2 = manager.lifecycleOwner;
        ChangeObserver listener2 = new ChangeObserver("AlwaysRunningTaskManager", new BatteryOnReference(batteryHelper), manager.appBlockEnabled, new AlwaysRunningStateListener(1, manager));
        Objects.requireNonNull(batteryHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner2, "owner");
        Intrinsics.checkNotNullParameter(listener2, "observer");
        batteryHelper.state.observe(processLifecycleOwner2, listener2);
        // Same pattern again for the power helper, kept in privacyLockEnabled.
        manager.privacyLockEnabled = manager.powerHelper.isOn();
        PowerHelper powerHelper = manager.powerHelper;
        AppProcessLifecycleOwner processLifecycleOwner3 = manager.lifecycleOwner;
        ChangeObserver listener3 = new ChangeObserver("AlwaysRunningTaskManager", new PowerOnReference(powerHelper), manager.privacyLockEnabled, new AlwaysRunningStateListener(2, manager));
        Objects.requireNonNull(powerHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner3, "owner");
        Intrinsics.checkNotNullParameter(listener3, "observer");
        powerHelper.state.observe(processLifecycleOwner3, listener3);
        // Called after the three flags are seeded and their observers registered, so the first job
        // update sees current values.
        manager.updateJobs();
        Objects.requireNonNull(manager);
        // Replace the periodic worker registered under "clear_shared_folder" (every 18 hours, needs a connection)
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(true);
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        Intrinsics.checkNotNullExpressionValue(constraints, "Constraints.Builder()\n  \u2026TED)\n            .build()");
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(EveryNightRecurringWorker.class, 18L, TimeUnit.HOURS);
        requestBuilder.setConstraints(constraints);
        PeriodicWorkRequest request = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(request, "PeriodicWorkRequestBuild\u2026nts)\n            .build()");
        WorkManager workManager = WorkManager.getInstance(manager.context);
        Objects.requireNonNull(workManager);
        // REPLACE cancels any work already queued under the same name and queues this request, so
        // each run of this setup restarts the 18-hour period instead of adding a second worker.
        ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.REPLACE;
        workManager.enqueueUniquePeriodicWork("clear_shared_folder", policy, request);
        // Music player and notification assistant changes are logged with the manager's tag before
        // the notification is rebuilt.
        this.manager.musicPlayer.observePlayer(this.manager.lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "Music player updated");
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        this.manager.notificationAssistantModel.getObservable().observe(this.manager.lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "notificationAssistantModel updated");
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        DbHelper dbHelper = manager.dbHelper;
        AppProcessLifecycleOwner processLifecycleOwner4 = manager.lifecycleOwner;
        Observer userObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                // Reads the model from dbHelper instead of using the observed value, and stores it
                // on the manager before updateNotification so the rebuilt notification uses the
                // new model.
                SmartNotifModel model = AlwaysRunningSetup.this.manager.dbHelper.getSmartNotifModel();
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "user updated");
                AlwaysRunningTaskManager taskManager = AlwaysRunningSetup.this.manager;
                taskManager.smartNotifModel = model;
                taskManager.updateNotification();
            }
        };
        Objects.requireNonNull(dbHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner4, "owner");
        Intrinsics.checkNotNullParameter(userObserver, "observer");
        dbHelper.userModel.observe(processLifecycleOwner4, userObserver);
        DbHelper dbHelper2 = manager.dbHelper;
        // Refreshes both widgets whenever the premium state changes
        final class PremiumChangeHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            @Override
            public Unit invoke(Boolean value) {
                Context context = AlwaysRunningSetup.this.manager.context;
                Intrinsics.checkNotNullParameter(context, "context");
                WidgetRefresher.refresh(context, PrimaryWidget.class);
                Context context2 = AlwaysRunningSetup.this.manager.context;
                Intrinsics.checkNotNullParameter(context2, "context");
                WidgetRefresher.refresh(context2, SecondaryWidget.class);
                return Unit.INSTANCE;
            }

            public PremiumChangeHandler() {
                super(1);
            }
        }
        AppProcessLifecycleOwner processLifecycleOwner5 = manager.lifecycleOwner;
        // Seeded with the current premium state; the handler ignores the new value and refreshes
        // both widget classes with the manager's context.
        ChangeObserver listener4 = new ChangeObserver("AlwaysRunningTaskManager", new PremiumReference(dbHelper2), dbHelper2.isPremium(), new PremiumChangeHandler());
        dbHelper2.observePremium(processLifecycleOwner5, listener4);
        // Pair and interval timer changes rebuild the notification without logging.
        this.manager.pairUpdates.observePairs(this.manager.lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        this.manager.intervalTimer.observeTimer(this.manager.lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        return Unit.INSTANCE;
    }

    // Arity 2 matches the scope and continuation arguments of invoke.
    public AlwaysRunningSetup(AlwaysRunningTaskManager manager, Continuation completion) {
        super(2, completion);
        this.manager = manager;
    }
}
