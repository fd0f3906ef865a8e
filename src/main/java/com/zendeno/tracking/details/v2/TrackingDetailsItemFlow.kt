/*
 * Merges six input streams into one stream of display-ready tracking details. Once each input has
 * emitted at least once, every later change recasts the latest values by position. It then passes
 * them, with caches, repositories and settings read from the view model at that moment, into the
 * conversion of the persisted item. The order of the flows array is therefore a contract with the
 * caller.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsChatAvailability
import com.zendeno.tracking.details.fragment.mvp.toTrackingDetailsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class TrackingDetailsItemFlow(
    private val flows: Array<Flow<Any?>>,
    private val viewModel: TrackingDetailsViewModel,
) : Flow<TrackingDetailsItem?> {
    override suspend fun collect(collector: FlowCollector<TrackingDetailsItem?>) =
        combine(flows = flows) {
            // The slots are fixed: 0 feature toggles, 1 persisted item, 2 live tracking pair, 3
            // chat availability, 4 timestamp, 5 active country flag. A flow in the wrong slot
            // throws ClassCastException on the first combination.
            val featureToggles = it[0] as FeatureToggles
            val detailsItem = it[1] as PersistedDetailsItem?
            val liveTrackInfo = it[2] as Pair<ItemId, LiveTrackingData?>?
            val chatAvailability = it[3] as TrackingDetailsChatAvailability
            // Any Number type is accepted here, so an Int 42 and a Long 42L both become 42L.
            val timestamp = (it[4] as Number).toLong()
            val activeCountry = it[5] as Boolean

            // With no persisted item, the combination emits null rather than skipping the update.
            detailsItem?.toTrackingDetailsItem(
                context = viewModel.context,
                trackingDetailsRepository = viewModel.trackingDetailsRepository,
                currentPreferences = viewModel.preferencesRepository.currentPreferences(),
                jalleVanConfig = viewModel.jalleVanConfigRepository(),
                encryptedPreferences = viewModel.encryptedPreferencesRepository,
                senderInfoCache = viewModel.senderInfoCache,
                commonPreferences = viewModel.commonPreferences,
                sysaLorCache = viewModel.sysaLorCache,
                sysaLorLocationCache = viewModel.sysaLorLocationCache,
                trackingCommonRepository = viewModel.trackingCommonRepository,
                customsPaymentCache = viewModel.customsPaymentCache,
                defaultEtaStringCache = viewModel.defaultEtaStringCache,
                featureToggles = featureToggles,
                liveTrackInfo = liveTrackInfo,
                chatAvailability = chatAvailability,
                branding = viewModel.featureToggleRepository.branding(),
                activeCountry = activeCountry,
                customsDeadline = viewModel.featureToggleRepository.customsSoftDeadlineDays(),
                sendingTypeCache = viewModel.sendingTypeCache,
                sydatixCredentials = viewModel.sydatixCredentialsRepository,
                pickupCodeRepository = viewModel.pickupCodeRepository,
                showDKSysaLor = viewModel.featureToggleRepository.isDKSysaLorEnabled(),
            )
        }.collect(collector)

}
