/*
 * Works out whether in-app messaging is on by combining a stored override switch, a locally stored
 * toggle and the remote flag, and emits the answer into a Boolean flow collector. flagCollection
 * takes the override switch from readData and the toggle from load, and passes both with the
 * remote inAppMessagingEnabled value to resolveFlag. The result is wrapped in a one-value flow, so
 * the collector gets exactly one emission per call.
 */
package app.config3

import app.preferences.OrderService
import app.preferences.Preferences
import app.preferences.ToggleSetting
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ConsentManager(
    private val preferencesRepository: OrderService,
) {
    private val SeEnabledAccessor = CommonResourceIds::salesforceMessagingInAppSeEnabled
    private val DkEnabledAccessor = CommonResourceIds::salesforceMessagingInAppDkEnabled
    private val FiEnabledAccessor = CommonResourceIds::salesforceMessagingInAppFiEnabled

    private val SeFlagStateAccessor = Preferences.FeatureFlags::salesforceMessagingInAppSe
    private val DkFlagStateAccessor = Preferences.FeatureFlags::salesforceMessagingInAppDk
    private val FiFlagStateAccessor = Preferences.FeatureFlags::salesforceMessagingInAppFi

    private suspend fun FlowCollector<Boolean>.flagCollection(remoteFlags: CommonResourceIds) {
        emitAll(preferencesRepository.readData().overrideFeatureFlags.let { override ->
            with(
                preferencesRepository.load()
            ) { resolveFlag(override, inAppMessaging, remoteFlags.inAppMessagingEnabled) }.let { flowOf(it) }
        })
    }

    // With overrides on, the local flag state decides; otherwise the remote value is used.
    private fun resolveFlag(override: Boolean, flag: ToggleSetting, remoteEnabled: Boolean): Boolean =
        if (override) {
            // For example, override on with FollowCfg and remoteEnabled false gives false, while
            // On gives true whatever the remote value is.
            when (flag) {
                ToggleSetting.Off -> false
                ToggleSetting.FollowCfg -> remoteEnabled
                ToggleSetting.On -> true
            }
        } else {
            remoteEnabled
        }
}
