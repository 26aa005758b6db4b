/*
 * Finds the views of the card layout once, through bind, so the card screen and its callbacks
 * share one set of references. Each field holds whatever findViewById returns for its id, which is
 * null when the inflated layout lacks that id.
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;

/** Views of layout card_fragment: the card (actions) with its text and button row, and the screen's buttons. */
public final class CardActionsBinding {
    public final View root;
    /** The card: what a share pictures. */
    public final LinearLayout actions;
    public final TextView title;
    public final TextView text;
    /**
     * Hidden by CardFragment.prepareForShare before a picture is taken and shown again by
     * CardSnapshotCallback.
     */
    public final LinearLayout buttons;
    public final Button share;
    public final Button theme;
    public final Button font;
    public final Button menu;
    /**
     * CardFragment puts the shown item's Checkable in this view's tag and mirrors its checked
     * state as activated.
     */
    public final ImageView favourite;
    /**
     * CardFragment wires primary to the next item and secondary to the previous one.
     */
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Private, so bind is the only way to create one.
     */
    private CardActionsBinding(View root) {
        this.root = root;
        actions = root.findViewById(R.id.actions);
        title = root.findViewById(R.id.card_title);
        text = root.findViewById(R.id.card_text);
        buttons = root.findViewById(R.id.card_buttons);
        share = root.findViewById(R.id.card_share);
        theme = root.findViewById(R.id.card_theme);
        font = root.findViewById(R.id.card_font);
        menu = root.findViewById(R.id.card_menu);
        favourite = root.findViewById(R.id.favourite);
        primaryButton = root.findViewById(R.id.primary_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
    }

    public static CardActionsBinding bind(View root) {
        return new CardActionsBinding(root);
    }
}
