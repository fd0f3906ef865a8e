/*
 * Adapts a tracking list view state into a RecyclerView of banners, in-app messages, action
 * prompts and shipment rows. The adapter hands a TrackingListState to its superclass as the
 * delegate and reads it back by casting `delegate`. bindViewModel copies every view-state field
 * into that state and then calls dispatchUpdates. TrackingListState.buildItems flattens those
 * fields into TrackingListItem rows. getItemViewType maps each row class to an int,
 * onCreateViewHolder builds the matching holder, and bindItem casts the row back for a full bind.
 * For partial binds, bindWithPayloads reacts to the two payload strings that itemPayload returns.
 */
package app.tracking.list

import android.content.Context
import android.view.ViewGroup
import app.config3.FeatureToggles
import app.config3.MessagingConfig
import app.delivery.TrackingItemData
import app.diffadapter.DelegatingAdapter
import app.diffadapter.PayloadDiffAdapter
import app.layout.SpanLayout
import app.preferences.Preferences
import app.settings3.SettingsStore
import app.shipments.list.ProfileBannerState
import app.shipments.list.TrackingListItem
import app.shipments.list.TrackingListViewState
import app.tracking.list.TrackingListViewHolder.ActionPromptViewHolder
import app.tracking.list.TrackingListViewHolder.BannerViewHolder
import app.tracking.list.TrackingListViewHolder.InAppMessageViewHolder
import app.tracking.list.TrackingListViewHolder.ShipmentHeaderViewHolder
import app.tracking.list.TrackingListViewHolder.ShipmentItemViewHolder
import app.tracking.list.TrackingListViewHolder.TrackingBubbleViewHolder
import app.tracking.list.TrackingListViewHolder.TrackingItemViewHolder
import app.tracking.prompt.TrackingListPromptData
import app.tracking.state.EditMode
import com.zendeno.inappmessaging.InAppMessagingData
import live.tracking.LiveTrackingBridge
import p60.u_2
import ui.Theme

/**
 * The delegate passed to the superclass is always a TrackingListState built from showCheckboxes,
 * preferences and commonPreferences. Every `delegate as TrackingListState` cast below relies on
 * this. showCheckboxes defaults to true.
 */
