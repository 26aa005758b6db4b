/*
 * Holds references to the views of one smart notification icon row, so callers reach each slot as
 * a field instead of looking it up by id. The constructor only stores what it is given. It finds,
 * inflates and checks nothing, so a null argument stays null in its field.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/** The five icon slots of the smart notification (smart_notification_layout). */
public final class FeatureIconsViews {
    public final LinearLayout root;
    public final ImageView feature1;
    public final ImageView feature2;
    public final ImageView feature3;
    public final ImageView feature4;
    public final ImageView feature5;
    public final LinearLayout smartNotificationLayout;

    public FeatureIconsViews(LinearLayout root, ImageView feature1, ImageView feature2, ImageView feature3,
            ImageView feature4, ImageView feature5, LinearLayout smartNotificationLayout) {
        this.root = root;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.feature4 = feature4;
        this.feature5 = feature5;
        this.smartNotificationLayout = smartNotificationLayout;
    }
}
