package app.taskmanager;

import android.content.Context;

import app.base.main.device.battery.BatteryHelper;
import app.base.main.device.power.PowerHelper;
import app.base.main.device.usage.PhoneUsageHelper;
import app.base.main.helpers.DbHelper;
import app.base.main.helpers.ProcessLifecycleOwner;
import app.base.main.helpers.widget.PrimaryWidget;
import app.base.main.helpers.widget.SecondaryWidget;
import app.base.main.helpers.widget.WidgetRefresher;
import app.base.main.observers.ChangeObserver;
import app.base.main.utils.AppUtils;

import d1.a.z;

import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.service.workers.EveryNightRecurringWorker;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k1.f0.o;
import k1.f0.t;
import k1.r.y;

import r1.k;
import r1.m.d;
import r1.m.k.a.e;
import r1.m.k.a.h;
import r1.p.a.p;
import r1.p.b.j;

import unnamed.AlwaysRunningStateListener;

/**
 * Wires every state source to the manager, then registers the periodic worker and the notification
 * triggers.
 */
@e(c = "in.velmevia.besuccessful.service.AlwaysRunningTaskManager$initialise$1", f = "AlwaysRunningTaskManager.kt", l = {}, m = "invokeSuspend")
public final class AlwaysRunningSetup extends h implements p<z, d<? super k>, Object> {
    public z scope;
    public final AlwaysRunningTaskManager manager;

    public final d<k> create(Object obj, d<?> dVar) {
        j.e(dVar, "completion");
        AlwaysRunningSetup AlwaysRunningService = new AlwaysRunningSetup(this.manager, dVar);
        AlwaysRunningService.scope = (z) obj;
        return (d<k>) (d) AlwaysRunningService;
    }

