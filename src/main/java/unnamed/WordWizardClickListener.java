/*
 * Handles the taps in the word wizard game, with kind choosing the action on the
 * WordWizardFragment in target. Kinds 0 and 4 to 8 pass one of the six letter tiles to
 * onCharClicked, kind 1 opens the game menu, kind 2 undoes the last typed letter, and kind 3
 * submits the word. Undo pops from the typedLetters stack, while submit joins the visible tiles in
 * userCharLl. A submitted word is checked here for length and duplicates before a WordCheckTask is
 * launched on the fragment's coroutine scope to handle it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.core.databinding.WordWizardBinding;
import app.main.core.ui.common.sheet.ActionItem;
import app.main.core.ui.games.wizard.WordCheckTask;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.main.core.ui.games.wizard.WordWizardMenuCallback;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.word_games.WordWizardOwlLottie;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WordWizardClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 are handled: 0 maps to char6, and 4 to 8 map to char1 to char5; any other
     * value throws NullPointerException.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        // Only the undo branch sets this, to the owl view taken from the cache or found in the
        // layout.
        View owlView = null;
        switch (this.kind) {
            case 0: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                // The sixth tile goes through the same onCharClicked path as the other five.
                TextView char6 = WordWizardFragment.requireViews(wizard).char6;
                WordWizardFragment.onCharClicked(wizard, char6);
                return;
            }
            case 1: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                int requestCode = WordWizardFragment.REQUEST_CODE;
                // Two entries, shuffle and new set; WordWizardMenuCallback handles the selection.
                AppUtils.showActionSheet(wizard.baseActivity(), CollectionsKt.listOf(new ActionItem[]{new ActionItem(R.string.shuffle_word_box, R.drawable.ic_shuffle_filled_black_24dp, R.id.action_shuffle), new ActionItem(R.string.new_set_word_tap, R.drawable.ic_word_tap_filled_white_24dp, R.id.action_new)}), new WordWizardMenuCallback(wizard));
                return;
            }
            case 2: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                // Undo pops the most recent letter and hides it as GONE. An empty stack skips
                // the pop.
                if (!wizard.typedLetters.isEmpty()) {
                    View pop = wizard.typedLetters.pop();
                    if (pop != null) {
                        pop.setVisibility(View.GONE);
                    }
                }
                // Once every typed letter is removed, the owl animates.
                if (wizard.typedLetters.isEmpty()) {
                    // The view cache is created on first use and keyed by view id, so after the
                    // first successful lookup the owl comes from the cache.
                    if (wizard.viewCache == null) {
                        wizard.viewCache = new HashMap<>();
                    }
                    View cachedOwl = wizard.viewCache.get(R.id.owl);
                    if (cachedOwl == null) {
                        // The layout is searched only while the fragment still has a root view,
                        // and the result is stored in the cache.
                        View rootView = wizard.getView();
                        if (rootView != null) {
                            cachedOwl = rootView.findViewById(R.id.owl);
                            wizard.viewCache.put(R.id.owl, cachedOwl);
                            owlView = cachedOwl;
                        }
                    } else {
                        owlView = cachedOwl;
                    }
                    ((WordWizardOwlLottie) owlView).playAnimation();
                }
                return;
            }
            case 3: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                WordWizardBinding views = wizard.views;
                if (views != null) {
                    ViewGroup viewGroup = views.userCharLl;
                    int childCount = viewGroup.getChildCount();
                    String str = "";
                    // Only visible children count (visibility 0 is View.VISIBLE), joined in layout
                    // order: visible tiles C, A, T with a hidden S between them give CAT.
                    for (int index = 0; index < childCount; index++) {
                        View childAt = viewGroup.getChildAt(index);
                        if (childAt.getVisibility() == 0) {
                            str = str + ((TextView) childAt).getText().toString();
                        }
                    }
                    // A word of one letter or none shows the minimum-length message and goes no
                    // further.
                    if (str.length() < 2) {
                        wizard.showMessage(R.string.min_2_letter_word);
                        return;
                    } else if (wizard.foundWords.contains(str)) {
                        String string = wizard.getString(R.string.already_found);
                        wizard.showFeedback(string, null);
                        WordWizardBinding duplicateViews = wizard.views;
                        if (duplicateViews != null) {
                            duplicateViews.wordBox.shake();
                            wizard.playSound(R.raw.mp3_word_wizard_duplicate);
                            return;
                        }
                        // views is late-initialised, so reaching this point with it unset throws
                        // UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("views");
                        throw null;
                    } else {
                        // Only new words of two or more letters reach the check task, which
                        // receives the fragment and the word.
                        BuildersKt.launch(wizard.coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WordCheckTask(wizard, str, null));
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("views");
                    throw null;
                }
            }
            case 4: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                // Same path as kind 0, here for the first tile.
                TextView char1 = WordWizardFragment.requireViews(wizard).char1;
                WordWizardFragment.onCharClicked(wizard, char1);
                return;
            }
            case 5: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                TextView char2 = WordWizardFragment.requireViews(wizard).char2;
                WordWizardFragment.onCharClicked(wizard, char2);
                return;
            }
            case 6: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                TextView char3 = WordWizardFragment.requireViews(wizard).char3;
                WordWizardFragment.onCharClicked(wizard, char3);
                return;
            }
            case 7: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                TextView char4 = WordWizardFragment.requireViews(wizard).char4;
                WordWizardFragment.onCharClicked(wizard, char4);
                return;
            }
            case 8: {
                WordWizardFragment wizard = (WordWizardFragment) this.target;
                TextView char5 = WordWizardFragment.requireViews(wizard).char5;
                WordWizardFragment.onCharClicked(wizard, char5);
                return;
            }
            default:
                throw null;
        }
    }

    public WordWizardClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
