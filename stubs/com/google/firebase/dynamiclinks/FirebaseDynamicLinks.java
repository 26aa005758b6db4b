// Stand-in for Firebase Dynamic Links, which is not served here (the service is shut down):
// links are built locally and incoming links are read from the intent's data Uri.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * Succeeds with the deep link of the intent's data Uri: its "link" query parameter when it has
     * one, else the data Uri itself; succeeds with null when the intent carries no data Uri.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // The task is already complete when returned, whereas the real lookup is asynchronous.
        TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            source.setResult(null);
            return source.getTask();
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        source.setResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
        return source.getTask();
    }
}