    public final Object invoke(z obj, d<? super k> obj2) {
        return ((AlwaysRunningSetup) create(obj, obj2)).invokeSuspend(k.a);
    }

    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        AlwaysRunningTaskManager AlwaysRunningService = this.manager;
        // Each flag is read just before its observer is built, and the observer receives that
        // value as its starting state.
        AlwaysRunningService.isScreenOn = AlwaysRunningService.phoneUsageHelper.isScreenOn();
        PhoneUsageHelper phoneUsageHelper = AlwaysRunningService.phoneUsageHelper;
        ProcessLifecycleOwner processLifecycleOwner = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener = new ChangeObserver("AlwaysRunningTaskManager", new ScreenOnReference(phoneUsageHelper), AlwaysRunningService.isScreenOn, new AlwaysRunningStateListener(0, AlwaysRunningService));
        Objects.requireNonNull(phoneUsageHelper);
        j.e(processLifecycleOwner, "owner");
        j.e(listener, "observer");
        phoneUsageHelper.screenState.f(processLifecycleOwner, listener);
        AlwaysRunningService.permissionHelper.observePermission(AlwaysRunningService.lifecycleOwner, new PermissionObserver<>(AlwaysRunningService));
        AlwaysRunningService.isBatteryOn = AlwaysRunningService.batteryHelper.isOn();
        BatteryHelper batteryHelper = AlwaysRunningService.batteryHelper;
        ProcessLifecycleOwner processLifecycleOwner2 = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener2 = new ChangeObserver("AlwaysRunningTaskManager", new BatteryOnReference(batteryHelper), AlwaysRunningService.isBatteryOn, new AlwaysRunningStateListener(1, AlwaysRunningService));
        Objects.requireNonNull(batteryHelper);
        j.e(processLifecycleOwner2, "owner");
        j.e(listener2, "observer");
        batteryHelper.state.f(processLifecycleOwner2, listener2);
        AlwaysRunningService.isPowerOn = AlwaysRunningService.powerHelper.isOn();
        PowerHelper powerHelper = AlwaysRunningService.powerHelper;
        ProcessLifecycleOwner processLifecycleOwner3 = AlwaysRunningService.lifecycleOwner;
        ChangeObserver listener3 = new ChangeObserver("AlwaysRunningTaskManager", new PowerOnReference(powerHelper), AlwaysRunningService.isPowerOn, new AlwaysRunningStateListener(2, AlwaysRunningService));
        Objects.requireNonNull(powerHelper);
        j.e(processLifecycleOwner3, "owner");
        j.e(listener3, "observer");
        powerHelper.state.f(processLifecycleOwner3, listener3);
        // This runs only after all three flags are read, so the jobs are computed from current
        // screen, battery and power state.
        AlwaysRunningService.updateJobs();
        AlwaysRunningTaskManager AlwaysRunningService2 = this.manager;
        Objects.requireNonNull(AlwaysRunningService2);
        // Replace the periodic worker registered under "clear_shared_folder" (every 18 hours, needs a connection)
        k1.f0.c.a constraintsBuilder = new k1.f0.c.a();
        constraintsBuilder.b = true;
        constraintsBuilder.a = k1.f0.l.CONNECTED;
        k1.f0.c constraints = new k1.f0.c(constraintsBuilder);
        j.d(constraints, "Constraints.Builder()\n  \u2026TED)\n            .build()");
        t.a requestBuilder = new o.a(EveryNightRecurringWorker.class, 18L, TimeUnit.HOURS);
        requestBuilder.b.j = constraints;
        t build = requestBuilder.a();
        j.d(build, "PeriodicWorkRequestBuild\u2026nts)\n            .build()");
        o oVar = (o) build;
        k1.f0.w.l workManager = k1.f0.w.l.a(AlwaysRunningService2.context);
        Objects.requireNonNull(workManager);
        k1.f0.f policy = k1.f0.f.REPLACE;
        // REPLACE means running this setup again swaps in a new worker under the same name instead
        // of adding a second one.
        k1.f0.w.g continuation = new k1.f0.w.g(workManager, "clear_shared_folder", policy, Collections.singletonList(oVar), null);
        continuation.a();
        // The music player, notification assistant, pair and timer updates only refresh the
        // notification and change no stored state.
        this.manager.musicPlayer.observePlayer(this.manager.lifecycleOwner, new y() {
            @Override
            public void a(Object value) {
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "Music player updated");
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        this.manager.notificationAssistantModel.getObservable().f(this.manager.lifecycleOwner, new y() {
            @Override
            public void a(Object value) {
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "notificationAssistantModel updated");
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        AlwaysRunningTaskManager AlwaysRunningService3 = this.manager;
        DbHelper dbHelper = AlwaysRunningService3.dbHelper;
        ProcessLifecycleOwner processLifecycleOwner4 = AlwaysRunningService3.lifecycleOwner;
        y userObserver = new y() {
            @Override
            public void a(Object value) {
                SmartNotifModel model = (SmartNotifModel) value;
                AlwaysRunningSetup.this.manager.logger.log("AlwaysRunningTaskManager", "user updated");
                AlwaysRunningTaskManager taskManager = AlwaysRunningSetup.this.manager;
                // The model is stored before the refresh so the notification is built from the new
                // user data.
                taskManager.smartNotifModel = model;
                taskManager.updateNotification();
            }
        };
        Objects.requireNonNull(dbHelper);
        j.e(processLifecycleOwner4, "owner");
        j.e(userObserver, "observer");
        dbHelper.userModel.f(processLifecycleOwner4, userObserver);
        AlwaysRunningTaskManager AlwaysRunningService4 = this.manager;
        DbHelper dbHelper2 = AlwaysRunningService4.dbHelper;
        // Refreshes both widgets whenever the premium state changes
        final class PremiumChangeHandler extends r1.p.b.k implements r1.p.a.l<Boolean, k> {
            @Override
            public k invoke(Boolean value) {
                Context context = AlwaysRunningSetup.this.manager.context;
                j.e(context, "context");
                WidgetRefresher.refresh(context, PrimaryWidget.class);
                Context context2 = AlwaysRunningSetup.this.manager.context;
                j.e(context2, "context");
                WidgetRefresher.refresh(context2, SecondaryWidget.class);
                return k.a;
            }

            public PremiumChangeHandler() {
                super(1);
            }
        }
        ProcessLifecycleOwner processLifecycleOwner5 = AlwaysRunningService4.lifecycleOwner;
        // Premium state is read now as the starting value for the observer. Widgets are refreshed
        // whatever the new value is.
        ChangeObserver listener4 = new ChangeObserver("AlwaysRunningTaskManager", new PremiumReference(dbHelper2), dbHelper2.isPremium(), new PremiumChangeHandler());
        dbHelper2.observePremium(processLifecycleOwner5, listener4);
        this.manager.pairUpdates.observePairs(this.manager.lifecycleOwner, new y() {
            @Override
            public void a(Object value) {
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        this.manager.intervalTimer.observeTimer(this.manager.lifecycleOwner, new y() {
            @Override
            public void a(Object value) {
                AlwaysRunningSetup.this.manager.updateNotification();
            }
        });
        return k.a;
    }

    public AlwaysRunningSetup(AlwaysRunningTaskManager manager, d completion) {
        super(2, completion);
        this.manager = manager;
    }
}
