/*
 * A Provider that builds a new AppPreparationManager on every get call. It resolves the logger,
 * context, prefs and DbHelper from the four held providers at that moment, so nothing is cached
 * here.
 */
package app.prep.task;

import android.content.Context;

import app.permission.AppLogger;
import app.data.DbHelper;
import app.prefs.Prefs;

import javax.inject.Provider;

public final class PrepTaskFactory
        implements Provider {
    public final Provider<Context> context;

    public final Provider<DbHelper> helper;

    public final Provider<AppLogger> logger;

    public final Provider<Prefs> prefs;

    public PrepTaskFactory(Provider<AppLogger> loggerProvider, Provider<Context> contextProvider, Provider<Prefs> prefsProvider, Provider<DbHelper> helperProvider) {
        this.logger = loggerProvider;
        this.context = contextProvider;
        this.prefs = prefsProvider;
        this.helper = helperProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved only inside get and in this order; the constructor resolves none
        // of them.
        AppLogger appLogger = this.logger.get();
        Context context = this.context.get();
        Prefs prefs = this.prefs.get();
        DbHelper dbHelper = this.helper.get();
        return new AppPreparationManager(appLogger, context, prefs, dbHelper);
    }
}
