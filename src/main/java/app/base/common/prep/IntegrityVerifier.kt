package app.base.common.prep

import android.content.Context
import app.permission.AppLogger
import `in`.goodapp.digitaldetox.R
import javax.inject.Inject
import javax.inject.Singleton

/** Checks that the running package is this app under the application id it was built with. */
@Singleton
class IntegrityVerifier @Inject constructor(private val context: Context) {
    /** Result of the last [verify]; null until it has run. */
    @Volatile var verified: Boolean? = null
        private set

    fun verify(): Boolean {
        val ok = context.packageName == R::class.java.`package`!!.name
        if (!ok) AppLogger.logException(SecurityException("Integrity check failed for ${context.packageName}"))
        verified = ok
        return ok
    }
}
