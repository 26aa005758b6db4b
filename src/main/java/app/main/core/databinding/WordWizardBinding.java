/*
 * Finds the views of the word-game layout once, through bind: six letter tiles, the row of
 * typed-letter slots inside the word box, the score, feedback and found-words texts, and the menu,
 * undo and submit controls. tiles returns the six tiles as an array so callers can loop over them
 * by position.
 */
package app.main.core.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.word_games.WordBoxView;

/** Views of layout word_wizard: the six letter tiles, the typed word (userCharLl in wordBox), score and buttons. */
public final class WordWizardBinding {
    public final View root;
    public final TextView char1;
    public final TextView char2;
    public final TextView char3;
    public final TextView char4;
    public final TextView char5;
    public final TextView char6;
    /** Slots of the typed letters, left to right; an unused slot is GONE. */
    public final ViewGroup userCharLl;
    public final WordBoxView wordBox;
    public final TextView score;
    public final TextView feedback;
    public final TextView foundWords;
    public final View menu;
    public final View undo;
    public final View submit;

    private WordWizardBinding(View root) {
        this.root = root;
        char1 = root.findViewById(R.id.char1);
        char2 = root.findViewById(R.id.char2);
        char3 = root.findViewById(R.id.char3);
        char4 = root.findViewById(R.id.char4);
        char5 = root.findViewById(R.id.char5);
        char6 = root.findViewById(R.id.char6);
        // findViewById searches the whole tree under root, so this finds the slot row even though
        // it sits inside wordBox.
        userCharLl = root.findViewById(R.id.user_char_ll);
        wordBox = root.findViewById(R.id.word_box);
        score = root.findViewById(R.id.wizard_score);
        feedback = root.findViewById(R.id.wizard_feedback);
        foundWords = root.findViewById(R.id.wizard_found_words);
        menu = root.findViewById(R.id.wizard_menu);
        undo = root.findViewById(R.id.wizard_undo);
        submit = root.findViewById(R.id.wizard_submit);
    }

    public static WordWizardBinding bind(View root) {
        return new WordWizardBinding(root);
    }

    /** The tiles, char1 to char6. */
    public TextView[] tiles() {
        // A new array on every call, index 0 being char1; changing the array leaves the fields as
        // they are.
        return new TextView[]{char1, char2, char3, char4, char5, char6};
    }
}
