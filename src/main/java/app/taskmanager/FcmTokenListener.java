/*
 * Completes a suspended caller with the result of a Firebase instance id request. On failure it
 * writes a log line when AppLogger is enabled and resumes with an empty string. On success it
 * resumes with the token, or with the empty string if the result or token is null, then logs the
 * fetch with the token value masked. Log write failures go to AppLogger.logException instead of
 * being thrown.
 */
package app.taskmanager;

import app.permission.AppLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import java.io.FileWriter;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {
        public final Continuation continuation;

        public FcmTokenListener(Continuation continuation) {
            this.continuation = continuation;
        }

        public final void onComplete(Task<InstanceIdResult> task) {
            Intrinsics.checkNotNullParameter(task, "task");
            String fallback = "";
            if (!task.isSuccessful()) {
                if (AppLogger.enabled) {
                    try {
                        FileWriter fileWriter = AppLogger.writer;
                        if (fileWriter != null) {
                            fileWriter.write(System.currentTimeMillis() + " GoodAppMessagingService :: " + "getInstanceId failed\n");
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                // Return right after resuming so the continuation is resumed only once.
                this.continuation.resumeWith(fallback);
                return;
            }
            InstanceIdResult result = task.getResult();
            String token = result != null ? result.getToken() : null;
            this.continuation.resumeWith(token != null ? token : fallback);
            // The token is never written to the log: a present token shows as [hidden] and an
            // absent one as null.
            String template_message = "On Token fetch " + (token != null ? "[hidden]" : null);
            Intrinsics.checkNotNullParameter(template_message, "message");
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter2 = AppLogger.writer;
                    if (fileWriter2 != null) {
                        fileWriter2.write(System.currentTimeMillis() + " GoodAppMessagingService :: " + template_message + "\n");
                    }
                } catch (Exception e2) {
                    AppLogger.logException(e2);
                }
            }
        }
    }
