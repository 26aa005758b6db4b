/*
 * Opens a server-sent home info item from a given activity and then marks it as seen. The item
 * either opens its URL or, lacking one, starts a feature task. Afterwards its id is stored in
 * preferences, the view model's pending item is cleared and the view model refreshes.
 */
package app.home.handlers;

import app.navigation.Navigator;
import app.navigation.TaskLauncher;
import app.prefs.Prefs;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import in.velmevia.besuccessful.ui.home.ServerInfoModel;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServerInfoOpenHandler extends Lambda<Unit> implements Function1<BaseActivity, Unit> {

    public final ServerInfoModel serverInfo;
    public final List features;
    public final HomeViewModel viewModel;

    public ServerInfoOpenHandler(ServerInfoModel serverInfoModel, HomeViewModel homeViewModel, List list) {
        super(1);
        this.serverInfo = serverInfoModel;
        this.viewModel = homeViewModel;
        this.features = list;
    }

    @Override // Function1
    public Unit invoke(BaseActivity baseActivity) {
        BaseActivity baseActivity2 = baseActivity;
        // With a null activity nothing happens: the item is not opened or recorded, and the
        // pending item stays.
        if (baseActivity2 != null) {
            HomeViewModel viewModel = this.viewModel;
            ServerInfoModel serverInfo = this.serverInfo;
            Objects.requireNonNull(viewModel);
            String url = serverInfo.getUrl();
            // Without a URL the server info opens one of the app's features
            if (url == null || url.length() == 0) {
                TaskLauncher.INSTANCE.startTask(serverInfo.getFeature(), baseActivity2);
            } else {
                // The URL opens with the activity's theme id and the flag true.
                Navigator.INSTANCE.openUrl(serverInfo.getUrl(), baseActivity2, true, baseActivity2.getThemeId());
            }
            Prefs sharedPref = viewModel.sharedPref;
            Intrinsics.checkNotNullParameter(serverInfo, "model");
            Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
            int id = serverInfo.getId();
            // apply writes asynchronously; the last id written under this key replaces any earlier
            // one.
            sharedPref.editor.putInt("srvr_inf_id", id).apply();
            // Cleared before refresh, so the refresh starts without the item just opened.
            viewModel.pendingServerInfo = null;
            viewModel.refresh();
        }
        return Unit.INSTANCE;
    }
}
