/*
 * Groups the smart notification settings views so the dialog code reads them as fields: the on/off
 * switch, the explanation text, the image and the call-to-action button. The icon row comes in as
 * a nested FeatureIconsViews. Construction only stores the given references and checks none of
 * them.
 */
package app.binding;


import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** The views of smart_notification_config_layout (bound by hand in SmartNotificationDialog). */
public final class SmartNotifViews {
    public final ConstraintLayout root;
    public final ConstraintLayout contentParentConsLay;
    public final MaterialButton cta;
    public final AppCompatTextView explanationTv;
    public final AppCompatImageView imageView;
    public final SwitchCompat onOffSwitch;
    /**
     * The icon row is kept as its own holder rather than flattened into this class, so its slots
     * are reached as featureIcons.feature1 to featureIcons.feature5.
     */
    public final FeatureIconsViews featureIcons;

    public SmartNotifViews(ConstraintLayout root, ConstraintLayout contentParentConsLay, MaterialButton cta,
            AppCompatTextView explanationTv, AppCompatImageView imageView, SwitchCompat onOffSwitch,
            FeatureIconsViews featureIcons) {
        this.root = root;
        this.contentParentConsLay = contentParentConsLay;
        this.cta = cta;
        this.explanationTv = explanationTv;
        this.imageView = imageView;
        this.onOffSwitch = onOffSwitch;
        this.featureIcons = featureIcons;
    }
}
