/*
 * Shows one of a fixed set of app-bar illustrations, picked by mode, and keeps the mode so getMode
 * reports the last one set.
 */
package in.velmevia.besuccessful.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import in.goodapp.digitaldetox.R;

/** The illustration at the right of a screen's app bar, chosen by number (mode). */
public class AppBarIllusImageView extends AppCompatImageView {
    private int mode;

    public AppBarIllusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        setImageResource(drawableFor(mode));
    }

    public void setIllustration(int mode) {
        setMode(mode);
    }

    /**
     * Only modes 1, 4 and 16 have a picture. Any other mode gives resource 0, which leaves the
     * view without an image. The mode reads 0 until setMode or setIllustration is called.
     */
    private static int drawableFor(int mode) {
        switch (mode) {
            case 1:
                return R.drawable.illustration_home;
            case 4:
                return R.drawable.illustration_restrictions;
            case 16:
                return R.drawable.illustration_digital_wellness;
            default:
                return 0;
        }
    }
}
