/*
 * Favorite record whose checked flag backs Checkable: isChecked reads it and toggle flips it, but
 * FavoriteDao's insert never binds it.
 */
package app.data.local;

import app.base.Checkable;

public final class FavoriteContent implements Checkable {
    public long id;

    public long contentId;

    public MotivationType type = MotivationType.UNKNOWN;

    public boolean checked;

    public String data = "";

    public FavoriteContent() {
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
    }
}
