package app.prep.task;

import android.content.Context;

import app.permission.AppLogger;
import app.prep.DbHelper;
import app.prefs.Prefs;

/**
 * Each get() asks every stored field for its current value and builds a new AppPreparationManager.
 * Nothing is cached here, so two calls give two managers.
 */
public final class PrepTaskFactory
        implements q1.a.a {
    public final q1.a.a<Context> context;

    public final q1.a.a<DbHelper> helper;

    public final q1.a.a<AppLogger> logger;

    public final q1.a.a<Prefs> prefs;

    public PrepTaskFactory(q1.a.a<AppLogger> loggerProvider, q1.a.a<Context> contextProvider, q1.a.a<Prefs> prefsProvider, q1.a.a<DbHelper> helperProvider) {
        this.logger = loggerProvider;
        this.context = contextProvider;
        this.prefs = prefsProvider;
        this.helper = helperProvider;
    }

    @Override
    public final Object get() {
        AppLogger appLogger = this.logger.get();
        Context context = this.context.get();
        Prefs prefs = this.prefs.get();
        DbHelper dbHelper = this.helper.get();
        return new AppPreparationManager(appLogger, context, prefs, dbHelper);
    }
}
