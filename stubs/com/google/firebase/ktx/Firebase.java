// Stand-in for the Firebase KTX receiver object, which is not served here: only its INSTANCE is used.
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
