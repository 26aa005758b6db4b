/*
 * An AppCompat image view for a card's favourite heart, plus the shared pulse length in
 * milliseconds.
 */
package in.velmevia.besuccessful.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The favourite heart of a card: on when activated (its drawable shows the state); pulses when turned on. */
public class LittleHeartFavAnimationView extends AppCompatImageView {
    /** Length of the heart's pulse in milliseconds. */
    public static final int ANIMATION_DURATION = 400;

    /**
     * The only constructor takes attributes, so the view is made from a layout.
     */
    public LittleHeartFavAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
