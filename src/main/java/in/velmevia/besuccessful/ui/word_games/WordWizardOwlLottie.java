/*
 * Shows the owl image and makes it bounce up and down when asked.
 */
package in.velmevia.besuccessful.ui.word_games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/** The Word Wizard's owl. It hops when played (a view animation stands in for a Lottie animation). */
public class WordWizardOwlLottie extends AppCompatImageView {
    public WordWizardOwlLottie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // A negative y moves upward, so 16 dp is 48 px up at density 3. Four 150 ms passes
        // alternating up and down take 600 ms and end at rest.
        Animation hop = new TranslateAnimation(0, 0, 0, -16 * getResources().getDisplayMetrics().density);
        hop.setDuration(150);
        hop.setRepeatCount(3);
        hop.setRepeatMode(Animation.REVERSE);
        startAnimation(hop);
    }
}
