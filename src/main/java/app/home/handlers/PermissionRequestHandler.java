/*
 * Receives permission ids and asks Navigator to request them, using the fragment's activity, theme
 * and permission helper.
 */
package app.home.handlers;

import app.navigation.Navigator;
import app.permission.PermissionManager;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionRequestHandler extends Lambda<Unit> implements Function1<Integer[], Unit> {

    public final DigitalBreakFragment fragment;

    public PermissionRequestHandler(DigitalBreakFragment digitalBreakFragment) {
        super(1);
        this.fragment = digitalBreakFragment;
    }

    @Override // Function1
    public Unit invoke(Integer[] ids) {
        Intrinsics.checkNotNullParameter(ids, "it");
        Navigator navigator = Navigator.INSTANCE;
        BaseActivity activity = this.fragment.getBaseActivity();
        int themeId = this.fragment.getThemeId();
        // permissionHelper is filled after construction; if it is still null when a request
        // arrives, the call below throws UninitializedPropertyAccessException naming it and no
        // request is made.
        PermissionManager helper = this.fragment.permissionHelper;
        if (helper != null) {
            navigator.requestPermissions(activity, themeId, helper, ids);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("permissionHelper");
        // Never reached, since the call above always throws.
        throw null;
    }
}
