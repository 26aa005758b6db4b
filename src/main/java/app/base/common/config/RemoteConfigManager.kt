package app.base.common.config

import javax.inject.Inject
import javax.inject.Singleton

/** Remote configuration (Firebase Remote Config is not served here; nothing is fetched yet). */
@Singleton
class RemoteConfigManager @Inject constructor()
