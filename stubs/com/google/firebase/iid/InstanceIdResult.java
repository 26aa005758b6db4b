// Stand-in for Firebase Instance ID's InstanceIdResult, which is not served here: the token
// holder read by app/taskmanager/FcmTokenListener.
package com.google.firebase.iid;

/**
 * The real interface also has getId.
 */
public interface InstanceIdResult {
    String getToken();
}
