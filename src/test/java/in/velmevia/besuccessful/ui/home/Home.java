/*
 * Wraps a MainActivity started by Robolectric and the steps the tests take on it. Every tap or
 * back press is followed by idle, which advances the main looper and pauses briefly for background
 * threads; until repeats idle while its condition is false. started reads launched intents from
 * the activity, then from the application. screen and vm read the fragment in the main container
 * and its view model.
 */
package in.velmevia.besuccessful.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.BaseTaskFragment;
import app.ui.recycler.components.DelegateAdapter;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;

/** MainActivity as the launcher starts it, and what a user does on it. */
final class Home {
    /**
     * setup runs create, start and resume, so the activity is resumed before the constructor idles
     * through its first frames.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    Home() {
        idle();
    }

    static void idle() {
        // Each round moves the main looper's clock by 100 ms, then sleeps 15 ms of real time so
        // background threads can post results; eight rounds cover 800 ms of looper time.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Idles until the condition holds (background work), at most 10 s. */
    static void until(java.util.function.BooleanSupplier condition) {
        // Returns quietly if the condition still fails after 100 rounds, so callers assert the
        // condition again afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
    }

    /** The code of the next screen started (-1 when none). */
    int openedCode() {
        Intent intent = started();
        return intent == null ? -1 : intent.getIntExtra("code", -1);
    }

    Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch.
        // Launches made through the application context appear only in the second queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    BaseTaskFragment screen() {
        return (BaseTaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    HomeViewModel vm() {
        // Only the home and digital-wellness fragments are expected here; any other screen fails
        // the cast.
        return screen() instanceof HomeFragment ? ((HomeFragment) screen()).homeViewModel : ((DigitalBreakFragment) screen()).viewModel;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    List<Object> rows() {
        return ((DelegateAdapter) ((RecyclerView) view(R.id.recyclerView)).getAdapter()).items;
    }

    /** Taps the list view that shows this text (or its nearest clickable parent). */
    void tapText(String text) {
        View view = find(view(R.id.recyclerView), text);
        // Climbs from the matched text to the first ancestor with a click listener. The text must
        // be on screen, since find returns null otherwise.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        // The whole text must match. The search is depth-first, ignores visibility and returns the
        // first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static android.app.Application app() {
        return ApplicationProvider.getApplicationContext();
    }
}
