/*
 * Success side of createShortDynamicLink's short-link Task. It logs the "app_shared_dynamic_link"
 * app event and resumes the waiting caller with the short link as text.
 */
package app.analytics;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.coroutines.Continuation;

public final class ShortLinkSuccessListener<TResult> implements OnSuccessListener<ShortDynamicLink> {
    public final Continuation continuation;

    public ShortLinkSuccessListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(ShortDynamicLink shortDynamicLink) {
        AnalyticsManager.INSTANCE.logAppEvent("app_shared_dynamic_link");
        Continuation continuation = this.continuation;
        Uri shortLink;
        String link;
        // A missing result or short link resumes with an empty string rather than null, so callers
        // always receive a non-null value.
        if (shortDynamicLink == null || (shortLink = shortDynamicLink.getShortLink()) == null || (link = shortLink.toString()) == null) {
            link = "";
        }
        continuation.resumeWith(link);
    }
}
