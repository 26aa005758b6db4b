/*
 * Lays out the typed word and can play a short sideways shake on it.
 */
package in.velmevia.besuccessful.ui.word_games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/** The box of the typed word; it shakes at a refused word. */
public class WordBoxView extends LinearLayout {
    public WordBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void shake() {
        // Example: 12 dp at density 2 moves 24 px. A 50 ms pass repeated 5 more times in reverse
        // makes six passes, 300 ms in all, ending back at rest.
        Animation shake = new TranslateAnimation(0, 12 * getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(50);
        shake.setRepeatCount(5);
        shake.setRepeatMode(Animation.REVERSE);
        startAnimation(shake);
    }
}
