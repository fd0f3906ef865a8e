package app.config3

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The "linkouts" value of the remote config that the application start reads: [minimumVersion]
 * is the level-up banner popup sequence (remote key "key_levelup_banner_popup_seq", a number).
 * When it rises above the sequence stored in the preferences, the banner may show again.
 */
class Linkouts(val minimumVersion: Int)

/**
 * Emits the linkouts each time the repository has applied a remote config (it updates its feature
 * toggles on every fetched or real-time config), read from the same Firebase Remote Config.
 * The key of the production environment is read.
 */
fun RemoteConfigRepository.getLinkouts(): Flow<Linkouts> = featureTogglesFlow.map {
    Linkouts(minimumVersion = Firebase.remoteConfig.getDouble(KEY_LEVELUP_BANNER_POPUP_SEQ).toInt())
}

private const val KEY_LEVELUP_BANNER_POPUP_SEQ = "key_levelup_banner_popup_seq"
