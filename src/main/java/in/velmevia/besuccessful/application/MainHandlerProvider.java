package in.velmevia.besuccessful.application;

import android.os.Handler;
import android.os.Looper;

import r1.p.a.a;
import r1.p.b.k;

/**
 * Each invoke builds a new Handler bound to the main looper, whatever thread calls it.
 */
public final class MainHandlerProvider extends k implements a<Handler> {

    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }

    public MainHandlerProvider() {
        super(0);
    }
}
