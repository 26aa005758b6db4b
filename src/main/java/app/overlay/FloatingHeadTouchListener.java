/*
 * Moves the floating head's window with the finger and turns a short tap into a click. A touch
 * remembers the window's position and the raw touch point. Each move sets the window to that
 * position plus the finger's travel, and a lift that stayed within TOUCH_SLOP clicks imageView.
 * The root view's layout params are changed in place and applied through FloatingHeadHolder's
 * window manager, so root must already be in a window.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

/** Drags the floating head with the finger; a touch that hardly moves is a click on the image. */
public final class FloatingHeadTouchListener implements View.OnTouchListener {
    private static final int TOUCH_SLOP = 10;
    private final View root;
    private final AppCompatImageView imageView;
    private int startX;
    private int startY;
    private float downX;
    private float downY;

    public FloatingHeadTouchListener(View root, AppCompatImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = params.x;
            startY = params.y;
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view moves with the window. For example,
            // start x 0, down at 100 and the finger at 150 give x 50.
            params.x = startX + (int) (event.getRawX() - downX);
            params.y = startY + (int) (event.getRawY() - downY);
            WindowManager windowManager = FloatingHeadHolder.windowOverlay.windowManager;
            if (windowManager != null) {
                windowManager.updateViewLayout(root, params);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getRawX() - downX) < TOUCH_SLOP && Math.abs(event.getRawY() - downY) < TOUCH_SLOP) {
            imageView.performClick();
        }
        return true;
    }
}
