/*
 * Turns one set of latest combined flow values into a TrackingListViewState and emits it. It
 * relies on a fixed order: the flow array given to CombineFlow must put each source at the index
 * cast here, or a cast fails with ClassCastException on the first emission. The bundle version and
 * language are read from the view model on each call, so a change to them alone emits nothing; it
 * shows up only when some combined flow emits.
 */
package app.shipment

import ui.Theme
import app.preferences.AdIdentifier
import app.shipments.list.DeliveredShipmentItem
import app.shipments.list.StorageCarouselItem
import app.shipments.list.StorageTrackingItem
import app.shipments.list.TrackingAdLine
import app.shipments.list.TrackingListViewState
import app.tracking.state.EditMode
import app.tracking.state.TrackingListState
import kotlinx.coroutines.flow.FlowCollector
import app.config3.FeatureToggles
import app.config3.MessagingConfig

class CombineStateFunction(
    private val viewModel: TrackingListViewModel
) : suspend (FlowCollector<TrackingListViewState>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<TrackingListViewState>, values: Array<Any?>) {
        val trackingListState = ((values[0] as TrackingListState))
        val banners = ((values[1] as List<TrackingAdLine>))
        val adStates = ((values[2] as Map<AdIdentifier, Boolean>))
        // Index 3 holds two lists at once: carousel items first, delivered shipment items second.
        val pair = ((values[3] as Pair<*, *>))
        val carouselItems = ((pair.first as List<StorageCarouselItem>))
        val deliveredShipmentsItems = ((pair.second as List<DeliveredShipmentItem>))
        val trackingItems = ((values[4] as List<StorageTrackingItem>))
        val theme = ((values[5] as Theme))
        val infoDialogAlreadyShown = ((values[6] as Boolean))
        val messagingConfig = ((values[7] as MessagingConfig))
        // The value at index 8 is only type-checked, it is not used.
        ((values[8] as Number)).toLong()
        val useVideoInTrackingList = ((values[9] as Boolean))
        val featureToggles = ((values[10] as FeatureToggles))
        // Edit mode is rebuilt from the list state's editing flag and checked shipments on every
        // emission.
        collector.emit(
            TrackingListViewState(
                false,
                carouselItems,
                deliveredShipmentsItems,
                trackingItems,
                banners,
                adStates,
                theme,
                EditMode(trackingListState.isEditing, trackingListState.checkedShipments),
                infoDialogAlreadyShown,
                messagingConfig,
                (viewModel.featureToggleRepository.getBundleVersion()),
                viewModel.commonPreferences.language,
                useVideoInTrackingList,
                featureToggles
            )
        )
    }
}
