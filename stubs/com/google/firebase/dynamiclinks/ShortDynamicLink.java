// Stand-in for Firebase Dynamic Links' ShortDynamicLink, which is not served here: no shortening
// service exists, so the "short" link is the long link the builder made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * In the real library, ShortDynamicLink is an interface that also offers a preview link and
 * warnings.
 */
public final class ShortDynamicLink {
    private final Uri shortLink;

    public ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
