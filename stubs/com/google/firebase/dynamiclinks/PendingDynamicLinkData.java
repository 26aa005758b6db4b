// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData, which is not served here:
// holds the deep link resolved from an incoming intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
