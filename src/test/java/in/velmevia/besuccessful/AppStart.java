/*
 * Boots the whole app under Robolectric and reports what the first screen shows, without asserting
 * anything. start first makes sure the startup provider ran, then reaches the preparation state
 * through an injected ComponentCallback and waits while that state is LoadingState. It then
 * launches MainActivity, lays out its window at a fixed size, prints its visible texts and draws
 * it to a PNG. collect gathers those texts from the laid-out view tree.
 */
package in.velmevia.besuccessful;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import app.base.common.prep.ComponentCallback;
import app.permission.AppState;
import app.permission.LoadingState;
import app.permission.TaskFailure;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: Robolectric creates the Application from the manifest, the startup provider
 * runs the preparation, MainActivity is launched; prints the preparation state and the texts of the first screen and
 * saves its window as target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Android creates the manifest's androidx.startup provider at process start (the process lifecycle reaches
        // ON_CREATE and the preparation runs); Robolectric leaves that out.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            // The provider runs only while the process lifecycle is still INITIALIZED, so it never
            // runs a second time once something has moved the lifecycle on.
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
        // The callback serves only as an injection target, to reach the preparation manager and
        // its state LiveData.
        ComponentCallback callback = new ComponentCallback(app);
        app.getAppComponent().inject(callback);
        MutableLiveData<AppState> preparation = callback.appLifecycleEventObserver.appPreparationManager.stateLiveData;
        // Polls every 20 ms of real time for up to 20 s, idling the main looper each round so
        // values posted by background work are delivered. It stops once the value is no longer
        // LoadingState; on a timeout it simply falls through to the report.
        for (long end = System.currentTimeMillis() + 20_000; preparation.getValue() == LoadingState.INSTANCE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of 100 ms move the main looper's clock 2 s forward, letting the first
        // screen's posted and briefly delayed work run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View window = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1080 by 1920 pixels, the size of the
        // bitmap below, so both the text walk and the drawing work on sized views.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(window, texts);
        AppState state = preparation.getValue();
        // A TaskFailure prints its message, null means preparation never set a state, and any
        // other state prints its class name.
        System.out.println("Preparation: " + (state instanceof TaskFailure ? "TaskFailure " + ((TaskFailure) state).getMessage()
                : state == null ? "not started" : state.getClass().getSimpleName()));
        System.out.println("First screen texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved: " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children, so text under a
        // GONE or INVISIBLE parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are appended in depth-first order, each on its own indented line; empty TextViews
        // add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
