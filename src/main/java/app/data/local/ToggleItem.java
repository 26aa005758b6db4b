/*
 * Holds a checkable item whose checked state is the int state: 1 means checked and any other value
 * unchecked. The string fields start empty and their setters reject null. The remaining fields
 * carry no logic here.
 */
package app.data.local;

import app.base.Checkable;

public final class ToggleItem implements Checkable {
    public long id;
    public int state;

    public String label = "";

    public String summary = "";
    public String detail = "";
    public String extra = "";

    public String tag = "";
    public int rank;
    public boolean enabled;

    public String note = "";
    public int index;

    public ToggleItem() {
    }

    @Override
    public boolean isChecked() {
        return state == 1;
    }

    @Override
    public void toggle() {
        // Any value other than 1 becomes 1, so state 3 toggles to 1 and 1 toggles to 0.
        state = (state == 1) ? 0 : 1;
    }

    public final void setSummary(String str) {
        // Throws on null, so summary stays non-null when set this way.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.summary = str;
    }

    public final void setDetail(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.detail = str;
    }

    public final void setExtra(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.extra = str;
    }

    public final void setTag(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tag = str;
    }

    public final void setNote(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.note = str;
    }

    public final void setLabel(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }
}
