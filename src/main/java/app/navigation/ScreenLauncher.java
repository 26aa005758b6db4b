/*
 * A singleton that forwards every open call to TaskLauncher.startTask unchanged, so routing,
 * logging and dialogs follow that class.
 */
package app.navigation;

import android.content.Context;

/** Opens a screen by its id (the same codes as TaskLauncher's); the home strips' name for the launcher. */
public final class ScreenLauncher {
    public static final ScreenLauncher INSTANCE = new ScreenLauncher();

    private ScreenLauncher() {
    }

    public void open(int screenId, Context context) {
        TaskLauncher.INSTANCE.startTask(screenId, context);
    }
}
