package app.user

import app.data.DbHelper
import app.permission.AppLogger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs the stored user after a referrer was recorded (DynamicLinkSuccessListener): the user is stored and
 * published again. The server side of the sync is not in the commit.
 */
class UserSyncTask(private val dbHelper: DbHelper, continuation: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AppLogger.log("UserSyncTask", "referrer ${dbHelper.referrer}")
        dbHelper.user?.let { dbHelper.saveUser(it) }
        return Unit
    }
}
