/*
 * Holds one action-sheet row as public final fields that are set once in the constructor. The
 * three-argument form leaves subtitle and data null.
 */
package app.main.core.ui.common.sheet;

/** A row of an action sheet (AppUtils.showActionSheet): title, icon and the id handed to the callback. */
public class ActionItem {
    public final int titleRes;
    public final int iconRes;
    public final int id;
    public final Object subtitle;
    public final Object data;

    public ActionItem(int titleRes, int iconRes, int id) {
        this(titleRes, iconRes, id, null, null);
    }

    public ActionItem(int titleRes, int iconRes, int id, Object subtitle, Object data) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.id = id;
        this.subtitle = subtitle;
        this.data = data;
    }
}
