/*
 * Turns one snapshot of the latest values from eleven combined flows into a TrackingListViewState2
 * and emits it. It reads the values by position and records the shipments on the view model. It
 * then splits shipments into incoming, sending and returns, and builds list items for each group
 * with the same images, theme, config and selection. The emitted state always has loading turned
 * off.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.data.TrackingListViewState2
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.tracking.list.v2.utils.DeliveryImages
import com.zendeno.tracking.list.v2.utils.getMessageListItems
import com.zendeno.tracking.list.v2.utils.getPromptsAsListItems
import com.zendeno.tracking.list.v2.utils.splitIncomingOutgoing
import com.zendeno.tracking.list.v2.utils.splitSendingReturns

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCombiner(
    private val viewModel: TrackingListViewModel2,
) : suspend (FlowCollector<TrackingListViewState2>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<TrackingListViewState2>, values: Array<Any?>) {
        // Values arrive in the order of the combined flows
        val editing = values[0] as TrackingListState
        // Generic casts like this are unchecked, so wrong element types only fail later, where the
        // elements are used.
        val shipments = values[1] as List<TrackingItemData>
        val deliveryImages = values[2] as Map<String, DeliveryImageState>
        val usersMessages = values[3] as Pair<List<TrackingItemData>, List<TrackingItemData>>
        val prompts = values[4] as List<Any>
        val theme = values[5] as ZendeNoAppTheme
        val jalleVan = values[6] as JalleVanConfig
        val deliveryImagesEnabled = values[7] as Boolean
        val images = values[8] as DeliveryImages
        val itemsGroup = values[9] as List<Any>
        val incomingSendingList = values[10] as List<Any>
        val (messages, messageStates) = usersMessages

        // Runs on every combined emission, so the view model's shipment list follows each new
        // snapshot.
        viewModel.setShipments(shipments)

        // Selection applies only while editing; outside edit mode no item is passed as checked,
        // even if checkedShipments still holds entries.
        val selected = if (editing.editing) editing.checkedShipments else emptyMap()

        val (incoming, outgoing) = shipments.splitIncomingOutgoing()
        // Only the outgoing part is split again, into sending and returns; incoming shipments stay
        // one group.
        val (sending, returns) = outgoing.splitSendingReturns()

        val incomingMessages = getMessageListItems(messages, messageStates)
        val messagePrompts = prompts.getPromptsAsListItems()

        // The three calls differ only in the shipment group, so images, theme, config, image
        // states, selection and incomingSendingList apply alike to every section.
        val incomingListItems = viewModel.buildTrackingListItems(
            incoming, images, theme, jalleVan, deliveryImages, selected, incomingSendingList,
        )
        val outgoingListItems = viewModel.buildTrackingListItems(
            sending, images, theme, jalleVan, deliveryImages, selected, incomingSendingList,
        )
        val returnListItems = viewModel.buildTrackingListItems(
            returns, images, theme, jalleVan, deliveryImages, selected, incomingSendingList,
        )

        // editMode takes the raw checkedShipments even when the selection above was emptied, and
        // itemsGroup is passed as itemsForRemoval.
        collector.emit(
            TrackingListViewState2(
                showLoading = false,
                prompts = messagePrompts,
                incomingPackages = incomingMessages,
                incoming = incomingListItems,
                outgoing = outgoingListItems,
                returns = returnListItems,
                editMode = EditMode(editing.editing, editing.checkedShipments),
                deliveryImagesEnabled = deliveryImagesEnabled,
                itemsForRemoval = itemsGroup,
            ),
        )
    }
}
