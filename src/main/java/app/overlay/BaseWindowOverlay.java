/*
 * Base class for the app's system-overlay windows: it attaches and detaches views through the
 * WindowManager of each view's own context, animates removal, and can send the user back to the
 * main activity. Subclasses inflate a view, pass it to addViewSafely, and later call
 * fadeOutAndRemove, which ends in removeViewSafely after a 300 ms shrink-and-fade. Exceptions from
 * adding or removing are caught rather than thrown: they are written to AppLogger when it is
 * enabled and recorded with Crashlytics, and for adding they show up as a false result.
 * updateLayoutParams is the one hook for window type, size and flags.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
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

public abstract class BaseWindowOverlay {
    /**
     * Set to the window manager of the last view passed to addViewSafely; removal looks the
     * manager up again from the removed view and does not read this field.
     */
    public WindowManager windowManager;

    /**
     * Returns true once building the params and calling addView finish without throwing; any
     * exception on that path makes it return false.
     */
    public final boolean addViewSafely(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        boolean added = false;
        try {
            // From API 26 (O) an app must use TYPE_APPLICATION_OVERLAY to draw over other apps;
            // older versions use TYPE_PHONE.
            WindowManager.LayoutParams params = updateLayoutParams(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
            WindowManager systemService = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            this.windowManager = systemService;
            if (systemService != null) {
                systemService.addView(view, params);
            }
            added = true;
        } catch (Exception e) {
            // All the reporting sits in its own try, so a failure while logging or in Crashlytics
            // cannot escape this method.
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
                        // If writing the log line fails, the message of that failure (or the
                        // fallback text) gets one more write attempt, and that failure is also
                        // sent to Crashlytics before the original exception.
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
                                    AppLogger.logException(e2);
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
     * Looks up the WindowManager from the view's own context; exceptions from removeView, such as
     * the one thrown for a view that is not attached, are logged and recorded and not rethrown.
     */
    public final void removeViewSafely(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            WindowManager systemService = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (systemService != null) {
                systemService.removeView(view);
            }
        } catch (Exception e) {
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
                        AppLogger.logException(e1);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e1) {
            }
        }
    }

    public final void fadeOutAndRemove(final View view) {
        Intrinsics.checkNotNullParameter(view, "copy");
        // Hides the view and detaches it from the window once the animation ends
        final class RemoveAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // The view is hidden before being detached from the window.
                view.setVisibility(View.GONE);
                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter = AppLogger.writer;
                        if (fileWriter != null) {
                            fileWriter.write(System.currentTimeMillis() + " BaseWindowOverlay :: Removed\n");
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                BaseWindowOverlay.this.removeViewSafely(view);
                return Unit.INSTANCE;
            }

            public RemoveAction() {
                super(0);
            }
        }
        // The removal is handed to the animator as an end action through EndActionRunnable, so the
        // view stays attached until the animation finishes.
        RemoveAction action = new RemoveAction();
        Intrinsics.checkNotNullParameter(view, "$this$fadeWithScaleDown");
        // Shrinks the view to half its size on both axes while fading it to fully transparent.
        ViewPropertyAnimator animator = view.animate().scaleX(0.5F).scaleY(0.5F).alpha(0.0F);
        animator.setDuration(300L);
        animator.withEndAction(new EndActionRunnable(action)).start();
    }

    /**
     * Opens MainActivity only when TaskNotifier reports that no phone home is available; otherwise
     * this method starts nothing.
     */
    public final void launchMainActivity(Context context, AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsManager, "analytics");
        TaskNotifier taskNotifier = TaskNotifier.INSTANCE;
        if (!taskNotifier.isPhoneHomeAvailable(context)) {
            // The missing phone home is logged as a dev stat before the fallback launch.
            analyticsManager.logDevStat("phone_home_not_found");
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            // An existing MainActivity is brought forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!(context instanceof Activity)) {
                // A new task is needed to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Full-screen, translucent window of the given type, with FLAG_WATCH_OUTSIDE_TOUCH. Subclasses may
     * override it.
     */
    public WindowManager.LayoutParams updateLayoutParams(int i) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, i, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.CENTER;
        // This fixed title is used for every overlay window that does not override this method.
        layoutParams.setTitle("ScreenReminder");
        return layoutParams;
    }
}
