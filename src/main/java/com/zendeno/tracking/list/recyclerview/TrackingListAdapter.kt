/*
 * Turns a tracking-list view state into a flat RecyclerView list of rows: onViewModelLoaded copies
 * the view state into the adapter's State and calls dispatchUpdates, and State.buildItems turns
 * those fields into TrackingListItem rows. Outside edit mode, banners, in-app messages and prompts
 * come first, then one or more rows for each shipment group. getItemViewType maps each row class
 * to a number, createNewViewHolder maps that number back to a holder class, and onBindViewHolder
 * casts the row to the type that holder expects, so these three tables must stay in step.
 * getChangePayload marks checkbox and edit-mode changes with payload strings, and handlePayloads
 * applies them to already-bound holders.
 */
package com.zendeno.tracking.list.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.melsanor.apputils.recyclerview.DiffUtilComparable
import com.melsanor.apputils.recyclerview.DiffUtilComparableAdapterState
import com.melsanor.apputils.recyclerview.StatefulRecyclerViewAdapter
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.preferences.Preferences
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.common.ui.createLayoutInsets
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.data.TrackingListViewState
import app.tracking.prompt.TrackingListPromptData
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import com.zendeno.ui.compose.QuickActionMenuAnchor

/**
 * The click callbacks are handed to each view holder when it is created, not when it is bound, so
 * one holder instance keeps the same callbacks for its whole life.
 */
