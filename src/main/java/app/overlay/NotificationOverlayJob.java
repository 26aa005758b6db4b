/*
 * Coroutine body that shows or refreshes the one notification overlay window. The view is kept in
 * NotificationOverlayHolder: the first run inflates it through a theme wrapper, and later runs
 * reuse it and rebind its icon, texts and buttons. Each required child view is looked up in a
 * fixed order, and the first one missing aborts with a NullPointerException that names it. The two
 * CTAs get NotificationOverlayClickListener in modes 0 and 1, the close button gets the shared
 * DismissClickListener, and only a newly inflated view is attached and reported to analytics.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.analytics.AnalyticsManager;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "in.velmevia.besuccessful.navigation.windowOverlay.NotificationOverlay$showNotification$1", f = "NotificationOverlay.kt", l = {}, m = "invokeSuspend")
public final class NotificationOverlayJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope coroutineScope;
    public final Context context;
    // Theme resource applied through ContextThemeWrapper before inflating.
    public final int overlayId;
    public final int iconResId;
    public final String headingText;
    public final String subheadingText;
    public final Intent intent;
    // Passed on through the click listeners so a floating head can be matched to this
    // notification.
    public final int notificationId;
    public final AnalyticsManager analytics;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        Ref.BooleanRef isNewView = new Ref.BooleanRef();
        isNewView.element = false;
        // A new wrapper is built on every run, even when the held view is reused; the CTA
        // listeners receive this run's wrapper.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, this.overlayId);
        BaseWindowOverlay windowOverlay = NotificationOverlayHolder.overlay;
        // Reusing the held view means a new notification replaces the content of the one on screen
        // instead of stacking a second window.
        if (NotificationOverlayHolder.view == null) {
            NotificationOverlayHolder.view = LayoutInflater.from(wrapper).inflate(R.layout.notification_overlay_layout, null);
            isNewView.element = true;
        }
        View overlayView = NotificationOverlayHolder.view;
        if (overlayView != null) {
            // viewId always holds the ID being checked, so the error below names the first missing
            // view; each nested check moves it to the next ID.
            int viewId = R.id.closeCTA;
            TextView closeView = (TextView) overlayView.findViewById(R.id.closeCTA);
            if (closeView != null) {
                viewId = R.id.configure_tv;
                if ((TextView) overlayView.findViewById(R.id.configure_tv) != null) {
                    viewId = R.id.content_card;
                    if ((CardView) overlayView.findViewById(R.id.content_card) != null) {
                        // The layout's root is cast to FrameLayout and used as the content frame;
                        // a different root type throws ClassCastException.
                        FrameLayout contentFrame = (FrameLayout) overlayView;
                        viewId = R.id.cta;
                        TextView ctaView = (TextView) overlayView.findViewById(R.id.cta);
                        if (ctaView != null) {
                            viewId = R.id.heading;
                            TextView headingView = (TextView) overlayView.findViewById(R.id.heading);
                            if (headingView != null) {
                                viewId = R.id.icon;
                                AppCompatImageView iconView = (AppCompatImageView) overlayView.findViewById(R.id.icon);
                                if (iconView != null) {
                                    viewId = R.id.negativeCTA;
                                    TextView negativeCtaView = (TextView) overlayView.findViewById(R.id.negativeCTA);
                                    if (negativeCtaView != null) {
                                        viewId = R.id.subheading;
                                        TextView subheadingView = (TextView) overlayView.findViewById(R.id.subheading);
                                        if (subheadingView != null) {
                                            Intrinsics.checkNotNullExpressionValue(contentFrame, "views.contentFrame");
                                            // The fade-in is called on every run, reuse included,
                                            // so a refreshed overlay animates again.
                                            AppUtils.fadeIn(contentFrame, 0.0F, 600L);
                                            iconView.setImageResource(this.iconResId);
                                            Intrinsics.checkNotNullExpressionValue(headingView, "views.heading");
                                            headingView.setText(this.headingText);
                                            Intrinsics.checkNotNullExpressionValue(subheadingView, "views.subheading");
                                            subheadingView.setText(this.subheadingText);
                                            // Listeners are rebound each run, so clicks act on
                                            // this run's intent, notification id and wrapper.
                                            ctaView.setOnClickListener(new NotificationOverlayClickListener(0, this, wrapper, isNewView));
                                            negativeCtaView.setOnClickListener(new NotificationOverlayClickListener(1, this, wrapper, isNewView));
                                            closeView.setOnClickListener(DismissClickListener.INSTANCE);
                                            // Only a freshly inflated view is attached, and the
                                            // shown event is logged only if addViewSafely reports
                                            // success.
                                            if (isNewView.element && windowOverlay.addViewSafely(overlayView)) {
                                                analytics.logNotifAssistant("notification_overlay_shown");
                                            }
                                            return Unit.INSTANCE;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName gives the full resource
            // name of that ID for the message.
            String resourceName = overlayView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return Unit.INSTANCE;
    }

    public NotificationOverlayJob(Context context, int overlayId, int iconResId, String headingText, String subheadingText, Intent intent, int notificationId, AnalyticsManager analyticsManager, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.overlayId = overlayId;
        this.iconResId = iconResId;
        this.headingText = headingText;
        this.subheadingText = subheadingText;
        this.intent = intent;
        this.notificationId = notificationId;
        this.analytics = analyticsManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A fresh copy per create() keeps each launch independent of the instance it was made
        // from.
        NotificationOverlayJob job = new NotificationOverlayJob(context, overlayId, iconResId, headingText, subheadingText, intent, notificationId, analytics, completion);
        job.coroutineScope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a bound copy and runs its body at once; the body does not suspend, so Unit is
        // returned directly.
        NotificationOverlayJob job = (NotificationOverlayJob) (Object) create(scope, continuation);
        Unit result = Unit.INSTANCE;
        job.invokeSuspend(result);
        return result;
    }
}
