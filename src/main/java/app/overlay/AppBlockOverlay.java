/*
 * Shows and removes a full-screen window that covers a blocked app with a message, an optional
 * quote and three buttons. show() inflates a fresh view each time and wires its buttons to
 * listeners that share this overlay as their dependency. It records the view and message only
 * after the window manager has accepted the view. remove() clears both fields first and then fades
 * the old view out. view and lastMessage together decide whether a repeated show() is a no-op, so
 * they must change together; as a @Singleton, injection shares this one instance.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import app.base.common.config.RemoteConfigManager;
import app.data.AdManager;
import app.prep.InstalledAppCache;
import app.base.main.device.usage.PhoneUsageHelper;
import app.permission.AppLogger;
import app.base.core.permission.ImageLoader;
import app.prefs.Prefs;
import app.base.core.tools.motivation.quotes.repo.MotivationQuoteRepo;
import app.base.core.tools.motivation.quotes.repo.MotivationTextImageQuoteRepo;
import app.base.core.model.GyaanItem;

import in.goodapp.digitaldetox.R;

import java.io.FileWriter;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class AppBlockOverlay extends BaseWindowOverlay {
    public final Context context;
    public final InstalledAppCache cache;
    public final Prefs sharedPref;
    public final PhoneUsageHelper phoneUsageHelper;
    public final AdManager adManager;
    public final AnalyticsManager analytics;
    public final ImageLoader imageLoader;
    public final MotivationQuoteRepo motivationQuoteRepo;
    public final MotivationTextImageQuoteRepo motivationTextImageQuoteRepo;
    public final RemoteConfigManager remoteConfig;
    /**
     * Built once in the constructor from the injected context, so every block view inflates with
     * that context and addViewSafely looks up the window manager through it.
     */
    public final LayoutInflater layoutInflater;
    /**
     * Block view currently attached, or null; non-null means a block is on screen as far as this
     * class tracks it.
     */
    public View view;
    /**
     * Message of the attached view; reset to empty on remove so the duplicate check in show()
     * cannot match a view that is gone.
     */
    public String lastMessage;

    public final void remove() {
        // With no tracked view the call does nothing, so calling remove() repeatedly has no
        // effect.
        if (this.view != null) {
            // The log line is written only while AppLogger is enabled; a failed write goes to
            // logException and does not stop the removal.
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        fileWriter.write(System.currentTimeMillis() + " AppBlockOverlay :: remove called\n");
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
            // The view is captured and the fields cleared before the 300 ms fade starts, so a
            // show() during the fade sees no view and may add a new one while the old one still
            // animates out.
            View removedView = this.view;
            Intrinsics.checkNotNull(removedView);
            this.view = null;
            this.lastMessage = "";
            fadeOutAndRemove(removedView);
        }
    }

    /**
     * Covers the blocked app with the message and, when there is one, a quote as the gyaan item
     * (motivationQuoteRepo.gyaan(), read off the main thread). The same message already shown gives
     * false and changes nothing; another one replaces it.
     */
    public final boolean show(String packageName, String message, GyaanItem gyaan) {
        // Both conditions are needed: after remove() the view is null, so the same message can be
        // shown again.
        if (this.view != null && message.equals(this.lastMessage)) {
            return false;
        }
        // Any current view starts fading out before the new one is built, so this class tracks at
        // most one block view.
        remove();
        View inflate = this.layoutInflater.inflate(R.layout.app_block_window_overlay, null);
        ((TextView) inflate.findViewById(R.id.message)).setText(message);
        // Exit goes to the main activity through launchMainActivity and then removes this overlay;
        // open-app starts the task intent and leaves the overlay in place.
        inflate.findViewById(R.id.exit_cta).setOnClickListener(new ExitClickListener(packageName, this, this.context));
        inflate.findViewById(R.id.open_app_cta).setOnClickListener(new OpenAppClickListener(inflate, packageName, this, this.context));
        inflate.findViewById(R.id.time_spent_cta).setOnClickListener(new TimeSpentClickListener(this));
        TextView gyaanView = inflate.findViewById(R.id.gyaan);
        if (gyaan != null) {
            gyaanView.setText(gyaan.getText());
            gyaanView.setOnClickListener(new GyaanClickListener(this, gyaan));
        } else {
            // Without a quote the view is GONE, so it takes no space in the layout.
            gyaanView.setVisibility(View.GONE);
        }
        // The fields are set only when the window manager accepted the view; on failure the
        // overlay stays in the removed state, no analytics event is logged and false is returned.
        boolean added = addViewSafely(inflate);
        if (added) {
            this.view = inflate;
            this.lastMessage = message;
            this.analytics.logAppBlocker("app_blocked");
        }
        return added;
    }

    @Inject
    public AppBlockOverlay(Context context, InstalledAppCache cache, Prefs sharedPref, PhoneUsageHelper phoneUsageHelper, AdManager adManager, AnalyticsManager analytics, ImageLoader imageLoader, MotivationQuoteRepo motivationQuoteRepo, MotivationTextImageQuoteRepo motivationTextImageQuoteRepo, RemoteConfigManager remoteConfig) {
        // These Kotlin checks throw at once if any injected dependency is null, before any field
        // is assigned.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
        Intrinsics.checkNotNullParameter(phoneUsageHelper, "phoneUsageHelper");
        Intrinsics.checkNotNullParameter(adManager, "adManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
        Intrinsics.checkNotNullParameter(motivationQuoteRepo, "motivationQuoteRepo");
        Intrinsics.checkNotNullParameter(motivationTextImageQuoteRepo, "motivationTextImageQuoteRepo");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        this.context = context;
        this.cache = cache;
        this.sharedPref = sharedPref;
        this.phoneUsageHelper = phoneUsageHelper;
        this.adManager = adManager;
        this.analytics = analytics;
        this.imageLoader = imageLoader;
        this.motivationQuoteRepo = motivationQuoteRepo;
        this.motivationTextImageQuoteRepo = motivationTextImageQuoteRepo;
        this.remoteConfig = remoteConfig;
        this.layoutInflater = LayoutInflater.from(context);
        // Starts empty so the first show() never matches the duplicate check.
        this.lastMessage = "";
    }
}
