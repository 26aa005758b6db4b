/*
 * Holds one affirmation row; favorite acts as a flag where only 1 counts as checked, and toggle
 * turns 1 into 0 and any other value into 1.
 */
package app.data.local;

import app.base.Checkable;

public final class Affirmation implements Checkable {
    public long id;
    public String text = "";
    public int favorite;

    public final void setText(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    @Override
    public boolean isChecked() {
        return this.favorite == 1;
    }

    @Override
    public void toggle() {
        this.favorite = this.favorite == 1 ? 0 : 1;
    }
}
