/*
 * Provides the RecyclerView view holders for the tracking list, with one subclass of a sealed base
 * for each kind of TrackingListItem. The prompt, banner and in-app message holders wrap a
 * ComposeView made from the parent's context and redraw it on every bind. The other holders
 * inflate an XML layout and look up their child views once, when they are built. Each bind copies
 * ids, quick action data and analytics data into fields that outside code reads later, so those
 * fields throw if read before the first bind. Holders that show a checkbox implement
 * CheckboxListItem, so their checkbox state can be rebound without a full bind.
 */
package com.zendeno.tracking.list.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.melsanor.apputils.common.ui.inflate
import com.melsanor.apputils.recyclerview.ViewHolder
import com.google.android.material.checkbox.MaterialCheckBox
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.decoration.DividableFullWidth
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.inappmessaging.ui.InAppMessagingBanner
import com.zendeno.inappmessaging.ui.getMediumImageRes
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.common.ui.TrackingBannerType
import com.zendeno.tracking.list.R
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.prompt.TrackingListPrompt
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.tracking.views.TrackingListBubbleView
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.QuickActionMenuAnchor
import timber.log.Timber

/**
 * Sealed, so a `when` over holders can cover every subclass without an else branch.
 */
sealed class TrackingListViewHolder(itemView: View) : ViewHolder(itemView) {

    /**
     * Both button callbacks receive the prompt's type rather than the whole item.
     */
    class ActionPromptItem(
        parent: ViewGroup,
        private val composeView: ComposeView =
            ComposeView(parent.context),
        private val onPromptPrimaryButton: (TrackingListPromptType) -> Unit,
        private val onPromptSecondaryButton: (TrackingListPromptType) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        /**
         * Calling setContent again on a reused holder replaces the earlier composition, so the
         * lambdas always capture the item from the latest bind.
         */
        fun bind(item: TrackingListItem.ActionPrompt) {
            composeView.setContent {
                ZendeNoTheme {
                    TrackingListPrompt(
                        data = item.data,
                        onPrimaryButton = { onPromptPrimaryButton(item.data.type) },
                        onSecondaryButton = { onPromptSecondaryButton(item.data.type) },
                    )
                }
            }
        }
    }

    class Banner(
        parent: ViewGroup,
        private val composeView: ComposeView =
            ComposeView(parent.context),
        private val onBannerClosedClickedCallback: (TrackingListBanner) -> Unit,
        private val onBannerClickedCallback: (TrackingListBanner) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        /**
         * A click anywhere on the banner and a click on its close button both report
         * item.bannerActionType, not the item itself.
         */
        fun bind(item: TrackingListItem.Banner, appTheme: ZendeNoAppTheme) {
            composeView.setContent {
                ZendeNoTheme {
                    val modifier = Modifier.clickable {
                        onBannerClickedCallback(item.bannerActionType)
                    }
                    // This `when` is an expression, so it must cover every TrackingBannerType;
                    // adding a banner type stops compilation until a branch is added here.
                    val messageType = when (item.bannerType) {
                        TrackingBannerType.Notice -> InAppMessagingData.MessageType.Info
                        TrackingBannerType.Warning -> InAppMessagingData.MessageType.Warning
                        TrackingBannerType.Announcement -> InAppMessagingData.MessageType.Announcement
                        // WarningSharp is the only type that maps to CriticalWarning, and it also
                        // sets isCriticalWarning in the call below.
                        TrackingBannerType.WarningSharp -> InAppMessagingData.MessageType.CriticalWarning
                    }
                    // The link title and URL are always passed as null for tracking banners.
                    InAppMessagingBanner(
                        modifier = modifier,
                        imageRes = getMediumImageRes(messageType, appTheme),
                        title = item.title,
                        description = item.description,
                        showClose = item.isDismissable,
                        onDismissClicked = { onBannerClosedClickedCallback(item.bannerActionType) },
                        isCriticalWarning = item.bannerType == TrackingBannerType.WarningSharp,
                        linkTitle = null,
                        url = null,
                    )
                }
            }
        }
    }

    class InAppMessagingBannerItem(
        parent: ViewGroup,
        private val composeView: ComposeView =
            ComposeView(parent.context),
        private val onInAppMessageDismissed: (InAppMessageId) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        fun bind(item: TrackingListItem.InAppMessagingBanner) {
            composeView.setContent {
                ZendeNoTheme {
                    // Adds 4dp of top padding only when addTopSpacing is set, and none otherwise.
                    InAppMessage(
                        modifier = Modifier.padding(top = if (item.addTopSpacing) 4.dp else 0.dp),
                        data = item.data,
                        onDismissClicked = { onInAppMessageDismissed(item.data.id) },
                    )
                }
            }
        }
    }

