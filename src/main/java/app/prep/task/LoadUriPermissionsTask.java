/*
 * Reads the URI permissions the app has persisted with the ContentResolver and turns them into a
 * set of URI strings. That set is stored in the static UriPermissionStore.uriPermissions for other
 * code to read, and is also written to the AppLogger file when logging is on. Any exception is
 * reported to the log file and Crashlytics instead of propagating, and the task returns TaskDone
 * on both paths.
 */
package app.prep.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;

import app.di.AppComponent;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.TaskDone;
import app.permission.UriPermissionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class LoadUriPermissionsTask implements PrepTask {
    public LoadUriPermissionsTask() {
    }

    @Override
    public Object execute(Context context, AppComponent appComponent, Continuation<? super AppState> continuation) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");

            Set set;
            List<UriPermission> list = contentResolver.getPersistedUriPermissions();
            if (list != null) {
                // For a list, collectionSizeOrDefault returns its size, so the buffer starts with
                // exactly the capacity the mapping needs.
                Collection<String> uris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (UriPermission uriPermission : list) {
                    Intrinsics.checkNotNullExpressionValue(uriPermission, "it");
                    uris.add(uriPermission.getUri().toString());
                }
                // toSet collapses duplicate URI strings and keeps them in first-seen order.
                set = CollectionsKt.toSet(uris);
            } else {
                // A null list still replaces the store, with an empty mutable set, rather than
                // leaving the old value in place.
                set = new LinkedHashSet();
            }
            // The store is assigned only on this path. If an exception is thrown before this line,
            // the store keeps whatever it held before.
            UriPermissionStore.uriPermissions = set;

            String permissionsMessage = "uri permisisons are " + UriPermissionStore.uriPermissions;
            Intrinsics.checkNotNullParameter(permissionsMessage, "message");

            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        // The set is written through its toString, so two URIs appear as "[first,
                        // second]" after the prefix text.
                        fileWriter.write(System.currentTimeMillis() + " johndoe :: " + permissionsMessage + '\n');
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        } catch (Exception exception) {
            Intrinsics.checkNotNullParameter(exception, "e");
            try {
                String message = exception.getMessage();
                if (message == null) {
                    message = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter2 = AppLogger.writer;
                        if (fileWriter2 != null) {
                            fileWriter2.write(System.currentTimeMillis() + " GoodAppException :: " + message + '\n');
                        }
                    } catch (Exception e2) {
                        AppLogger.logException(e2);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        // Returned after success and after a caught failure alike, so a failed read never reaches
        // the caller.
        return TaskDone.INSTANCE;
    }
}
