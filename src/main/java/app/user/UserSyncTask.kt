/*
 * Runs as a suspend function over a coroutine scope. It logs the stored referrer and waits for
 * Firebase instance ID to deliver this device's token. It then writes the token into the stored
 * user's info and saves the user through DbHelper. No stored user means nothing is written.
 */
package app.user

import app.data.DbHelper
import app.permission.AppLogger
import app.taskmanager.FcmTokenListener
import com.google.firebase.iid.FirebaseInstanceId
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs the stored user after a referrer was recorded (DynamicLinkSuccessListener): the user gets this device's
 * messaging token ("" when it cannot be had) and is stored and published again. The server side of the sync is not
 * part of the app.
 */
class UserSyncTask(private val dbHelper: DbHelper, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.log("UserSyncTask", "referrer ${dbHelper.referrer}")
        // The coroutine stays suspended until FcmTokenListener resumes the continuation it was
        // given, so the user is only touched once a token value exists.
        val token = suspendCoroutine<String> { FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener<Any>(it)) }
        // A user without info is still saved, just without a token.
        dbHelper.user?.let { user ->
            user.info?.messagingToken = token
            dbHelper.saveUser(user)
        }
    }
}