    /**
     * The callback passes through a bubble action with the item and shipment ids, two nullable
     * strings, analytics data and the menu anchor.
     */
    class MultiItemShipmentBubble(
        parent: ViewGroup,
        private val onBubbleActionClickedCallback: (
            TrackingAction,
            ItemId,
            ShipmentId,
            String?,
            String?,
            TrackingListItemAnalyticsData,
            anchor: QuickActionMenuAnchor,
        ) -> Unit,
    ) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_bubble)
    ) {

        fun bind(item: TrackingListItem.MultiItemShipmentBubble) {
            // Assumes the inflated layout's root is a TrackingListBubbleView; any other root makes
            // this cast throw.
            val view = itemView as TrackingListBubbleView
            view.setContent(item.trackingListBubbleData, onBubbleActionClickedCallback)
        }
    }

    class MultiItemShipmentHeader(parent: ViewGroup) : TrackingListViewHolder(
        parent.inflate(
            R.layout.list_item_tracking_list_multi_item_shipment_header,
        )
    ), CheckboxListItem {

        /**
         * Lateinit fields throw UninitializedPropertyAccessException if read before bind assigns
         * them.
         */
        lateinit var quickActionData: QuickActionData
        lateinit var analyticsData: TrackingListShipmentAnalyticsData

        /**
         * requireNotNull throws IllegalArgumentException until bind has stored a shipment id.
         */
        override val shipmentId: ShipmentId
            get() = requireNotNull(_shipmentId)

        private var _shipmentId: ShipmentId? = null

        val itemId: ItemId
            get() = requireNotNull(_itemId)
        private var _itemId: ItemId? = null

        /**
         * The non-null assertion makes construction fail at once if the layout lacks this id.
         */
        private val checkBox: MaterialCheckBox = itemView.findViewById<MaterialCheckBox>(R.id.checkbox)!!
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        private val iconView: View = itemView.findViewById<View>(R.id.icon)!!
        private val parcelCountView: TextView = itemView.findViewById<TextView>(R.id.parcel_count)!!

        fun bind(item: TrackingListItem.MultiItemShipmentHeader) {
            Timber.d("Multi item shipment rebind")
            quickActionData = item.shipmentQuickActionData
            _shipmentId = item.shipmentId
            analyticsData = item.analyticsData
            titleView.text = item.title
            // Puts item.parcelCount into the translated header template.
            parcelCountView.text = itemView.context.getString(
                com.zendeno.common.translations.R.string.tracking_list_multi_item_shipment_header_title,
                item.parcelCount,
            )

            bindCheckboxState(item.checkboxState)
        }

        /**
         * When the state is Gone the row cannot be clicked or focused and the icon shows.
         * Otherwise the icon is made invisible, keeping its space, and the checkbox takes over.
         * For example, Checked gives allowInteraction true, a hidden icon and a visible, ticked
         * checkbox.
         */
        override fun bindCheckboxState(checkboxState: CheckboxState) {
            val allowInteraction = checkboxState != CheckboxState.Gone
            itemView.isClickable = allowInteraction
            itemView.isFocusable = allowInteraction

            iconView.isInvisible = allowInteraction
            checkBox.isGone = checkboxState == CheckboxState.Gone
            checkBox.isChecked = checkboxState == CheckboxState.Checked
        }
    }

    class MultiItemShipmentItem(parent: ViewGroup) : TrackingListViewHolder(
        parent.inflate(
            R.layout.list_item_tracking_list_multi_item_shipment_item,
        )
    ) {
        lateinit var quickActionData: QuickActionData
        lateinit var analyticsData: TrackingListShipmentAnalyticsData
        /**
         * These fields keep a copy of the bound item's layout flags and title for code that reads
         * the holder after binding.
         */
        var isLastViewHolderInGroup: Boolean = false
        var hasBubble: Boolean = false
        private var revealColorId: Int? = null
        lateinit var title: String
        var isEditMode: Boolean = false

        val itemId: ItemId
            get() = requireNotNull(_itemId)
        private var _itemId: ItemId? = null

        val shipmentId: ShipmentId
            get() = requireNotNull(_shipmentId)
        private var _shipmentId: ShipmentId? = null

        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        private val statusView: TextView = itemView.findViewById<TextView>(R.id.status)!!

        /**
         * All stored fields are set before any view is touched, and edit mode is applied last.
         */
        fun bind(item: TrackingListItem.MultiItemShipmentItem) {
            _itemId = item.itemId
            _shipmentId = item.shipmentId
            analyticsData = item.analyticsData
            quickActionData = item.quickActionData

            isLastViewHolderInGroup = item.isLastItemInShipmentGroup
            hasBubble = item.hasBubble
            revealColorId = item.revealColorId
            title = item.title

            titleView.text = item.title
            iconView.setImageResource(item.status.listIconRes())
            // The short status text depends on both the status and whether the item was manually
            // marked as delivered.
            statusView.setText(item.status.asShortStatusStringRes(item.manuallyMarkedAsDelivered))
            statusView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.status.getStatusColorRes()
                )
            )
            setIsEditMode(item.isEditMode)
        }

        /**
         * Can be called alone to switch edit mode without a full rebind. In edit mode the row is
         * neither clickable nor focusable.
         */
        fun setIsEditMode(isEditMode: Boolean) {
            this.isEditMode = isEditMode
            itemView.isClickable = !isEditMode
            itemView.isFocusable = !isEditMode
        }
    }

    class TrackingItem(
        parent: ViewGroup,
        private val onBubbleActionClickedCallback: (
            TrackingAction,
            ItemId,
            ShipmentId,
            String?,
            String?,
            TrackingListItemAnalyticsData,
            anchor: QuickActionMenuAnchor,
        ) -> Unit,
    ) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_item)
    ), CheckboxListItem, DividableFullWidth {

        /**
         * Like the other holders, these are only valid after bind.
         */
        lateinit var quickActionData: QuickActionData
        lateinit var analyticsData: TrackingListShipmentAnalyticsData
        override val shipmentId: ShipmentId
            get() = requireNotNull(_shipmentId)
        private var _shipmentId: ShipmentId? = null

        val itemId: ItemId
            get() = requireNotNull(_itemId)
        private var _itemId: ItemId? = null

        private var revealColorId: Int? = null
        lateinit var title: String
        /**
         * Kept so that bindCheckboxState, which may be called without bind, knows whether a bubble
         * exists.
         */
        private var hasBubble: Boolean = false
        /**
         * True for every checkbox state except Gone.
         */
        private var checkboxVisible: Boolean = false

        private val checkBox: MaterialCheckBox = itemView.findViewById<MaterialCheckBox>(R.id.checkbox)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        private val statusView: TextView = itemView.findViewById<TextView>(R.id.status)!!
        /**
         * The same bubble view type that MultiItemShipmentBubble uses as its whole row.
         */
        private val bubbleView: TrackingListBubbleView = itemView.findViewById<TrackingListBubbleView>(R.id.bubble)!!
        private val debugView: TextView = itemView.findViewById<TextView>(R.id.debug)!!

        fun bind(item: TrackingListItem.TrackingInfo) {
            revealColorId = item.revealColorId
            quickActionData = item.quickActionData
            _itemId = item.itemId
            _shipmentId = item.shipmentId
            analyticsData = item.analyticsData

            title = item.title
            titleView.text = item.title
            iconView.setImageResource(item.status.listIconRes())
            statusView.setText(item.status.asShortStatusStringRes(item.manuallyMarkedAsDelivered))
            statusView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.status.getStatusColorRes()
                )
            )
            // The bubble shows only when the item carries bubble data; the visibility set here can
            // be changed again by bindCheckboxState below.
            hasBubble = item.trackingListBubbleData != null
            if (item.trackingListBubbleData != null) {
                bubbleView.isVisible = true
                bubbleView.setContent(item.trackingListBubbleData, onBubbleActionClickedCallback)
            } else {
                bubbleView.isGone = true
            }
            // A null or blank debug text hides the view, so a string of only spaces is never
            // shown.
            if (item.debugText.isNullOrBlank()) {
                debugView.isGone = true
            } else {
                debugView.isVisible = true
                debugView.text = item.debugText
            }
            // Must run last, because it overrides the icon and bubble visibility set above.
            bindCheckboxState(item.checkboxState)
        }

        /**
         * Shows either the checkbox or the icon, never both at once.
         */
        override fun bindCheckboxState(checkboxState: CheckboxState) {
            checkboxVisible = checkboxState != CheckboxState.Gone
            checkBox.isGone = !checkboxVisible
            checkBox.isChecked = checkboxState == CheckboxState.Checked
            iconView.isVisible = !checkboxVisible
            // The bubble is visible only when no checkbox is shown and a bubble exists. For
            // example, Checked with a bubble hides it, while Gone with a bubble shows it, and Gone
            // with no bubble keeps it hidden.
            bubbleView.isGone = !(!checkboxVisible && hasBubble)
        }

        /**
         * Returns the same fixed flag value for every row, whatever was bound.
         */
        override fun fullWidthDividerFlags() = 2
    }
}
