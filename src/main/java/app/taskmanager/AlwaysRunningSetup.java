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
import androidx.work.WorkRequest;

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

/**
 * Wires every state source to the manager, then registers the periodic worker and the notification
 * triggers.
 */
@DebugMetadata(c = "in.velmevia.besuccessful.service.AlwaysRunningTaskManager$initialise$1", f = "AlwaysRunningTaskManager.kt", l = {}, m = "invokeSuspend")
public final class AlwaysRunningSetup extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final AlwaysRunningTaskManager manager;

    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        AlwaysRunningSetup AlwaysRunningService = new AlwaysRunningSetup(this.manager, dVar);
        AlwaysRunningService.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) AlwaysRunningService;
    }

    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((AlwaysRunningSetup) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AlwaysRunningTaskManager AlwaysRunningService = this.manager;
        // Each flag is read just before its observer is built, and the observer receives that
        // value as its starting state.
        AlwaysRunningService.screenOn = AlwaysRunningService.phoneUsageHelper.isScreenOn();
        PhoneUsageHelper phoneUsageHelper = AlwaysRunningService.phoneUsageHelper;
        AppProcessLifecycleOwner processLifecycleOwner = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener = new ChangeObserver("AlwaysRunningTaskManager", new ScreenOnReference(phoneUsageHelper), AlwaysRunningService.screenOn, new AlwaysRunningStateListener(0, AlwaysRunningService));
        Objects.requireNonNull(phoneUsageHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(listener, "observer");
        phoneUsageHelper.screenState.observe(processLifecycleOwner, listener);
        AlwaysRunningService.permissionHelper.observeAppUsagePermission(AlwaysRunningService.lifecycleOwner, new PermissionObserver<>(AlwaysRunningService));
        AlwaysRunningService.appBlockEnabled = AlwaysRunningService.batteryHelper.isOn();
        AppBlockManager batteryHelper = AlwaysRunningService.batteryHelper;
        AppProcessLifecycleOwner processLifecycleOwner2 = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener2 = new ChangeObserver("AlwaysRunningTaskManager", new BatteryOnReference(batteryHelper), AlwaysRunningService.appBlockEnabled, new AlwaysRunningStateListener(1, AlwaysRunningService));
        Objects.requireNonNull(batteryHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner2, "owner");
        Intrinsics.checkNotNullParameter(listener2, "observer");
        batteryHelper.state.observe(processLifecycleOwner2, listener2);
        AlwaysRunningService.privacyLockEnabled = AlwaysRunningService.powerHelper.isOn();
        PowerHelper powerHelper = AlwaysRunningService.powerHelper;
        AppProcessLifecycleOwner processLifecycleOwner3 = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener3 = new ChangeObserver("AlwaysRunningTaskManager", new PowerOnReference(powerHelper), AlwaysRunningService.privacyLockEnabled, new AlwaysRunningStateListener(2, AlwaysRunningService));
        Objects.requireNonNull(powerHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner3, "owner");
        Intrinsics.checkNotNullParameter(listener3, "observer");
        powerHelper.state.observe(processLifecycleOwner3, listener3);
        // This runs only after all three flags are read, so the jobs are computed from current
        // screen, battery and power state.
        AlwaysRunningService.updateJobs();
        AlwaysRunningTaskManager AlwaysRunningService2 = this.manager;
        Objects.requireNonNull(AlwaysRunningService2);
        // Replace the periodic worker registered under "clear_shared_folder" (every 18 hours, needs a connection)
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(true);
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        Intrinsics.checkNotNullExpressionValue(constraints, "Constraints.Builder()\n  \u2026TED)\n            .build()");
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(EveryNightRecurringWorker.class, 18L, TimeUnit.HOURS);
        requestBuilder.setConstraints(constraints);
        WorkRequest build = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(build, "PeriodicWorkRequestBuild\u2026nts)\n            .build()");
        PeriodicWorkRequest oVar = (PeriodicWorkRequest) build;
        WorkManager workManager = WorkManager.getInstance(AlwaysRunningService2.context);
        Objects.requireNonNull(workManager);
        ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.REPLACE;
        // REPLACE means running this setup again swaps in a new worker under the same name instead
        // of adding a second one.
        workManager.enqueueUniquePeriodicWork("clear_shared_folder", policy, oVar);
        // The music player, notification assistant, pair and timer updates only refresh the
        // notification and change no stored state.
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
        AlwaysRunningTaskManager AlwaysRunningService3 = this.manager;
        DbHelper dbHelper = AlwaysRunningService3.dbHelper;
        AppProcessLifecycleOwner processLifecycleOwner4 = AlwaysRunningService3.lifecycleOwner;
        Observer userObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                SmartNotifModel model = AlwaysRunningSetup.this.manager.dbHelper.getSmartNotifModel();
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "user updated");
                AlwaysRunningTaskManager taskManager = AlwaysRunningSetup.this.manager;
                // The model is stored before the refresh so the notification is built from the new
                // user data.
                taskManager.smartNotifModel = model;
                taskManager.updateNotification();
            }
        };
        Objects.requireNonNull(dbHelper);
        Intrinsics.checkNotNullParameter(processLifecycleOwner4, "owner");
        Intrinsics.checkNotNullParameter(userObserver, "observer");
        dbHelper.userModel.observe(processLifecycleOwner4, userObserver);
        AlwaysRunningTaskManager AlwaysRunningService4 = this.manager;
        DbHelper dbHelper2 = AlwaysRunningService4.dbHelper;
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
        AppProcessLifecycleOwner processLifecycleOwner5 = AlwaysRunningService4.lifecycleOwner;
        // Premium state is read now as the starting value for the observer. Widgets are refreshed
        // whatever the new value is.
        ChangeObserver listener4 = new ChangeObserver("AlwaysRunningTaskManager", new PremiumReference(dbHelper2), dbHelper2.isPremium(), new PremiumChangeHandler());
        dbHelper2.observePremium(processLifecycleOwner5, listener4);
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

    public AlwaysRunningSetup(AlwaysRunningTaskManager manager, Continuation completion) {
        super(2, completion);
        this.manager = manager;
    }
}
