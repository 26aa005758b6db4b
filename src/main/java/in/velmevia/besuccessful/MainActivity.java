/*
 * The launcher activity. On first creation it shows HomeFragment and hands the launch intent to
 * the analytics manager's link handling. Drawer entries either replace the shown screen with a new
 * fragment or start the settings task, and tapping one always closes the drawer first. Back goes
 * to the drawer first and otherwise to BaseActivity's screen-first handling.
 */
package in.velmevia.besuccessful;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.di.AppComponent;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;
import in.velmevia.besuccessful.ui.home.HomeFragment;

/**
 * The launcher activity: a navigation drawer around the home screens (HomeFragment first, DigitalBreakFragment). Back closes the drawer, then goes to the
 * shown screen's handleBackPress, then leaves.
 */
public class MainActivity extends BaseActivity {
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        // Each tap builds a fresh fragment, so a screen's state is not kept across drawer
        // switches.
        onDrawerItem(findViewById(R.id.drawer_home), () -> showScreen(new HomeFragment()));
        onDrawerItem(findViewById(R.id.drawer_digital_wellness), () -> showScreen(new DigitalBreakFragment()));
        onDrawerItem(findViewById(R.id.drawer_settings), () -> TaskLauncher.INSTANCE.startTask(TaskLauncher.SETTINGS, this));
        // Only on first creation. After recreation the fragment manager restores the shown screen,
        // and the launch link is not handled a second time.
        if (savedInstanceState == null) {
            showScreen(new HomeFragment());
            handleIncomingLink();
        }
    }

    /** A share link that opened the app: its partner and referrer are kept (AnalyticsManager.handleDynamicLink). */
    protected void handleIncomingLink() {
        AppComponent component = ((BeSuccessfullApplication) getApplication()).getAppComponent();
        getAnalyticsManager().handleDynamicLink(getIntent(), component.prefs(), component.dbHelper());
    }

    /** Shows a screen in the main container (no back-stack entry). */
    public void showScreen(Fragment screen) {
        // Without addToBackStack, Back never returns to an earlier screen. commit runs the
        // transaction asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, screen).commit();
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    /** A drawer entry: close the drawer and run the entry's action. */
    protected void onDrawerItem(View item, Runnable action) {
        item.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            action.run();
        });
    }

    @Override
    public boolean onBackToScreen() {
        // An open drawer takes the Back press; otherwise BaseActivity offers it to the visible
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onBackToScreen();
    }
}
