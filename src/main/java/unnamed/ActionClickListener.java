/*
 * Dispatches taps on a card screen's controls to one of seven actions picked by kind, each acting
 * on the CardFragment passed as target: primary and secondary buttons, sharing a snapshot of the
 * actions bar, switching theme, cycling the font, opening the card menu and toggling a favourite.
 * The share and favourite branches read the fragment's actions binding, so that binding must be
 * set before those taps arrive. Analytics events are logged for the share, theme and favourite
 * taps. Failures while setting the typeface are caught and reported instead of propagating out of
 * onClick.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.permission.AppLogger;
import app.main.core.common.TimerController;
import app.main.core.databinding.CardActionsBinding;
import app.base.Checkable;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.cards.CardMenuCallback;
import app.main.core.ui.cards.CardSnapshotCallback;
import app.main.core.ui.cards.FavouriteUpdateTask;
import app.main.core.ui.common.ThemedFragment;
import app.utils.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.common.LittleHeartFavAnimationView;

import java.io.FileWriter;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 6 are handled, and any other value throws a
     * NullPointerException from throw null.
     */
    public final int kind;
    /**
     * Every branch casts this to CardFragment, so a target of another type fails with
     * ClassCastException when clicked.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((CardFragment) this.target).onPrimaryButtonClick();
                return;
            case 1:
                CardFragment.onSecondaryButtonClick((CardFragment) this.target);
                return;
            case 2:
                CardFragment sharedCard = (CardFragment) this.target;
                // The wait toast is shown and the card is prepared before the actions layout is
                // captured; the capture result goes to a CardSnapshotCallback bound to this card.
                AppUtils.showToast(sharedCard.hostContext(), R.string.wait);
                sharedCard.prepareForShare();
                CardActionsBinding actions = sharedCard.actions;
                if (actions == null) {
                    // actions is a late-initialised binding: while it is still null this throws
                    // UninitializedPropertyAccessException, and the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("actions");
                    throw null;
                }
                LinearLayout actionsLayout = actions.actions;
                AppUtils.captureView(actionsLayout, new CardSnapshotCallback(sharedCard));
                // The event name is the prefix plus the item id, so an itemId of 42 logs
                // shared_42.
                sharedCard.analytics().logEvent("shared_" + sharedCard.itemId);
                return;
            case 3:
                CardFragment themeCard = (CardFragment) this.target;
                // The flag is raised only while applyTheme runs and is lowered right after it
                // returns.
                themeCard.isChangingTheme = true;
                ThemedFragment.applyTheme(themeCard, false, 1, null);
                themeCard.isChangingTheme = false;
                themeCard.analytics().logEvent("theme_changed");
                return;
            case 4:
                ThemedFragment fontCard = (CardFragment) this.target;
                Objects.requireNonNull(fontCard);
                // The shared static font index moves forward before the try, so it advances even
                // when setting the typeface fails.
                ThemedFragment.fontIndex++;
                try {
                    fontCard.textView().setTypeface(fontCard.nextTypeface());
                } catch (Exception exception) {
                    // Writes the failure to the log file when enabled and reports it to Crashlytics.
                    try {
                        // A null message is replaced by the fixed fallback text, so the log line
                        // always carries some text.
                        String message = exception.getMessage();
                        String fallback = "No Message In Exception";
                        if (message == null) {
                            message = "No Message In Exception";
                        }
                        // The file log is written only when logging is on and a writer exists;
                        // otherwise only Crashlytics receives the exception.
                        if (AppLogger.enabled) {
                            try {
                                FileWriter writer = AppLogger.writer;
                                if (writer != null) {
                                    writer.write(System.currentTimeMillis() + " TrackedException :: " + message + "\n");
                                }
                            } catch (Exception writeException) {
                                // If writing the line fails, a second line with the write error's
                                // message (or the fallback) is attempted; if that also fails, the
                                // error goes to AppLogger.logException, and the write error is
                                // then recorded in Crashlytics.
                                try {
                                    String writeMessage = writeException.getMessage();
                                    if (writeMessage != null) {
                                        fallback = writeMessage;
                                    }
                                    if (AppLogger.enabled) {
                                        try {
                                            FileWriter retryWriter = AppLogger.writer;
                                            if (retryWriter != null) {
                                                retryWriter.write(System.currentTimeMillis() + " TrackedException :: " + fallback + "\n");
                                            }
                                        } catch (Exception retryException) {
                                            AppLogger.INSTANCE.logException(retryException, "TrackedException");
                                        }
                                    }
                                    FirebaseCrashlytics.getInstance().recordException(writeException);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // The original exception is reported whether or not the file write
                        // succeeded, and the surrounding catch swallows any reporting failure so
                        // the click handler returns normally.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 5:
                CardFragment menuCard = (CardFragment) this.target;
                // Menu choices are handled by a CardMenuCallback bound to the same card.
                AppUtils.showActionSheet(menuCard.baseActivity(), menuCard.menuItems(), new CardMenuCallback(menuCard));
                return;
            case 6:
                CardFragment favouriteCard = (CardFragment) this.target;
                // This is logged before the tag is checked, so the event is sent even when the
                // view carries no Checkable tag.
                favouriteCard.analytics().logEvent("favourite_clicked_" + favouriteCard.itemId);
                Object tag = view.getTag();
                // A tag that is not Checkable becomes null, and then nothing below runs.
                Checkable favourite = (Checkable) (!(tag instanceof Checkable) ? null : tag);
                if (favourite != null) {
                    // The state is flipped first and then read, so isChecked gives the new state:
                    // checking activates the heart and pulses it, unchecking deactivates it.
                    favourite.toggle();
                    if (favourite.isChecked()) {
                        CardActionsBinding favouriteActions = favouriteCard.actions;
                        if (favouriteActions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("actions");
                            throw null;
                        }
                        ImageView imageView = favouriteActions.favourite;
                        int duration = LittleHeartFavAnimationView.ANIMATION_DURATION;
                        imageView.setActivated(true);
                        TimerController.INSTANCE.pulse(imageView);
                    } else {
                        CardActionsBinding favouriteActions = favouriteCard.actions;
                        if (favouriteActions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("actions");
                            throw null;
                        }
                        favouriteActions.favourite.setActivated(false);
                    }
                    // The update task starts only after the icon reflects the change; it receives
                    // the toggled Checkable and the card, and runs on the card's coroutine scope
                    // with default start.
                    BuildersKt.launch(favouriteCard.coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavouriteUpdateTask(favourite, null, favouriteCard));
                }
                return;
            default:
                throw null;
        }
    }

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
