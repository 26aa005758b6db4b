/*
 * Deletes every file in the app's database directory whose name starts with a given database name,
 * as a coroutine body. invoke builds a fresh instance through create and runs invokeSuspend with
 * Unit. invokeSuspend logs each file name it sees, deletes the matches, and returns true. If an
 * exception occurs, it reports it to the AppLogger file and Crashlytics and returns false. The
 * context, database name and logger are fixed per instance and copied into each new instance.
 */
package app.prep.task;

import android.content.Context;

import app.permission.AppLogger;
import kotlin.ResultKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileWriter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteDbFilesTask
        extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    public final Context context;

    public final String dbName;

    public final AppLogger logger;

    public DeleteDbFilesTask(Context context, String dbName, AppLogger logger, Continuation completion) {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2, completion);
        this.context = context;
        this.dbName = dbName;
        this.logger = logger;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs on a new instance, so the scope stored by create belongs to that call
        // only.
        return ((DeleteDbFilesTask) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean deleted;
        // Rethrows if the value this body was resumed with is a failure, before any file is
        // touched.
        ResultKt.throwOnFailure(result);
        try {
            // The parent of the database file's path is scanned, so companion files sharing the
            // name prefix are found as well as the main file.
            File databasePath = this.context.getDatabasePath(dbName);
            if (databasePath != null) {
                File parentFile = databasePath.getParentFile();
                if (parentFile != null) {
                    File[] listFiles = parentFile.listFiles();
                    // listFiles returns null when the directory is missing or unreadable; that
                    // skips deletion and still yields true.
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            AppLogger appLogger = logger;
                            Intrinsics.checkNotNullExpressionValue(file, "it");
                            appLogger.log("DbCopyPrepTask", "File is " + file.getName());
                            String name = file.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "it.name");
                            // This is a prefix match. With dbName "facts.db", the files
                            // "facts.db", "facts.db-wal" and "facts.db-journal" are deleted, while
                            // "other.db" is kept.
                            if (name.startsWith(dbName)) {
                                // The boolean from delete is ignored, so a file that could not be
                                // removed still leaves deleted true.
                                file.delete();
                            }
                        }
                    }
                }
            }
            deleted = true;
        } catch (Exception exception) {
            try {
                String message = exception.getMessage();
                if (message == null) {
                    message = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
            deleted = false;
        }
        // The result is boxed to Boolean as the coroutine's result value.
        return deleted;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteDbFilesTask deleteDbFilesTask = new DeleteDbFilesTask(context, dbName, logger, completion);
        deleteDbFilesTask.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteDbFilesTask;
    }
}
