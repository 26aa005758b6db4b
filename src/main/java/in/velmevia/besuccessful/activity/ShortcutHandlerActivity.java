/*
 * Opens the screen behind a pinned shortcut and then closes without showing anything. onCreate
 * reads the intent code, asks TaskLauncher whether a screen exists for it, and starts that
 * screen's intent with the shortcut's extras copied over. Companion builds the explicit intents
 * that point back at this activity.
 */
package in.velmevia.besuccessful.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.base.core.navigation.TaskIntentFactory;
import app.navigation.TaskLauncher;
import app.permission.AppLogger;

/**
 * Target of the pinned shortcuts: opens the screen of the shortcut's intent code (with the shortcut's extras,
 * e.g. "modelId"), then closes.
 */
public class ShortcutHandlerActivity extends Activity {
    public static final String INTENT_CODE = "intent_code";
    /**
     * A static instance, so callers write ShortcutHandlerActivity.Companion.createIntent just as
     * they would from Kotlin.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing code reads as 0.
        int code = getIntent().getIntExtra(INTENT_CODE, 0);
        // A code with no screen is only logged, and the activity still finishes.
        if (TaskLauncher.screenFor(code) == null) {
            AppLogger.INSTANCE.log("ShortcutHandlerActivity", "no screen yet for shortcut code " + code);
        } else {
            Intent intent = TaskIntentFactory.INSTANCE.createIntent(code, TaskLauncher.themeFor(code), this);
            if (getIntent().getExtras() != null) {
                // All extras are copied, including intent_code and shortcut_id.
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        // finish runs on both paths, so this activity never stays open.
        finish();
    }

    /** The shortcut intents (the Kotlin companion's API: createIntent(code, extras?, id?, clearTop, flags)). */
    public static final class Companion {
        private Companion() {
        }

        public Intent createIntent(int intentCode) {
            // The short form: no extras, no id, no clear-top and no extra flags.
            return createIntent(intentCode, null, null, false, 0);
        }

        /** No context is needed: the launcher starts it in a new task. */
        public Intent createIntent(int intentCode, Bundle extras, String id, boolean clearTop, int flags) {
            // The component is named by package and class name, so no Context is needed. NEW_TASK
            // is always set, and the flags argument and clear-top are ORed onto it; for example,
            // clearTop true with flags 0 gives NEW_TASK | CLEAR_TOP.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setClassName("in.goodapp.digitaldetox", ShortcutHandlerActivity.class.getName())
                    .putExtra(INTENT_CODE, intentCode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags | (clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0));
            if (extras != null) {
                // The extras are put after intent_code, so an extras bundle that has its own
                // "intent_code" replaces the code.
                intent.putExtras(extras);
            }
            if (id != null) {
                // The id is stored under "shortcut_id" after the extras, so it wins over one of
                // the same key in them.
                intent.putExtra("shortcut_id", id);
            }
            return intent;
        }
    }
}
