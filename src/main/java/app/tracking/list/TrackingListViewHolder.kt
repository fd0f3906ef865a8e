/*
 * Binds each kind of tracking-list row to its view through a sealed family of holders. Each holder
 * either inflates its own layout into the parent or wraps a ComposeView. Callers build a holder
 * with its callbacks, then call the matching bind method with one list item. The holder keeps the
 * item's ids, quick-action data and analytics data, and the getters for them throw until bind has
 * run. Holders that implement CheckboxBindable can switch their checkbox later through
 * setCheckboxState without a full rebind. Compose rows replace their whole content on each bind
 * and report user actions back through the lambdas passed to the constructor.
 */
package app.tracking.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsData2
import app.core.toContentDescription
import app.diffadapter.ItemViewHolder
import app.inappmessaging.ui.InAppMessage
import app.inappmessaging.ui.InAppMessageBanner
import app.inappmessaging.ui.getBannerIcon
import app.layout.NoticeKind
import app.pickup.handlers.R
import app.resources2.StringIds
import app.shipments.list.BannerActionType
import app.shipments.list.CheckboxState
import app.shipments.list.CheckboxState.Checked
import app.shipments.list.CheckboxState.Gone
import app.shipments.list.ShipmentListItem.ActionPrompt
import app.shipments.list.ShipmentListItem.Banner
import app.shipments.list.ShipmentListItem.InAppMessagingBanner
import app.shipments.list.ShipmentListItem.MultiItemShipmentBubble
import app.shipments.list.ShipmentListItem.MultiItemShipmentHeader
import app.shipments.list.ShipmentListItem.MultiItemShipmentItem
import app.shipments.list.ShipmentListItem.TrackingInfo
import app.tracking.prompt.PromptType
import app.tracking.prompt.TrackingListPrompt
import app.tracking3.QuickActionData
import app.tracking3.getStatusColorRes
import app.tracking3.getStatusIconRes
import app.tracking3.getStatusLabelRes
import ui.Theme
import app.ui.compose.ZendeNoTheme
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import app.ui.dividers.DividerItem
import app.views.inflate
import com.google.android.material.checkbox.MaterialCheckBox
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.tracking.views.TrackingListBubbleView
import p60.u_2

/**
 * Sealed, so a when over the holder kinds can be exhaustive; every subclass is nested in this
 * class.
 */
sealed class TrackingListViewHolder(view: View) : ItemViewHolder(view) {

