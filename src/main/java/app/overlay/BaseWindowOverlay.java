package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;

import app.analytics.AnalyticsManager;
import app.main.core.tasks.TaskNotifier;
import app.permission.AppLogger;
import app.base.core.permission.EndActionRunnable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.velmevia.besuccessful.MainActivity;

import java.io.FileWriter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Common window handling for overlays. Failures to add or remove a view are logged and recorded,
 * never rethrown.
 */
public abstract class BaseWindowOverlay {
    public WindowManager windowManager;

    /**
     * Returns true once addView returns without throwing. Any exception is logged when AppLogger
     * is enabled, sent to Crashlytics and swallowed, and the result is then false.
     */
    public final boolean addViewSafely(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        boolean added = false;
        try {
            // 2038 is TYPE_APPLICATION_OVERLAY (API 26+), 2002 is TYPE_PHONE for older versions
            WindowManager.LayoutParams params = updateLayoutParams(Build.VERSION.SDK_INT >= 26 ? 2038 : 2002);
            WindowManager systemService = (WindowManager) view.getContext().getSystemService("window");
            // Kept as the window manager of the most recently added view.
            this.windowManager = systemService;
            if (systemService != null) {
                systemService.addView(view, params);
            }
            added = true;
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
            Intrinsics.checkNotNullParameter("AcmeException", "tag");
            try {
                String message = e.getMessage();
                String fallback = "No Message In Exception";
                if (message == null) {
                    message = "No Message In Exception";
                }
                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter = AppLogger.writer;
                        if (fileWriter != null) {
                            fileWriter.write(System.currentTimeMillis() + " AcmeException :: " + message + "\n");
                        }
                    } catch (Exception e1) {
                        Intrinsics.checkNotNullParameter(e1, "e");
                        Intrinsics.checkNotNullParameter("AcmeException", "tag");
                        try {
                            String message1 = e1.getMessage();
                            if (message1 != null) {
                                fallback = message1;
                            }
                            if (AppLogger.enabled) {
                                try {
                                    FileWriter fileWriter = AppLogger.writer;
                                    if (fileWriter != null) {
                                        fileWriter.write(System.currentTimeMillis() + " AcmeException :: " + fallback + "\n");
                                    }
                                } catch (Exception e2) {
                                    AppLogger.logException$default(AppLogger.INSTANCE, e2, null, false, 6);
                                }
                            }
                            FirebaseCrashlytics.getInstance().recordException(e1);
                        } catch (Exception e2) {
                        }
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e1) {
            }
        }
        return added;
    }

    /**
     * Any exception from removeView, such as for a view not currently attached, is logged and
     * recorded instead of thrown.
     */
    public final void removeViewSafely(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            WindowManager systemService = (WindowManager) view.getContext().getSystemService("window");
            if (systemService != null) {
                systemService.removeView(view);
            }
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
            Intrinsics.checkNotNullParameter("AcmeException", "tag");
            try {
                String message = e.getMessage();
                if (message == null) {
                    message = "No Message In Exception";
                }
                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter = AppLogger.writer;
                        if (fileWriter != null) {
                            fileWriter.write(System.currentTimeMillis() + " AcmeException :: " + message + "\n");
                        }
                    } catch (Exception e1) {
                        AppLogger.logException$default(AppLogger.INSTANCE, e1, null, false, 6);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Shrinks the view to half size and fades it out over 300 ms, then detaches it. Scale and
     * alpha are left at 0.5 and 0 on the view.
     */
    public final void fadeOutAndRemove(final View view) {
        Intrinsics.checkNotNullParameter(view, "copy");
        // Hides the view and detaches it from the window once the animation ends
        final class RemoveAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // 8 is View.GONE. The view is hidden before being detached from the window.
                view.setVisibility(8);
                Intrinsics.checkNotNullParameter("BaseWindowOverlay", "tag");
                Intrinsics.checkNotNullParameter("Removed", "message");
                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter = AppLogger.writer;
                        if (fileWriter != null) {
                            fileWriter.write(System.currentTimeMillis() + " BaseWindowOverlay :: Removed\n");
                        }
                    } catch (Exception e) {
                        AppLogger.logException$default(AppLogger.INSTANCE, e, null, false, 6);
                    }
                }
                BaseWindowOverlay.this.removeViewSafely(view);
                return Unit.INSTANCE;
            }

            public RemoveAction() {
                super(0);
            }
        }
        RemoveAction action = new RemoveAction();
        Intrinsics.checkNotNullParameter(view, "$this$fadeWithScaleDown");
        ViewPropertyAnimator animator = view.animate().scaleX(0.5F).scaleY(0.5F).alpha(0.0F);
        animator.setDuration(300L);
        animator.withEndAction(new EndActionRunnable(action)).start();
    }

    /**
     * Acts only when TaskNotifier reports no phone home. Otherwise nothing is started here.
     */
    public final void launchMainActivity(Context context, AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsManager, "analytics");
        TaskNotifier taskNotifier = TaskNotifier.INSTANCE;
        if (!taskNotifier.isPhoneHomeAvailable(context)) {
            analyticsManager.logDevStat("phone_home_not_found");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is brought forward
            // instead of stacking a new one.
            intent.addFlags(67108864);
            if (!(context instanceof Activity)) {
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
                // non-Activity context.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Full-screen (-1 is MATCH_PARENT), translucent (-3) window of the given type, with
     * FLAG_WATCH_OUTSIDE_TOUCH (262144). Subclasses may override it.
     */
    public WindowManager.LayoutParams updateLayoutParams(int i) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, i, 262144, -3);
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        layoutParams.setTitle("ScreenReminder");
        return layoutParams;
    }
}
