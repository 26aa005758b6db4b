/*
 * Kotlin Function0 that creates a Handler on the main looper; its shared INSTANCE feeds
 * LazyKt.lazy in BeSuccessfullApplication so the handler is built once, on first use.
 */
package in.velmevia.besuccessful.application;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerProvider extends Lambda<Handler> implements Function0<Handler> {

    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }

    public MainHandlerProvider() {
        super(0);
    }
}