    /**
     * Header row of a multi-item shipment. It shows the title and a formatted parcel count and, as
     * a CheckboxBindable, exposes the shipment id and accepts checkbox updates.
     */
    class ShipmentHeaderViewHolder(parent: ViewGroup) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_multi_item_shipment_header)
    ), CheckboxBindable {

        private val checkBox: MaterialCheckBox = itemView.findViewById(R.id.checkbox)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val iconView: View = itemView.findViewById(R.id.icon)
        private val parcelCountView: TextView = itemView.findViewById(R.id.parcel_count)
        /**
         * Assigned on every bind; reading it before the first bindShipmentHeader throws
         * UninitializedPropertyAccessException.
         */
        lateinit var quickActionData: QuickActionData
        private var shipmentIdValue: ShipmentId? = null
        private var itemIdValue: ItemId? = null
        lateinit var analyticsData: AnalyticsData2

        /**
         * Stores the data that other code reads later before touching the views. It ends with
         * setCheckboxState so that clickability and the checkbox and icon visibility match the
         * item. The parcel count is the single argument to a format string, so a count of 3 is
         * formatted by that resource.
         */
        fun bindShipmentHeader(item: MultiItemShipmentHeader) {
            ib0.a_2.a.a("Multi item shipment rebind")

            quickActionData = item.shipmentQuickActionData
            shipmentIdValue = item.shipmentId
            analyticsData = item.analyticsData

            titleView.text = item.title
            parcelCountView.text = itemView.context.getString(
                StringIds.tracking_list_multi_item_shipment_header_title,
                item.parcelCount
            )
            setCheckboxState(item.checkboxState)
        }

        val itemId get() = requireNotNull(itemIdValue)

        /**
         * The backing field starts null, so requireNotNull throws IllegalArgumentException if this
         * is read before any bind.
         */
        override val shipmentId get() = requireNotNull(shipmentIdValue)

        /**
         * Gone means no selection: the row is neither clickable nor focusable, the checkbox leaves
         * the layout and the icon shows. Any other state makes the row clickable, shows the
         * checkbox and hides the icon as INVISIBLE, so the icon still takes up its space. Only
         * Checked ticks the box, so a visible unchecked state shows an empty box.
         */
        override fun setCheckboxState(checkboxState: CheckboxState) {
            itemView.isClickable = checkboxState != Gone
            itemView.isFocusable = checkboxState != Gone

            checkBox.visibility = if (checkboxState != Gone) View.VISIBLE else View.GONE

            checkBox.isChecked = checkboxState == Checked

            iconView.visibility = if (checkboxState == Gone) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * One parcel inside a multi-item shipment. It has no checkbox and instead exposes flags and
     * data that other code reads after bind.
     */
    class ShipmentItemViewHolder(parent: ViewGroup) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_multi_item_shipment_item)
    ) {

        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val statusView: TextView = itemView.findViewById(R.id.status)
        private var shipmentIdValue: ShipmentId? = null
        lateinit var titleText: String
        lateinit var quickActionData: QuickActionData
        lateinit var analyticsData: AnalyticsData2

        /**
         * The setter keeps click and focus in step with the flag, so true makes the row ignore
         * taps and keyboard focus.
         */
        var isDisabled: Boolean = false
            set(value) {
                field = value
                itemView.isClickable = !value
                itemView.isFocusable = !value
            }

        /**
         * Read-only from outside; only bindItem sets it, from whether the item has a bubble.
         */
        var isHighlighted: Boolean = false
            private set

        /**
         * Only bindItem sets this; it is true for the last item in its shipment group.
         */
        var isPromoted: Boolean = false
            private set

        private var statusCode: Int? = null

        private var itemIdValue: ItemId? = null

        /**
         * The item's status sets three views: the icon, the label (which also depends on whether
         * the parcel was marked delivered by hand) and the label's colour from getStatusColorRes.
         * isDisabled is assigned last through its setter, so edit mode turns off click and focus.
         */
        fun bindItem(item: MultiItemShipmentItem) {
            itemIdValue = item.itemId
            shipmentIdValue = item.shipmentId
            analyticsData = item.analyticsData
            quickActionData = item.quickActionData
            isPromoted = item.isLastItemInShipmentGroup
            isHighlighted = item.hasBubble
            statusCode = item.revealColorId
            titleText = item.title
            titleView.text = item.title
            iconView.setImageResource(getStatusIconRes(item.status))
            statusView.setText(getStatusLabelRes(item.status, item.isManuallyMarkedAsDelivered))
            statusView.setTextColor(q4.a_2.c(itemView.context, getStatusColorRes(item.status)))

            isDisabled = item.isEditMode
        }

        val itemId get() = requireNotNull(itemIdValue)

        val shipmentId get() = requireNotNull(shipmentIdValue)
    }

    /**
     * Single-parcel row with an optional bubble and an optional debug line. It takes part in
     * selection through CheckboxBindable and reports its divider type to the divider logic.
     */
    class TrackingItemViewHolder(
        parent: ViewGroup,
        private val onBubbleActionClickedCallback: u_2
    ) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_item)
    ), CheckboxBindable, DividerItem {

        override val dividerType: Int
            get() = 2

        private val checkBox: MaterialCheckBox = itemView.findViewById(R.id.checkbox)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val statusView: TextView = itemView.findViewById(R.id.status)
        private val bubbleView: TrackingListBubbleView = itemView.findViewById(R.id.bubble)
        private val debugView: TextView = itemView.findViewById(R.id.debug)
        private var isCheckboxVisible: Boolean = false
        private var itemIdValue: ItemId? = null
        private var shipmentIdValue: ShipmentId? = null
        lateinit var titleText: String
        lateinit var quickActionData: QuickActionData
        lateinit var analyticsData: AnalyticsData2
        private var statusCode: Int? = null
        /**
         * Records whether the last bound item had bubble data. setCheckboxState can be called
         * later without the item and needs this to decide whether the bubble comes back.
         */
        private var hasBubble: Boolean = false

        /**
         * The title's content description goes through toContentDescription instead of using the
         * raw title.
         */
        fun bindItem(item: TrackingInfo) {
            statusCode = item.revealColorId
            itemIdValue = item.itemId
            shipmentIdValue = item.shipmentId
            quickActionData = item.quickActionData
            analyticsData = item.analyticsData

            titleText = item.title
            titleView.text = item.title
            titleView.contentDescription = toContentDescription(item.title)

            iconView.setImageResource(getStatusIconRes(item.status))
            statusView.setText(getStatusLabelRes(item.status, item.isManuallyMarkedAsDelivered))
            statusView.setTextColor(q4.a_2.c(itemView.context, getStatusColorRes(item.status)))

            // Must be updated before the setCheckboxState call at the end of this method, because
            // that call recomputes bubble visibility from it.
            hasBubble = item.trackingListBubbleData != null
            // This visibility is provisional: setCheckboxState at the end of bind hides the bubble
            // again whenever the checkbox state is not Gone. The callback from the constructor is
            // passed to the bubble on each bind.
            if (item.trackingListBubbleData != null) {
                bubbleView.visibility = View.VISIBLE
                bubbleView.bindData(item.trackingListBubbleData, onBubbleActionClickedCallback)
            } else {
                bubbleView.visibility = View.GONE
            }

            // The debug line shows only when its text has non-whitespace content. Null, empty or
            // blank text such as "  " hides the view.
            if (item.debugText.isNullOrBlank().not()) {
                debugView.text = item.debugText
                debugView.visibility = View.VISIBLE
            } else {
                debugView.visibility = View.GONE
            }

            setCheckboxState(item.checkboxState)
        }

        val itemId get() = requireNotNull(itemIdValue)

        override val shipmentId get() = requireNotNull(shipmentIdValue)

        /**
         * Unlike the header, the icon becomes GONE rather than INVISIBLE when the checkbox shows,
         * so the icon and checkbox swap space. The bubble shows only when the state is Gone and
         * the bound item had bubble data; Checked with hasBubble true still hides it.
         */
        override fun setCheckboxState(checkboxState: CheckboxState) {
            isCheckboxVisible = checkboxState != Gone

            checkBox.visibility = if (checkboxState != Gone) View.VISIBLE else View.GONE

            checkBox.isChecked = checkboxState == Checked

            iconView.visibility = if (checkboxState == Gone) View.VISIBLE else View.GONE

            bubbleView.visibility = if (checkboxState == Gone && hasBubble) View.VISIBLE else View.GONE
        }
    }

    /**
     * Row whose inflated root is the bubble itself. bindBubble casts itemView, so it depends on
     * the layout's root being a TrackingListBubbleView and throws ClassCastException otherwise.
     */
    class TrackingBubbleViewHolder(
        parent: ViewGroup,
        private val onBubbleActionClickedCallback: u_2
    ) : TrackingListViewHolder(
        parent.inflate(R.layout.list_item_tracking_list_bubble)
    ) {

        fun bindBubble(item: MultiItemShipmentBubble) {
            (itemView as TrackingListBubbleView).bindData(item.trackingListBubbleData, onBubbleActionClickedCallback)
        }
    }

    /**
     * The ComposeView built from the parent's context is both the item view and the content host.
     * Each bind replaces its content. Closing the message passes its message id to
     * onInAppMessageDismissed.
     */
    class InAppMessageViewHolder(
        parent: ViewGroup,
        private val composeView: ComposeView = ComposeView(parent.context),
        private val onInAppMessageDismissed: (InAppMessageId) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        fun bindInAppMessage(item: InAppMessagingBanner) {
            composeView.setContent {
                ZendeNoTheme {
                    InAppMessage(
                        modifier = Modifier.padding(top = if (item.isAddTopSpacing) 4.dp else 0.dp),
                        data = item.data,
                        onClose = { onInAppMessageDismissed(item.data.messageId) },
                    )
                }
            }
        }
    }

    /**
     * Banner row drawn with InAppMessageBanner. A tap on the banner and a tap on its close button
     * both pass the banner's action type, each through its own callback.
     */
    class BannerViewHolder(
        parent: ViewGroup,
        private val composeView: ComposeView = ComposeView(parent.context),
        private val onBannerClosedClickedCallback: (BannerActionType) -> Unit,
        private val onBannerClickedCallback: (BannerActionType) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        /**
         * appTheme is passed to getBannerIcon together with the mapped message type to pick the
         * icon. Only WarningSharp is marked critical, and banners never show a link.
         */
        fun bindBanner(item: Banner, appTheme: Theme) {
            composeView.setContent {
                ZendeNoTheme {
                    InAppMessageBanner(
                        modifier = Modifier
                            .clickable(onClick = { onBannerClickedCallback(item.bannerActionType) }),
                        titleText = item.title,
                        imageRes = getBannerIcon(
                            messageType = when (item.bannerType) {
                                // With no else branch, this when compiles only if these four
                                // branches cover every NoticeKind, so adding a kind requires a new
                                // mapping here.
                                NoticeKind.Notice -> InAppMessagingData.MessageType.Info
                                NoticeKind.Warning -> InAppMessagingData.MessageType.Warning
                                NoticeKind.WarningSharp -> InAppMessagingData.MessageType.CriticalWarning
                                NoticeKind.Announcement -> InAppMessagingData.MessageType.Announcement
                            },
                            theme = appTheme
                        ),
                        bodyText = item.description,
                        isDismissButtonVisible = item.isDismissable,
                        isCriticalWarning = item.bannerType == NoticeKind.WarningSharp,
                        onClose = { onBannerClosedClickedCallback(item.bannerActionType) },
                        linkTitle = null,
                        linkUrl = null,
                    )
                }
            }
        }
    }

    /**
     * Row whose content depends on the prompt type. All three callbacks receive that type, so one
     * handler can tell the prompts apart.
     */
    class ActionPromptViewHolder(
        parent: ViewGroup,
        private val composeView: ComposeView = ComposeView(parent.context),
        private val onPromptPrimaryButton: (PromptType) -> Unit,
        private val onPromptSecondaryButton: (PromptType) -> Unit,
        private val onPromptLinkClicked: (PromptType) -> Unit,
    ) : TrackingListViewHolder(composeView) {

        /**
         * Only the two add-phone types and DownloadNorwegianApp set content. Any other type falls
         * into the empty branch and does not call setContent on this bind.
         */
        fun bindPrompt(item: ActionPrompt) {
            val promptData = item.promptData
            when (promptData.type) {
                // Both add-phone variants use TrackingListPrompt with the whole prompt data, and
                // its two buttons call the primary and secondary callbacks.
                PromptType.AddPhone, PromptType.AddPhoneSingleCTA -> {
                    composeView.setContent {
                        ZendeNoTheme {
                            TrackingListPrompt(
                                promptData = item.promptData,
                                primaryButtonClick = {
                                    onPromptPrimaryButton(item.promptData.type)
                                },
                                secondaryButtonClick = {
                                    onPromptSecondaryButton(item.promptData.type)
                                }
                            )
                        }
                    }
                }
                // Shown as a dismissable banner with a 24dp icon and text styles whose font scale
                // is capped. Closing it counts as the secondary action, and tapping the link calls
                // onPromptLinkClicked.
                PromptType.DownloadNorwegianApp -> {
                    composeView.setContent {
                        ZendeNoTheme {
                            InAppMessageBanner(
                                modifier = Modifier,
                                titleText = promptData.title,
                                titleTextStyle = TypographyDefaults.bodyMedium.withCappedFontScale(),
                                imageRes = promptData.iconRes,
                                imageSize = 24.dp,
                                bodyText = promptData.description,
                                bodyTextStyle = TypographyDefaults.bodyLarge.withCappedFontScale(),
                                actionButtonTextStyle = TypographyDefaults.bodyMedium.withCappedFontScale(),
                                isDismissButtonVisible = true,
                                isCriticalWarning = false,
                                linkTitle = promptData.linkTitle,
                                linkUrl = promptData.linkUrl,
                                onClose = { onPromptSecondaryButton(item.promptData.type) },
                                onLinkClick = {
                                    onPromptLinkClicked(promptData.type)
                                },
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
