/*
 * Dialog for configuring smart notifications: an on/off switch plus a row of feature icons chosen
 * through FeaturePicker. onViewCreated binds the layout, copies the user's saved SmartNotifModel
 * into a working model and draws the switch and icons from it. Tapping the fifth icon opens the
 * picker, whose result turns the setting on, replaces the feature list and redraws both. Every
 * view helper reads views, so onViewCreated must have bound it first, and the edits made here go
 * only to model.
 */
package app.home.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FeatureIconsViews;
import app.binding.SmartNotifViews;
import ui.dialog.AdDialogFragment;

import com.google.android.material.button.MaterialButton;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.other.FEATURES;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SmartNotificationDialog extends AdDialogFragment {

    public final static int NO_FEATURE = 0;
    /**
     * Bound once in onViewCreated; each access checks it and throws
     * UninitializedPropertyAccessException if the view has not been created yet.
     */
    public SmartNotifViews views;
    /**
     * Working copy of the settings; it starts empty and is filled from the user's saved model when
     * the view is created.
     */
    public SmartNotifModel model = new SmartNotifModel();

    public SmartNotificationDialog() {
        super(R.layout.smart_notification_config_layout, 1, false,
                "SmartNotificationDialogFragment", null, 16);
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Injection runs before the base class's onViewCreated, so anything it fills is ready for
        // that method and for the getUser call further down.
        getAppComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);

        // Binds the layout by hand; a missing child view fails with its resource name
        View contentParent = view.findViewById(R.id.content_parent_cons_lay);
        ConstraintLayout contentLayout = (ConstraintLayout) contentParent;
        // missingId always holds the id being looked up next and advances after each successful
        // find, so when a lookup returns null it names the absent view. For example, if cta is
        // found but explanation_tv is not, the chain of checks stops with missingId set to
        // explanation_tv, and the exception below reports that resource.
        int missingId = R.id.cta;
        MaterialButton cta = (MaterialButton) contentParent.findViewById(R.id.cta);
        if (cta != null) {
            missingId = R.id.explanation_tv;
            AppCompatTextView explanation = (AppCompatTextView) contentParent.findViewById(R.id.explanation_tv);
            if (explanation != null) {
                missingId = R.id.imageView;
                AppCompatImageView imageView = (AppCompatImageView) contentParent.findViewById(R.id.imageView);
                if (imageView != null) {
                    missingId = R.id.on_off_switch;
                    SwitchCompat onOffSwitch = (SwitchCompat) contentParent.findViewById(R.id.on_off_switch);
                    if (onOffSwitch != null) {
                        missingId = R.id.smart_notification_layout;
                        View featuresLayout = contentParent.findViewById(R.id.smart_notification_layout);
                        if (featuresLayout != null) {
                            // The five feature icons are tracked the same way in their own
                            // variable, and a missing one is reported against the features
                            // layout's resources.
                            int missingFeatureId = R.id.feature_1;
                            ImageView feature1 = (ImageView) featuresLayout.findViewById(R.id.feature_1);
                            if (feature1 != null) {
                                missingFeatureId = R.id.feature_2;
                                ImageView feature2 = (ImageView) featuresLayout.findViewById(R.id.feature_2);
                                if (feature2 != null) {
                                    missingFeatureId = R.id.feature_3;
                                    ImageView feature3 = (ImageView) featuresLayout.findViewById(R.id.feature_3);
                                    if (feature3 != null) {
                                        missingFeatureId = R.id.feature_4;
                                        ImageView feature4 = (ImageView) featuresLayout.findViewById(R.id.feature_4);
                                        if (feature4 != null) {
                                            missingFeatureId = R.id.feature_5;
                                            ImageView feature5 = (ImageView) featuresLayout.findViewById(R.id.feature_5);
                                            if (feature5 != null) {
                                                LinearLayout featuresRoot = (LinearLayout) featuresLayout;
                                                // The features layout is passed twice, as the
                                                // bundle's root and as its layout.
                                                FeatureIconsViews featureIcons = new FeatureIconsViews(featuresRoot,
                                                        feature1, feature2, feature3, feature4, feature5, featuresRoot);
                                                // The content parent likewise fills both the root
                                                // slot and the layout slot.
                                                SmartNotifViews smartNotifViews = new SmartNotifViews(
                                                        (ConstraintLayout) contentParent, contentLayout, cta,
                                                        explanation, imageView, onOffSwitch, featureIcons);
                                                Intrinsics.checkNotNullExpressionValue(smartNotifViews,
                                                        "SmartNotificationConfigL\u2026content_parent_cons_lay))");
                                                this.views = smartNotifViews;

                                                // Only the feature list and the on flag are copied
                                                // from the saved model into the working model.
                                                SmartNotifModel savedModel = getUser().getSmartNotifModel();
                                                this.model.setFeatures(savedModel.getFeatures());
                                                this.model.setOn(savedModel.isOn());
                                                // Must follow the assignment of views above, since
                                                // refreshToggle reads it.
                                                refreshToggle();

                                                SmartNotifViews smartNotifViews2 = this.views;
                                                if (smartNotifViews2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("views");
                                                    throw null;
                                                }

                                                // The fifth icon is the one that opens the picker;
                                                // no click handler is set on the other four here.
                                                smartNotifViews2.featureIcons.feature5.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public final void onClick(View view) {
                                                    SmartNotificationDialog dialog = SmartNotificationDialog.this;
                                                    int i = SmartNotificationDialog.NO_FEATURE;
                                                    dialog.showFeaturePicker();
                                                    }
                                                });

                                                SmartNotifViews smartNotifViews3 = this.views;
                                                if (smartNotifViews3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("views");
                                                    throw null;
                                                }
                                                // The dialog's root view gets its own click handler,
                                                // built with this dialog.
                                                smartNotifViews3.root.setOnClickListener(new RootClickListener(this));

                                                // Drawn after the saved features are loaded, so the
                                                // icons match them on first display.
                                                refreshFeatureIcons();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Thrown when a feature icon is absent; the message names its
                            // resource.
                            String resourceName = featuresLayout.getResources().getResourceName(missingFeatureId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Thrown when one of the first five views looked up is absent; the message names that
        // view's resource.
        String resourceName = contentParent.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the switch state and its label from model.isOn; called on creation and after every
     * pick.
     */
    public final void refreshToggle() {
        SmartNotifViews smartNotifViews = this.views;
        if (smartNotifViews == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        SwitchCompat switchCompat = smartNotifViews.onOffSwitch;
        Intrinsics.checkNotNullExpressionValue(switchCompat, "views.onOffSwitch");
        switchCompat.setChecked(this.model.isOn());
        SmartNotifViews smartNotifViews2 = this.views;
        if (smartNotifViews2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        // The label switches between the on and off strings, so it always agrees with the switch
        // state just set.
        smartNotifViews2.onOffSwitch.setText(this.model.isOn() ? R.string.smart_notification_is_on : R.string.smart_notification_is_off);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the shortcut icon of the feature at slot i, or the add icon when the slot is empty
     * or i is negative. With two saved features, slots 0 and 1 show their shortcut icons and slots
     * 2 and 3 show the add icon.
     */
    public final int getFeatureIcon(int i) {
        if (i < 0 || this.model.getFeatures().size() <= i) {
            return R.drawable.ic_add_24dp;
        }
        return this.model.getFeatures().get(i).getShortcutIcon();
    }

    /**
     * Picker result handler: any pick, including one made while the setting was off, switches it
     * on, replaces the feature list and redraws the switch and icons.
     */
    private static final class FeaturesPickedCallback extends Lambda<Unit> implements Function1<List<? extends FEATURES>, Unit> {
        final SmartNotificationDialog dialog;

        public FeaturesPickedCallback(SmartNotificationDialog dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override // Function1
        public Unit invoke(List<? extends FEATURES> list) {
            List<? extends FEATURES> list2 = list;
            Intrinsics.checkNotNullParameter(list2, "it");
            this.dialog.model.setOn(true);
            this.dialog.model.setFeatures(list2);
            this.dialog.refreshToggle();
            this.dialog.refreshFeatureIcons();
            return Unit.INSTANCE;
        }
    }

    /**
     * Shows the select_4_fav_features toast, then opens the picker seeded with the current list
     * and 4 as the count argument, with FeaturesPickedCallback receiving the result.
     */
    public final void showFeaturePicker() {
        showToast(R.string.select_4_fav_features);
        FeaturePicker.INSTANCE.show(this.model.getFeatures(), getThemeId(), getBaseActivity(), 4, new FeaturesPickedCallback(this));
    }

    /**
     * Sets icons for slots 0 to 3 only, one per feature view; the fifth view keeps the image it
     * already has.
     */
    public final void refreshFeatureIcons() {
        SmartNotifViews smartNotifViews = this.views;
        if (smartNotifViews == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        smartNotifViews.featureIcons.feature1.setImageResource(getFeatureIcon(0));

        SmartNotifViews smartNotifViews2 = this.views;
        if (smartNotifViews2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        smartNotifViews2.featureIcons.feature2.setImageResource(getFeatureIcon(1));

        SmartNotifViews smartNotifViews3 = this.views;
        if (smartNotifViews3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        smartNotifViews3.featureIcons.feature3.setImageResource(getFeatureIcon(2));

        SmartNotifViews smartNotifViews4 = this.views;
        if (smartNotifViews4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        smartNotifViews4.featureIcons.feature4.setImageResource(getFeatureIcon(3));
    }
}
