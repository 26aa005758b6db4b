/*
 * Receives permission-related boolean updates for a HomeViewModel, and every kind ends by calling
 * refreshPermissions; the value itself is unboxed but not used. Kinds 2 and 3, for the
 * notification and overlay updates, first write a timestamped line under the model's logTag to the
 * AppLogger file when logging is on. Failures in that logging are reported and swallowed, so the
 * refresh still happens.
 */
package unnamed;

import app.permission.AppLogger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.velmevia.besuccessful.ui.home.HomeViewModel;

import java.io.FileWriter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomePermissionListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int kind;
    public final Object target;

    @Override
    public Unit invoke(Boolean value) {
        AppLogger logger = AppLogger.INSTANCE;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        // Fallback text used when an exception has no message; only one branch runs per call, so
        // it is reassigned at most once.
        String fallback = "No Message In Exception";
        if (kind == 0) {
            // Unboxing still runs here, so a null value throws NullPointerException before the
            // refresh.
            value.booleanValue();
            ((HomeViewModel) this.target).refreshPermissions();
        } else if (kind == 1) {
            value.booleanValue();
            ((HomeViewModel) this.target).refreshPermissions();
        } else if (kind == 2) {
            value.booleanValue();
            HomeViewModel homeViewModel = (HomeViewModel) this.target;
            String notifTag = homeViewModel.logTag;
            // The line written is the current millis, a space, the logTag, then " :: Notif
            // Permission Live data got called".
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        fileWriter.write(System.currentTimeMillis() + " " + notifTag + " :: Notif Permission Live data got called\n");
                    }
                } catch (Exception exception) {
                    // If the write fails, a TrackedException line with the error's message is
                    // tried instead; a second failure goes to AppLogger.logException, and the
                    // write error is then recorded in Crashlytics.
                    try {
                        String message = exception.getMessage();
                        if (message != null) {
                            fallback = message;
                        }
                        if (AppLogger.enabled) {
                            try {
                                FileWriter retryWriter = AppLogger.writer;
                                if (retryWriter != null) {
                                    retryWriter.write(System.currentTimeMillis() + " TrackedException :: " + fallback + '\n');
                                }
                            } catch (Exception retryException) {
                                logger.logException(retryException, "TrackedException");
                            }
                        }
                        // Any exception from this reporting is swallowed by the enclosing catch,
                        // so control still reaches refreshPermissions.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    } catch (Exception ignored) {
                    }
                }
            }
            ((HomeViewModel) this.target).refreshPermissions();
        } else if (kind == 3) {
            value.booleanValue();
            HomeViewModel overlayViewModel = (HomeViewModel) this.target;
            String overlayTag = overlayViewModel.logTag;
            // This uses the same logging and failure handling as kind 2, with the overlay message.
            if (AppLogger.enabled) {
                try {
                    FileWriter overlayWriter = AppLogger.writer;
                    if (overlayWriter != null) {
                        overlayWriter.write(System.currentTimeMillis() + " " + overlayTag + " :: Overlay Permission Live data got called\n");
                    }
                } catch (Exception overlayException) {
                    try {
                        String overlayMessage = overlayException.getMessage();
                        if (overlayMessage != null) {
                            fallback = overlayMessage;
                        }
                        if (AppLogger.enabled) {
                            try {
                                FileWriter overlayRetryWriter = AppLogger.writer;
                                if (overlayRetryWriter != null) {
                                    overlayRetryWriter.write(System.currentTimeMillis() + " TrackedException :: " + fallback + '\n');
                                }
                            } catch (Exception overlayRetryException) {
                                logger.logException(overlayRetryException, "TrackedException");
                            }
                        }
                        FirebaseCrashlytics.getInstance().recordException(overlayException);
                    } catch (Exception ignored) {
                    }
                }
            }
            ((HomeViewModel) this.target).refreshPermissions();
        } else if (kind == 4) {
            // Kinds 0, 1 and 4 behave the same: they refresh without logging.
            value.booleanValue();
            ((HomeViewModel) this.target).refreshPermissions();
        } else {
            throw null;
        }
        return unit;
    }

    public HomePermissionListener(int kind, Object target) {
        // Arity 1, for the single Boolean argument.
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