class TrackingListAdapter(
    context: Context,
    preferences: Preferences,
    onActionClickedCallback: u_2,
    onBannerCloseClickedCallback: ((ProfileBannerState) -> Unit),
    onBannerClickedCallback: ((ProfileBannerState) -> Unit),
    onInAppMessageDismissClickedCallback: ((InAppMessagingData) -> Unit),
    onPromptPrimaryButton: ((TrackingListPromptData) -> Unit),
    onPromptSecondaryButton: ((TrackingListPromptData) -> Unit),
    onPromptLinkClicked: ((TrackingListPromptData) -> Unit),
    showCheckboxes: Boolean = true,
    commonPreferences: SettingsStore,
) : DelegatingAdapter<TrackingListViewHolder, TrackingListItem>(context, TrackingListState(showCheckboxes, preferences, commonPreferences)) {

    /**
     * The callbacks are kept as fields because they are handed to view holders only when a holder
     * is created, not on each bind.
     */
    private val onActionClickedCallback = onActionClickedCallback
    private val onBannerCloseClickedCallback = onBannerCloseClickedCallback
    private val onBannerClickedCallback = onBannerClickedCallback
    private val onInAppMessageDismissClickedCallback = onInAppMessageDismissClickedCallback
    private val onPromptPrimaryButton = onPromptPrimaryButton
    private val onPromptSecondaryButton = onPromptSecondaryButton
    private val onPromptLinkClicked = onPromptLinkClicked

    /**
     * viewType comes from getItemViewType, so both methods must use the same constants. Only
     * banner, item, bubble, in-app message and prompt holders get click callbacks; shipment header
     * and shipment item holders get none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingListViewHolder {
        return when (viewType) {
            VIEW_TYPE_BANNER -> TrackingListViewHolder.BannerViewHolder(
                parent,
                bannerClosedCallback = onBannerCloseClickedCallback,
                bannerClickedCallback = onBannerClickedCallback,
            )
            VIEW_TYPE_ITEM -> TrackingListViewHolder.TrackingItemViewHolder(
                parent,
                onActionClickedCallback
            )
            VIEW_TYPE_ITEM_BUBBLE -> TrackingListViewHolder.TrackingBubbleViewHolder(
                parent,
                onActionClickedCallback
            )
            VIEW_TYPE_SHIPMENT_HEADER -> TrackingListViewHolder.ShipmentHeaderViewHolder(parent)
            VIEW_TYPE_SHIPMENT_ITEM -> TrackingListViewHolder.ShipmentItemViewHolder(parent)
            VIEW_TYPE_INAPPMESSAGE -> TrackingListViewHolder.InAppMessageViewHolder(
                parent,
                dismissedCallback = onInAppMessageDismissClickedCallback,
            )
            VIEW_TYPE_ACTION -> TrackingListViewHolder.ActionPromptViewHolder(
                parent,
                primaryButtonCallback = onPromptPrimaryButton,
                secondaryButtonCallback = onPromptSecondaryButton,
                linkClickedCallback = onPromptLinkClicked,
            )
            else -> {
                // Any view type outside the seven constants, which run from 0 to 6, ends here.
                throw IllegalArgumentException("Unknown view type $viewType")

            }
        }
    }

    /**
     * The `when` has no else branch, so every TrackingListItem subtype must be listed. A new
     * subtype needs a branch here, a constant, a holder in onCreateViewHolder and a cast in
     * bindItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when ((delegate as TrackingListState).getItemAt(position)) {
            is TrackingListItem.TrackingInfo -> { VIEW_TYPE_ITEM }
            is TrackingListItem.Banner -> { VIEW_TYPE_BANNER }
            is TrackingListItem.MultiItemShipmentBubble -> { VIEW_TYPE_ITEM_BUBBLE }
            is TrackingListItem.MultiItemShipmentHeader -> { VIEW_TYPE_SHIPMENT_HEADER }
            is TrackingListItem.MultiItemShipmentItem -> { VIEW_TYPE_SHIPMENT_ITEM }
            is TrackingListItem.InAppMessagingBanner -> { VIEW_TYPE_INAPPMESSAGE }
            is TrackingListItem.ActionPrompt -> { VIEW_TYPE_ACTION }
        }
    }

    /**
     * Partial bind path: an empty or non-empty payload list goes through bindWithPayloads.
     */
    override fun onBindViewHolder(holder: TrackingListViewHolder, position: Int, payloads: MutableList<Any>) {
        bindWithPayloads(holder, position, payloads)
    }

    /**
     * Full bind path, with no payloads.
     */
    override fun onBindViewHolder(holder: TrackingListViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The checkbox and disabled state are taken from the state's current filterState, not from the
     * row at position. A payload bind therefore reflects the latest edit selection even before the
     * rows are rebuilt.
     */
    protected fun bindWithPayloads(
        holder: TrackingListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Superclass handling for these payloads runs first, so the targeted updates below are
        // applied on top of it.
        super.onBindViewHolder(holder, position, payloads)
        val adapter = delegate
        // Only holders that implement CheckboxBindable react to PAYLOAD_CHECKBOX. The lookup uses
        // holder.shipmentId.
        if (holder is CheckboxBindable) {
            if (payloads.contains(TrackingListState.PAYLOAD_CHECKBOX)) {
                adapter as TrackingListState

                holder.setCheckboxState(
                    TrackingItemMapper.getCheckboxState(
                        adapter.filterState,
                        holder.shipmentId
                    )
                )
            }
        }
        // Shipment item rows are disabled while filterState.isEditing is true and re-enabled when
        // it turns false.
        if (holder is ShipmentItemViewHolder) {
            if (payloads.contains(TrackingListState.PAYLOAD_UPDATE_EDIT_MODE)) {
                adapter as TrackingListState

                holder.setDisabled(adapter.filterState.isEditing)
            }
        }
    }

    /**
     * Each holder class is paired with one row class. If getItemViewType and onCreateViewHolder
     * ever disagree, the cast here throws ClassCastException.
     */
    fun bindItem(holder: TrackingListViewHolder, position: Int) {
        when (holder) {
            is TrackingItemViewHolder -> {
                holder.bindItem((delegate as TrackingListState).getItemAt(position) as TrackingListItem.TrackingInfo)
            }
            is BannerViewHolder -> {
                holder.bindBanner((delegate as TrackingListState).getItemAt(position) as TrackingListItem.Banner, (delegate as TrackingListState).theme)
            }
            is TrackingBubbleViewHolder -> {
                holder.bindBubble((delegate as TrackingListState).getItemAt(position) as TrackingListItem.MultiItemShipmentBubble)
            }
            is ShipmentHeaderViewHolder -> {
                holder.bindShipmentHeader((delegate as TrackingListState).getItemAt(position) as TrackingListItem.MultiItemShipmentHeader)
            }
            is ShipmentItemViewHolder -> {
                holder.bindItem((delegate as TrackingListState).getItemAt(position) as TrackingListItem.MultiItemShipmentItem)
            }
            is InAppMessageViewHolder -> {
                holder.bindInAppMessage((delegate as TrackingListState).getItemAt(position) as TrackingListItem.InAppMessagingBanner)
            }
            is ActionPromptViewHolder -> {
                holder.bindPrompt(((delegate as TrackingListState).getItemAt(position) as TrackingListItem.ActionPrompt))
            }
        }
    }

    /**
     * View model is ready, dispatch data
     */
    fun bindViewModel(viewModel: TrackingListViewState) {
        (delegate as TrackingListState).items2 = viewModel.banners
        (delegate as TrackingListState).inAppMessages = viewModel.inAppMessagingBanners
        (delegate as TrackingListState).banners = viewModel.prompts
        (delegate as TrackingListState).groups = viewModel.shipments
        (delegate as TrackingListState).metadata = viewModel.liveTrackingsMap
        (delegate as TrackingListState).filterState = viewModel.edit
        (delegate as TrackingListState).theme = viewModel.appTheme
        (delegate as TrackingListState).show = viewModel.deliveryImageEnabled
        (delegate as TrackingListState).editMode = viewModel.dkSysaLorEnabled
        (delegate as TrackingListState).selection = viewModel.featureToggles
        (delegate as TrackingListState).promptState = viewModel.jalleVanConfig
        (delegate).dispatchUpdates(context)
    }

    /**
     * The values only need to be distinct and shared by getItemViewType and onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_BANNER = 0
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_ITEM_BUBBLE = 2
        const val VIEW_TYPE_SHIPMENT_HEADER = 3
        const val VIEW_TYPE_SHIPMENT_ITEM = 4
        const val VIEW_TYPE_INAPPMESSAGE = 5
        const val VIEW_TYPE_ACTION = 6
    }

    /**
     * Holds the inputs copied in by bindViewModel. buildItems rebuilds the whole row list from
     * them each time.
     */
    class TrackingListState(
        private val showCheckboxes: Boolean,
        private val preferences: Preferences,
        private val commonPreferences: SettingsStore
    ) : PayloadDiffAdapter<TrackingListItem>() {

        /**
         * selection receives viewModel.featureToggles and promptState receives
         * viewModel.jalleVanConfig. Both are forwarded to TrackingItemMapper and may be null.
         */
        var selection: FeatureToggles? = null
        var promptState: MessagingConfig? = null
        /**
         * editMode is set from viewModel.dkSysaLorEnabled and is only forwarded to the mapper.
         * Whether the list is in editing mode is decided by filterState.isEditing.
         */
        var editMode: Boolean = false
        var show: Boolean = false
        var theme: Theme = Theme.DEFAULT

        /**
         * items2 holds the profile banner states, rendered as Banner rows.
         */
        var items2 = emptyList<ProfileBannerState>()
        var inAppMessages = emptyList<InAppMessagingData>()
        /**
         * banners holds prompt data, rendered as ActionPrompt rows.
         */
        var banners = emptyList<TrackingListPromptData>()
        /**
         * Each inner list is one shipment. A size of 1 selects the single-item mapper and any
         * other size selects the multi-item mapper. Both branches read list.first(), so each inner
         * list must be non-empty.
         */
        var groups = emptyList<List<TrackingItemData>>()
        /**
         * Keyed by String and passed raw to LiveTrackingBridge for single shipments and to
         * buildMultiItems for multi-item shipments.
         */
        var metadata = emptyMap<String, Any?>()
        var filterState: EditMode = EditMode(isEditing = false)

        /**
         * Row order is profile banners, then in-app messages, then prompts, then shipments. The
         * first three groups are left out entirely while filterState.isEditing is true.
         */
        override fun buildItems(context: Context, output: ArrayList<TrackingListItem>) {
            if (!filterState.isEditing) {
                items2.forEachIndexed { index, bannerItem ->
                    val type = bannerItem.bannerType
                    val title = bannerItem.title
                    val text = bannerItem.message
                    // The span position is derived from the banner's index and the total banner
                    // count.
                    val position = SpanLayout.spanFor(index, items2.size)

                    // isLast is true only for the final banner, and only when shipments follow.
                    // For example, with 3 banners and non-empty groups, only index 2 gets true;
                    // with no groups, none do.
                    output += TrackingListItem.Banner(
                        title,
                        text,
                        type,
                        bannerItem,
                        position,
                        bannerItem.hasClickAction,
                        bannerItem.isDismissable,
                        isLast = index == items2.lastIndex && groups.isNotEmpty()
                    )
                }
                // hasItemAbove is false only for the first message when there are no profile
                // banners. For example, with no banners and messages [a, b], a gets false and b
                // gets true; with one banner, both get true.
                inAppMessages.forEachIndexed { index, item ->
                    output += TrackingListItem.InAppMessagingBanner(
                        data = item,
                        // true unless this is the very first entry of the list
                        hasItemAbove = index != 0 || items2.isNotEmpty()
                    )
                }
                // One ActionPrompt row per prompt, in input order.
                banners.forEach { data: TrackingListPromptData ->
                    output += TrackingListItem.ActionPrompt(data)
                }
            }
            // Shipment rows are built in both editing and normal mode.
            groups.forEach { list: List<TrackingItemData> ->
                val newItems = if (list.size == 1) {
                    // A single shipment's checkbox state is looked up by its shipmentId, and its
                    // live trackings are resolved from metadata through LiveTrackingBridge.
                    TrackingItemMapper.buildSingleItems(
                        list.first(),
                        context,
                        TrackingItemMapper.getCheckboxState(
                        filterState,
                        list.first().shipmentId
                    ),
                        LiveTrackingBridge.toLiveTrackings(list.first(), metadata),
                        showCheckboxes,
                        show,
                        theme,
                        promptState,
                        editMode,
                        preferences,
                        selection
                    )
                } else {
                    // A multi-item shipment passes the whole list and takes its checkbox state
                    // from the first item's shipmentId. It also receives filterState.isEditing
                    // directly, and the user profile from commonPreferences.
                    TrackingItemMapper.buildMultiItems(
                        list,
                        context,
                        TrackingItemMapper.getCheckboxState(
                            filterState,
                            list.first().shipmentId),
                        filterState.isEditing,
                        metadata,
                        theme,
                        editMode,
                        commonPreferences._userProfile,
                        promptState,
                        selection)
                }
                // Every row the mapper returns is appended, so one shipment can contribute several
                // rows.
                output += newItems
            }
        }

        /**
         * Returns a payload string when only a selection-related field changed, so the row can be
         * updated in place through bindWithPayloads. When checkboxState differs, PAYLOAD_CHECKBOX
         * is returned whatever else differs. All other pairs fall back to the superclass.
         */
        override fun itemPayload(oldItem: TrackingListItem, newItem: TrackingListItem): Any? {
            return when {

                oldItem is TrackingListItem.TrackingInfo && newItem is TrackingListItem.TrackingInfo ->
                    if (oldItem.checkboxState != newItem.checkboxState) {
                        PAYLOAD_CHECKBOX
                    } else {
                        super.itemPayload(oldItem, newItem)
                    }
                oldItem is TrackingListItem.MultiItemShipmentHeader && newItem is TrackingListItem.MultiItemShipmentHeader ->
                    if (oldItem.checkboxState != newItem.checkboxState) {
                        PAYLOAD_CHECKBOX
                    } else {
                        super.itemPayload(oldItem, newItem)
                    }
                // Shipment item rows compare isEditMode and map a change to
                // PAYLOAD_UPDATE_EDIT_MODE, which bindWithPayloads turns into setDisabled.
                oldItem is TrackingListItem.MultiItemShipmentItem && newItem is TrackingListItem.MultiItemShipmentItem ->
                    if (oldItem.isEditMode != newItem.isEditMode) {
                        PAYLOAD_UPDATE_EDIT_MODE
                    } else {
                        super.itemPayload(oldItem, newItem)
                    }
                else -> {
                    super.itemPayload(oldItem, newItem)
                }
            }
        }

        /**
         * payloads.contains compares these strings with equals, so the values only need to be
         * distinct from each other.
         */
        companion object {
            const val PAYLOAD_CHECKBOX = "payload_checkbox"
            const val PAYLOAD_UPDATE_EDIT_MODE = "payload_update_edit_mode"
        }

    }
}
