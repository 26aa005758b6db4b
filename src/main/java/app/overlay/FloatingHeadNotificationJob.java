/*
 * Coroutine body that shows or updates the one floating-head window. The view lives in
 * FloatingHeadHolder: the first run inflates it, and later runs reuse it and only swap the image
 * and the click listeners. Only a newly inflated view is attached, gets the touch listener and
 * logs the shown event. create and invoke follow the suspend-lambda pattern: each launch copies
 * the captured values into a new instance bound to the given scope, and invokeSuspend then runs to
 * the end without suspending.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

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

@DebugMetadata(c = "in.velmevia.besuccessful.navigation.windowOverlay.FloatingHeadWindowOverlay$showNotification$1", f = "FloatingHeadWindowOverlay.kt", l = {}, m = "invokeSuspend")
public final class FloatingHeadNotificationJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Scope of the coroutine this instance runs in, set by create().
    public CoroutineScope coroutineScope;
    public final Context context;
    // Image resource for the head; 0 keeps whatever image the reused view already shows.
    public final int imageResId;
    public final Intent intent;
    public final AnalyticsManager analytics;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        // Boxed in Ref.BooleanRef so both click listeners built below hold the same flag object.
        Ref.BooleanRef isNewView = new Ref.BooleanRef();
        isNewView.element = false;
        BaseWindowOverlay windowOverlay = FloatingHeadHolder.windowOverlay;
        // Reusing the held view keeps a single floating head; a later notification updates it in
        // place.
        if (FloatingHeadHolder.floatingHeadView == null) {
            FloatingHeadHolder.floatingHeadView = LayoutInflater.from(context).inflate(R.layout.floating_head_notification_layout, null);
            isNewView.element = true;
        }
        View floatingHeadView = FloatingHeadHolder.floatingHeadView;
        if (floatingHeadView != null) {
            AppCompatImageView view = (AppCompatImageView) floatingHeadView.findViewById(R.id.imageView);
            int resId = this.imageResId;
            if (resId != 0) {
                view.setImageResource(resId);
            }
            // Listeners are replaced on every run, so a click uses the intent, context and
            // analytics of the latest run.
            view.setOnClickListener(new FloatingHeadClickListener(0, this, isNewView));
            floatingHeadView.setOnClickListener(new FloatingHeadClickListener(1, this, isNewView));
            // Only a fresh view is attached, because adding a view that is already attached
            // throws, and addViewSafely would only swallow that.
            if (isNewView.element) {
                windowOverlay.addViewSafely(floatingHeadView);
                Intrinsics.checkNotNullExpressionValue(view, "imageView");
                // The touch listener is set once per inflated view and gets both the root and the
                // image.
                view.setOnTouchListener(new FloatingHeadTouchListener(floatingHeadView, view));
                analytics.logNotifAssistant("notification_floating_head_shown");
            }
        }
        return Unit.INSTANCE;
    }

    // super(2, ...) gives arity 2 for (scope, continuation); completion is null when the job is
    // built directly for BuildersKt.launch, as NotificationOverlayClickListener does.
    public FloatingHeadNotificationJob(Context context, int imageResId, Intent intent, AnalyticsManager analyticsManager, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.imageResId = imageResId;
        this.intent = intent;
        this.analytics = analyticsManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A fresh copy per create() keeps each launch independent of the instance it was made
        // from.
        FloatingHeadNotificationJob job = new FloatingHeadNotificationJob(context, imageResId, intent, analytics, completion);
        job.coroutineScope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a bound copy and runs its body at once; the body does not suspend, so Unit is
        // returned directly.
        FloatingHeadNotificationJob job = (FloatingHeadNotificationJob) (Object) create(scope, continuation);
        Unit result = Unit.INSTANCE;
        job.invokeSuspend(result);
        return result;
    }
}
