// Stand-in for the Firebase Analytics KTX ParametersBuilder, which is not served here:
// collects event parameters into a Bundle.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    /**
     * Only String values are taken here; the real builder also takes long, double and Bundle
     * values.
     */
    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
