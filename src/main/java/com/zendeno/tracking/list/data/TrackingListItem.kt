/*
 * Defines the rows of a tracking list as one sealed type, so a list differ can compare old and new
 * lists. For each row kind, isSameItem matches rows by a key: the item id, shipment id, bubble
 * item id, banner title and description, message id or prompt type. hasSameContents then uses
 * data-class equality, so any change to a field redraws the row. Two kinds check their arguments
 * on construction and throw IllegalArgumentException when a rule breaks.
 */
package com.zendeno.tracking.list.data

import com.melsanor.apputils.recyclerview.DiffUtilComparable
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.location.DistributionPointType
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.ui.TrackingBannerType
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.v2.data.card.TrackingListCardData
import com.zendeno.tracking.views.TrackingListBubbleData

/**
 * Being sealed, every row kind is declared here, so a when over TrackingListItem can be
 * exhaustive.
 */
public sealed class TrackingListItem : DiffUtilComparable<TrackingListItem> {

    public data class TrackingInfo(
        val itemId: ItemId,
        val shipmentId: ShipmentId,
        val title: String,
        val status: TrackingStatus,
        val revealColorId: Int,
        val checkboxState: CheckboxState,
        val analyticsData: TrackingListShipmentAnalyticsData,
        val trackingListBubbleData: TrackingListBubbleData?,
        val trackingListCardData: TrackingListCardData? = null,
        val quickActionData: QuickActionData,
        val manuallyMarkedAsDelivered: Boolean,
        val debugText: String? = null,
        val distributionPointType: DistributionPointType,
    ) : TrackingListItem() {
        override fun isSameItem(other: TrackingListItem): Boolean {
            // The safe cast gives null for any other row kind, and null never equals the non-null
            // itemId, so the result is false.
            return (other as? TrackingInfo)?.itemId == itemId
        }

        override fun hasSameContents(other: TrackingListItem): Boolean {
            // Data-class equality covers every constructor property, so even a changed debugText
            // or card data counts as new contents.
            return other == this
        }
    }

    public data class MultiItemShipmentHeader(
        val shipmentId: ShipmentId,
        val title: String,
        val parcelCount: Int,
        val checkboxState: CheckboxState,
        val shipmentQuickActionData: QuickActionData,
        val analyticsData: TrackingListShipmentAnalyticsData
    ) : TrackingListItem() {

        init {
            // A parcelCount of 0 or 1 throws; 2 or more is accepted.
            if (parcelCount <= 1) {
                throw IllegalArgumentException("Cannot have a multi item shipment header for a single item shipment")
            }
        }

        /**
         * Keyed by shipmentId, while the shipment's item rows are keyed by itemId, so the header
         * and its items never match each other.
         */
        override fun isSameItem(other: TrackingListItem) =
            (other as? MultiItemShipmentHeader)?.let {
                it.shipmentId == shipmentId
            } ?: false

        override fun hasSameContents(other: TrackingListItem) = other == this
    }

    public data class MultiItemShipmentItem(
        val itemId: ItemId,
        val shipmentId: ShipmentId,
        val title: String,
        val status: TrackingStatus,
        val isEditMode: Boolean,
        val isLastItemInShipmentGroup: Boolean,
        val hasBubble: Boolean,
        val revealColorId: Int,
        val manuallyMarkedAsDelivered: Boolean,
        val quickActionData: QuickActionData,
        val analyticsData: TrackingListShipmentAnalyticsData
    ) : TrackingListItem() {
        /**
         * Only another MultiItemShipmentItem can match, so a TrackingInfo with the same itemId is
         * treated as a different row.
         */
        override fun isSameItem(other: TrackingListItem) =
            (other as? MultiItemShipmentItem)?.let {
                it.itemId == itemId
            } ?: false

        override fun hasSameContents(other: TrackingListItem) = other == this
    }

    public data class MultiItemShipmentBubble(val trackingListBubbleData: TrackingListBubbleData) : TrackingListItem() {
        /**
         * Identity comes from the bubble data's itemId, not from its other fields.
         */
        override fun isSameItem(other: TrackingListItem): Boolean =
            (other as? MultiItemShipmentBubble)?.trackingListBubbleData?.itemId == trackingListBubbleData.itemId

        override fun hasSameContents(other: TrackingListItem) = other is MultiItemShipmentBubble && other == this

        init {
            // Runs on construction: a bubble with three actions throws, and one with two or fewer
            // is accepted.
            if (trackingListBubbleData.actions.size > 2) {
                throw IllegalArgumentException("Bubble supports at most 2 actions")
            }
        }
    }

    public data class Banner(
        val title: String,
        val description: String,
        val bannerType: TrackingBannerType,
        val bannerActionType: TrackingListBanner,
        val layoutTopBottomInsets: Pair<Int, Int>,
        val hasClickAction: Boolean,
        val isDismissable: Boolean,
        val showBottomDivider: Boolean
    ) : TrackingListItem() {
        /**
         * Because the title and description form the key, editing the text yields a removal and an
         * insertion, while changing only bannerType or another field is a contents change;
         * comparing with true turns a non-Banner's null into false.
         */
        override fun isSameItem(other: TrackingListItem) =
            (other as? Banner)?.let {
                it.title == title && it.description == description
            } == true

        override fun hasSameContents(other: TrackingListItem) = other == this
    }

    public data class InAppMessagingBanner(
        public val data: InAppMessagingData,
        public val addTopSpacing: Boolean,
    ) : TrackingListItem() {
        override fun isSameItem(other: TrackingListItem): Boolean {
            // Rows match when their messaging data ids are equal, whatever the addTopSpacing
            // value.
            return (other as? InAppMessagingBanner)?.data?.id == data.id
        }

        override fun hasSameContents(other: TrackingListItem): Boolean {
            return other == this
        }
    }

    public data class ActionPrompt(
        val data: TrackingListPromptData,
    ) : TrackingListItem() {
        override fun isSameItem(other: TrackingListItem): Boolean {
            // Keyed by prompt type, so two prompts of the same type are treated as the same row.
            return (other as? ActionPrompt)?.data?.type == data.type
        }

        override fun hasSameContents(other: TrackingListItem): Boolean {
            return other == this
        }
    }
}
