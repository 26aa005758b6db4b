/*
 * Process-wide singleton for Firebase event logging and dynamic links. Each log helper passes a
 * fixed event name to logEvent, which sends one "event" parameter through a FirebaseAnalytics
 * instance created lazily. createShortDynamicLink is a suspend function written in
 * continuation-passing form. It builds a long share link that carries the current user's referrer
 * and asks Firebase for a short version. It then hands back the result through listener objects
 * that resume the caller on the main thread. handleDynamicLink passes an incoming link to the
 * matching success and failure listeners.
 */
package app.analytics;

import android.content.Intent;
import android.net.Uri;

import app.permission.AppLogger;
import app.prefs.Prefs;
import app.data.DbHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.FileWriter;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /**
     * Static and shared by every caller; when it is null, or has no referrer, the share link
     * carries no referrer query.
     */
    public static DbHelper currentUser;
    /**
     * Built from FirebaseAnalyticsProvider on the first getValue call; later calls reuse the same
     * instance.
     */
    public static final Lazy analyticsLazy = LazyKt.lazy(FirebaseAnalyticsProvider.INSTANCE);

    public AnalyticsManager() {
    }

    public final Object createShortDynamicLink(String campaign, String source, String medium, String query, Continuation<? super String> continuation) {
        // Wraps the intercepted caller so that exactly one of the two Task listeners can resume it
        // later.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        DbHelper user = currentUser;
        String referrerQuery;
        // Both referrer parameters are added only when a user and that user's referrer are both
        // present.
        if (user != null) {
            String referrer = user.getReferrer();
            if (referrer != null) {
                DbHelper referringUser = currentUser;
                // Example: referrer "abc" gives "referrer=abc&referrer_name=<name>", both encoded. A
                // null name is appended as the text "null".
                referrerQuery = new StringBuilder().append("referrer=").append(Uri.encode(referrer)).append("&referrer_name=")
                        .append(Uri.encode(referringUser != null ? referringUser.getReferrerName() : null)).toString();
            } else {
                referrerQuery = "";
            }
        } else {
            referrerQuery = "";
        }
        StringBuilder linkBuilder = new StringBuilder();
        linkBuilder.append("https://app.example/link/fromshare");
        String linkQuery;
        // For example, query "tab=1" with no referrer gives "?tab=1&". A null query gives just "?"
        // followed by the referrer part, or only "?" when there is none.
        if (query == null || (linkQuery = "?" + query + "&" + referrerQuery) == null) {
            linkQuery = "?" + referrerQuery;
        }
        linkBuilder.append(linkQuery);
        Uri link = Uri.parse(linkBuilder.toString());
        builder.setLink(link);
        String message = "creating dynamic link with " + builder.getLink();
        // The link is written only when file logging is on. A failed write falls back to the
        // CoreException line and to Crashlytics, and the link is still built.
        if (AppLogger.enabled) {
            try {
                FileWriter fileWriter = AppLogger.writer;
                if (fileWriter != null) {
                    fileWriter.write(System.currentTimeMillis() + " AnalyticsManager :: " + message + "\n");
                }
            } catch (Exception e) {
                try {
                    String exceptionMessage = e.getMessage();
                    if (exceptionMessage == null) {
                        exceptionMessage = "No Message In Exception";
                    }
                    if (AppLogger.enabled) {
                        try {
                            FileWriter fileWriter2 = AppLogger.writer;
                            if (fileWriter2 != null) {
                                fileWriter2.write(System.currentTimeMillis() + " CoreException :: " + exceptionMessage + "\n");
                            }
                        } catch (Exception e2) {
                            AppLogger.logException(e2);
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception ignored) {
                }
            }
        }
        builder.setDomainUriPrefix("https://links.app.example");
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        // The campaign, source and medium given here become the analytics parameters attached to
        // the link.
        builder.setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                .setSource(source)
                .setMedium(medium)
                .setCampaign(campaign)
                .build());
        // Suffix 2 asks for a short path instead of an unguessable one
        Task<ShortDynamicLink> task = builder.buildShortDynamicLink(2);
        // Both listeners run on the main thread, which is where the caller's continuation is
        // resumed.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, new ShortLinkSuccessListener(safeContinuation));
        task.addOnFailureListener(executor, new ShortLinkFailureListener(safeContinuation));
        // Returns the link if a listener has already resumed. Otherwise it returns the
        // coroutine-suspended marker, and the caller continues when a listener fires.
        return safeContinuation.getOrThrow();
    }

    // Default-argument entry point for createShortDynamicLink
    public static Object createShortDynamicLinkDefaults(AnalyticsManager analyticsManager, String campaign, String source, String medium, String query, Continuation continuation, int mask) {
        int queryMask = mask & 8;
        return analyticsManager.createShortDynamicLink(campaign, (mask & 2) != 0 ? "demoapp" : source, (mask & 4) != 0 ? "android" : medium, queryMask != 0 ? null : query, continuation);
    }

    /**
     * Returns at once; the stored partner and referrer values are written later, inside
     * DynamicLinkSuccessListener.
     */
    public final void handleDynamicLink(Intent intent, Prefs sharedPref, DbHelper user) {
        FirebaseDynamicLinks instance = FirebaseDynamicLinks.getInstance();
        instance.getDynamicLink(intent).addOnSuccessListener(new DynamicLinkSuccessListener(sharedPref, user)).addOnFailureListener(DynamicLinkFailureListener.INSTANCE);
    }

    public final void logAppBlocker(String event) {
        logEvent("app_blocker", event);
    }

    public final void logConcentrationSound(String event) {
        logEvent("concentration_sound", event);
    }

    public final void logDevStat(String event) {
        logEvent("devstat", event);
    }

    /**
     * Every named helper ends up here. For example, logPayment("done") logs the event "payment"
     * with the parameter event="done".
     */
    public final void logEvent(String name, String event) {
        FirebaseAnalytics analytics = (FirebaseAnalytics) analyticsLazy.getValue();
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("event", event);
        analytics.logEvent(name, builder.getBundle());
    }

    public final void logAppEvent(String event) {
        logEvent("good_app", event);
    }

    /** One-argument form some screens call: an app event. */
    public final void logEvent(String event) {
        logAppEvent(event);
    }

    public final void logTimepass(String event) {
        logEvent("good_timepass", event);
    }

    public final void logNotifAssistant(String event) {
        logEvent("notif_assistant", event);
    }

    public final void logPayment(String event) {
        logEvent("payment", event);
    }

    public final void logPrivacyLock(String event) {
        logEvent("app_privacy_lock", event);
    }

    /** An error worth counting (a developer statistic), e.g. "dev_error_lock_validation". */
    public final void logError(String event) {
        logDevStat(event);
    }

    public final void logScreen(String name) {
        logEvent("screen", name);
    }

    public final void logWordWizard(String event) {
        logEvent("word_wizard", event);
    }
}
