// Stand-in for Firebase Instance ID, which is not served here and has no messaging server to talk to:
// the instance id token is made on the device (a random id, kept once made). A test may make the
// next fetch fail with failNextFetch.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static Exception nextFailure;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The next fetch fails with this exception (for tests). */
    public static void failNextFetch(Exception exception) {
        nextFailure = exception;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        if (nextFailure != null) {
            source.setException(nextFailure);
            nextFailure = null;
        } else {
            if (token == null) {
                // The token lives only as long as the process; the real token is kept across
                // launches until it is reset.
                token = UUID.randomUUID().toString();
            }
            String result = token;
            source.setResult(() -> result);
        }
        return source.getTask();
    }
}