class TrackingListAdapter(
    context: Context,
    preferences: Preferences,
    onActionClickedCallback: (TrackingAction, ItemId, ShipmentId, String?, String?, TrackingListItemAnalyticsData, QuickActionMenuAnchor?) -> Unit,
    onBannerCloseClickedCallback: (TrackingListBanner) -> Unit,
    onBannerClickedCallback: (TrackingListBanner) -> Unit,
    onInAppMessageDismissClickedCallback: (InAppMessageId) -> Unit,
    onPromptPrimaryButton: (TrackingListPromptType) -> Unit,
    onPromptSecondaryButton: (TrackingListPromptType) -> Unit,
    showBubbles: Boolean = true,
    commonPreferences: CommonPreferences,
) : StatefulRecyclerViewAdapter<TrackingListAdapter.State, TrackingListViewHolder>(
    context,
    TrackingListAdapter.State(showBubbles, preferences, commonPreferences)
) {
    /**
     * Plain constructor parameters can be used only in initializers, so they are copied into
     * properties here to make them reachable from createNewViewHolder.
     */
    private val actionClickedCallback = onActionClickedCallback
    private val bannerCloseClickedCallback = onBannerCloseClickedCallback
    private val bannerClickedCallback = onBannerClickedCallback
    private val inAppMessageDismissClickedCallback = onInAppMessageDismissClickedCallback
    private val promptPrimaryButtonCallback = onPromptPrimaryButton
    private val promptSecondaryButtonCallback = onPromptSecondaryButton

    /**
     * Holds every input buildItems reads; the var fields are overwritten together by
     * onViewModelLoaded before any rebuild.
     */
    class State(
        val showBubbles: Boolean,
        val preferences: Preferences,
        val commonPreferences: CommonPreferences,
    ) : DiffUtilComparableAdapterState<TrackingListItem>() {

        var banners: List<TrackingListBanner> = emptyList()
        var inAppMessagingBanners: List<InAppMessagingData> = emptyList()
        var prompts: List<TrackingListPromptData> = emptyList()
        /**
         * Each inner list is one shipment group: a single element becomes a solo card and more
         * than one element becomes a multi-item shipment block.
         */
        var listItems: List<List<TrackingItemData>> = emptyList()
        var liveTrackingsMap: Map<ItemId, LiveTrackingData> = emptyMap()
        /**
         * Starts out not editing, so a fresh State shows banners, messages and prompts.
         */
        var editMode: EditMode = EditMode(false)
        var deliveryImageEnabled = false
        var appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT
        var jalleVanConfig: JalleVanConfig? = null
        var dkSysaLorEnabled: Boolean = false
        var featureToggles: FeatureToggles? = null

        /**
         * Rebuilds the whole row list from scratch in a fixed order: banners, in-app messages,
         * prompts, then shipment groups in the order listed.
         */
        override fun buildItems(context: Context, output: ArrayList<TrackingListItem>) {

            // While editing, only shipment rows are produced, so selection mode shows nothing but
            // selectable items.
            if (!editMode.editing) {
                // Only the last banner shows a divider, and only when shipment rows follow; with 3
                // banners and shipments present, index 2 gets it and indexes 0 and 1 do not.
                banners.forEachIndexed { index, trackingBanner ->
                    output += TrackingListItem.Banner(
                        title = trackingBanner.title,
                        description = trackingBanner.message,
                        bannerType = trackingBanner.bannerType,
                        bannerActionType = trackingBanner,
                        layoutTopBottomInsets = createLayoutInsets(index, banners.size),
                        hasClickAction = trackingBanner.hasClickAction,
                        isDismissable = trackingBanner.isDismissable,
                        showBottomDivider = index == banners.lastIndex && listItems.isNotEmpty()
                    )
                }

                // A message gets top spacing unless it is the very first row; with no banners and
                // two messages, the flags are false and then true, while with any banner present
                // both are true.
                inAppMessagingBanners.forEachIndexed { index, inAppMessagingData ->
                    output += TrackingListItem.InAppMessagingBanner(
                        data = inAppMessagingData,
                        addTopSpacing = index != 0 || banners.isNotEmpty()
                    )
                }

                // Each prompt maps to exactly one row and carries no position-dependent layout
                // values.
                output.addAll(prompts.map {
                    TrackingListItem.ActionPrompt(
                        data = it
                    )
                })
            }
            listItems.forEach {

                // Only this branch receives showBubbles, deliveryImageEnabled, preferences and the
                // live-tracking pair for the single item.
                val items = if (it.size == 1) {
                    // deliveryImageEnabled and showBubbles are specific for the solo item cards only
                    it.first().asTrackingListItems(
                        context = context,
                        checkboxState = editMode.checkboxStateFor(it.first().shipmentId),
                        liveTrackingData = it.first().getLiveTrackingDataPair(liveTrackingsMap),
                        showBubble = showBubbles,
                        deliveryImageEnabled = deliveryImageEnabled,
                        appTheme = appTheme,
                        jalleVanConfig = jalleVanConfig,
                        dkSysaLorEnabled = dkSysaLorEnabled,
                        preferences = preferences,
                        commonPreferences = commonPreferences,
                        featureToggles = featureToggles,
                    )
                } else {
                    // The group's checkbox state is keyed by the first item's shipmentId, and edit
                    // mode, country and the redesign flag are passed in explicitly because this
                    // branch builds its rows from the whole group and the full live-tracking map.
                    it.asTrackingListMultiItemShipment(
                        context = context,
                        checkboxState = editMode.checkboxStateFor(it.first().shipmentId),
                        isEditMode = editMode.editing,
                        liveTrackingsMap = liveTrackingsMap,
                        appTheme = appTheme,
                        dkSysaLorEnabled = dkSysaLorEnabled,
                        zendeNoCountry = commonPreferences.country,
                        jalleVanConfig = jalleVanConfig,
                        appRedesignEnabled = commonPreferences.appRedesignEnabled,
                        featureToggles = featureToggles,
                    )
                }
                // A group can contribute several rows, so they are appended together to keep a
                // shipment's rows adjacent.
                output.addAll(items)
            }
        }

        /**
         * These strings are the contract with handlePayloads and must match it exactly; the
         * branches are tested in order, and any pair matching none of them falls back to the base
         * class.
         */
        override fun getChangePayload(oldItem: DiffUtilComparable<*>, newItem: DiffUtilComparable<*>): Any? {
            return when {
                // A solo card whose checkbox state changed is marked so that only the checkbox is
                // rebound.
                oldItem is TrackingListItem.TrackingInfo &&
                    newItem is TrackingListItem.TrackingInfo &&
                    oldItem.checkboxState != newItem.checkboxState -> "payload_checkbox"
                oldItem is TrackingListItem.MultiItemShipmentHeader &&
                    newItem is TrackingListItem.MultiItemShipmentHeader &&
                    oldItem.checkboxState != newItem.checkboxState -> "payload_checkbox"
                // A multi-item row whose edit flag flipped is marked so that handlePayloads can
                // call setIsEditMode on it.
                oldItem is TrackingListItem.MultiItemShipmentItem &&
                    newItem is TrackingListItem.MultiItemShipmentItem &&
                    oldItem.isEditMode != newItem.isEditMode -> "payload_update_edit_mode"
                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * The numbers here must mirror getItemViewType; any other number throws
     * IllegalArgumentException.
     */
    override fun createNewViewHolder(parent: ViewGroup, viewType: Int): TrackingListViewHolder {
        return when (viewType) {
            0 -> TrackingListViewHolder.Banner(
                parent = parent,
                onBannerClosedClickedCallback = bannerCloseClickedCallback,
                onBannerClickedCallback = bannerClickedCallback
            )
            1 -> TrackingListViewHolder.TrackingItem(
                parent = parent,
                onBubbleActionClickedCallback = actionClickedCallback
            )
            2 -> TrackingListViewHolder.MultiItemShipmentBubble(
                parent = parent,
                onBubbleActionClickedCallback = actionClickedCallback
            )
            3 -> TrackingListViewHolder.MultiItemShipmentHeader(
                parent = parent
            )
            4 -> TrackingListViewHolder.MultiItemShipmentItem(
                parent = parent
            )
            5 -> TrackingListViewHolder.InAppMessagingBannerItem(
                parent = parent,
                onInAppMessageDismissed = inAppMessageDismissClickedCallback
            )
            6 -> TrackingListViewHolder.ActionPromptItem(
                parent = parent,
                onPromptPrimaryButton = promptPrimaryButtonCallback,
                onPromptSecondaryButton = promptSecondaryButtonCallback
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Each cast relies on getItemViewType and createNewViewHolder agreeing; if they disagree, the
     * cast fails with ClassCastException at bind time.
     */
    override fun onBindViewHolder(holder: TrackingListViewHolder, position: Int) {
        // Banner is the only holder that also receives state-level data, because the theme lives
        // on State rather than on the row.
        when (holder) {
            is TrackingListViewHolder.Banner -> holder.bind(
                item = state[position] as TrackingListItem.Banner,
                appTheme = state.appTheme
            )
            is TrackingListViewHolder.TrackingItem -> holder.bind(state[position] as TrackingListItem.TrackingInfo)
            is TrackingListViewHolder.MultiItemShipmentBubble -> holder.bind(state[position] as TrackingListItem.MultiItemShipmentBubble)
            is TrackingListViewHolder.MultiItemShipmentHeader -> holder.bind(state[position] as TrackingListItem.MultiItemShipmentHeader)
            is TrackingListViewHolder.MultiItemShipmentItem -> holder.bind(state[position] as TrackingListItem.MultiItemShipmentItem)
            is TrackingListViewHolder.InAppMessagingBannerItem -> holder.bind(state[position] as TrackingListItem.InAppMessagingBanner)
            is TrackingListViewHolder.ActionPromptItem -> holder.bind(state[position] as TrackingListItem.ActionPrompt)
        }
    }

    override fun handlePayloads(
        holder: TrackingListViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: List<Any>
    ) {
        // The base class runs first; the payload handling below then only adds targeted updates on
        // top of it.
        super.handlePayloads(holder, position, payloads)
        // This matches any holder implementing CheckboxListItem, so solo cards and multi-item
        // headers share one path.
        if (holder is CheckboxListItem && payloads.contains("payload_checkbox")) {
            // The checkbox value is read from the current state.editMode by the holder's
            // shipmentId rather than from the row, so it reflects the latest selection.
            holder.bindCheckboxState(state.editMode.checkboxStateFor(holder.shipmentId))
        }
        if (holder is TrackingListViewHolder.MultiItemShipmentItem && payloads.contains(
                "payload_update_edit_mode"
            )
        ) {
            // This only toggles the holder's edit appearance and leaves the rest of its content as
            // it is.
            holder.setIsEditMode(state.editMode.editing)
        }
    }

    /**
     * This when is an expression with no else branch, so it compiles only while these seven
     * classes cover every TrackingListItem subtype, and adding a subtype forces an update here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (state[position]) {
            is TrackingListItem.Banner -> 0
            is TrackingListItem.TrackingInfo -> 1
            is TrackingListItem.MultiItemShipmentBubble -> 2
            is TrackingListItem.MultiItemShipmentHeader -> 3
            is TrackingListItem.MultiItemShipmentItem -> 4
            is TrackingListItem.InAppMessagingBanner -> 5
            is TrackingListItem.ActionPrompt -> 6
        }
    }

    /**
     * Every field is assigned before dispatchUpdates so that buildItems never sees a mix of old
     * and new values.
     */
    fun onViewModelLoaded(viewModel: TrackingListViewState) {
        state.banners = viewModel.banners
        state.inAppMessagingBanners = viewModel.inAppMessagingBanners
        state.prompts = viewModel.prompts
        state.listItems = viewModel.shipments
        state.liveTrackingsMap = viewModel.liveTrackingsMap
        state.editMode = viewModel.edit
        state.deliveryImageEnabled = viewModel.deliveryImageEnabled
        state.appTheme = viewModel.appTheme
        state.jalleVanConfig = viewModel.jalleVanConfig
        state.dkSysaLorEnabled = viewModel.dkSysaLorEnabled
        state.featureToggles = viewModel.featureToggles
        // This must run last, because it acts on the State fields assigned above.
        state.dispatchUpdates(context)
    }
}
