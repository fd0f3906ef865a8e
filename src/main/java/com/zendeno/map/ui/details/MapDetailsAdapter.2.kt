/*
 * Turns one map-location view state (a mailbox, a JalleVan box or a service point) into a flat
 * list of rows for a RecyclerView and binds each row. setViewState stores the state in the nested
 * State, and its buildItems expands the state into MapDetailsItem entries in a fixed section
 * order. getItemViewType maps each item class to an integer type, createNewViewHolder inflates the
 * matching ViewHolder subclass for that integer, and onBindViewHolder casts the item back and
 * binds it. Several holders also implement DividableHorizontalMargin and report a divider flag
 * that depends on the item that follows, as worked out by isSeparatorNeeded. Taps on the
 * busy-hours button reach the caller through the onViewBusyHoursClicked callback passed to the
 * constructor.
 */
package com.zendeno.map.ui.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.CircularProgressIndicator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.dp2pxSize
import com.melsanor.apputils.common.ui.inflate
import com.melsanor.apputils.recyclerview.DiffUtilAdapterState
import com.melsanor.apputils.recyclerview.DiffUtilComparableAdapterState
import com.melsanor.apputils.recyclerview.StatefulRecyclerViewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendeno.common.data.Price
import com.zendeno.common.data.formatCost
import com.zendeno.common.data.isFree
import com.zendeno.common.decoration.DividableHorizontalMargin
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.map.R
import com.zendeno.map.databinding.ListItemMapDetailsActionBinding
import com.zendeno.map.databinding.ListItemMapDetailsBottomDescriptionBinding
import com.zendeno.map.databinding.ListItemMapDetailsBoxDetailsBinding
import com.zendeno.map.databinding.ListItemMapDetailsBusyHoursButtonBinding
import com.zendeno.map.databinding.ListItemMapDetailsBusyHoursSpinnerBinding
import com.zendeno.map.databinding.ListItemMapDetailsExtraInfoBinding
import com.zendeno.map.databinding.ListItemMapDetailsHeaderBinding
import com.zendeno.map.databinding.ListItemMapDetailsLocationDescriptionBinding
import com.zendeno.map.databinding.ListItemMapDetailsMailboxDetailsBinding
import com.zendeno.map.databinding.ListItemMapDetailsMailboxTimeRowBinding
import com.zendeno.map.databinding.ListItemMapDetailsPreviewBusyHoursBinding
import com.zendeno.map.databinding.ListItemMapDetailsServicePointDetailsBinding
import com.zendeno.map.databinding.ListItemMapDetailsServicePointHolidayRowBinding
import com.zendeno.map.databinding.ListItemMapDetailsServicePointTimeRowBinding

/**
 * onViewBusyHoursClicked is handed to each BusyHoursButton holder at creation, so every such row
 * reports taps to the same callback with the ids from its current item.
 */
internal class MapDetailsAdapter(
    context: Context,
    val onViewBusyHoursClicked: (servicePointId: String, countryCode: String?) -> Unit
) : StatefulRecyclerViewAdapter<MapDetailsAdapter.State, MapDetailsAdapter.ViewHolder>(context, State()) {

    /**
     * The when covers every MapDetailsItem subtype, so adding a new subtype requires a branch
     * here, a matching branch in createNewViewHolder and a new distinct TYPE_ constant.
     */
    override fun getItemViewType(position: Int): Int {
        return when (state[position]) {
            is MapDetailsItem.BoxDetails -> TYPE_BOX_DETAILS
            is MapDetailsItem.MailboxDetails -> TYPE_MAILBOX_DETAILS
            is MapDetailsItem.PriceActionItem -> TYPE_PRICE_ACTION_ROW
            is MapDetailsItem.ServicePointDetails -> TYPE_SERVICE_POINT_DETAILS
            is MapDetailsItem.Header -> TYPE_HEADER
            is MapDetailsItem.ServicePointTimeRow -> TYPE_SERVICE_POINT_TIME_ROW
            is MapDetailsItem.ServicePointHolidayRow -> TYPE_SERVICE_POINT_HOLIDAY_ROW
            is MapDetailsItem.MailboxTimeRow -> TYPE_MAILBOX_TIME_ROW
            MapDetailsItem.Space -> TYPE_SPACE
            is MapDetailsItem.ExtraInfo -> TYPE_EXTRA_INFORMATION
            is MapDetailsItem.BottomDescription -> TYPE_BOTTOM_DESCRIPTION
            is MapDetailsItem.BusyHoursButton -> TYPE_BUSY_HOURS_BUTTON
            is MapDetailsItem.PreviewBusyHours -> TYPE_BUSY_HOURS_PREVIEW
            is MapDetailsItem.LocationDescription -> TYPE_LOCATION_DESCRIPTION
            is MapDetailsItem.DropOffAtServicePoint -> TYPE_DROP_OFF_AT_SERVICEPOINT
            is MapDetailsItem.BusyHoursSpinner -> TYPE_BUSY_HOURS_SPINNER
        }
    }

    /**
     * Each viewType must map back to the holder for the item class that produced it in
     * getItemViewType, because onBindViewHolder casts the item on the assumption that the two
     * agree. The else branch throws for any integer not listed here.
     */
    override fun createNewViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_BOX_DETAILS -> ViewHolder.BoxDetails(parent)
            TYPE_MAILBOX_DETAILS -> ViewHolder.MailboxDetails(parent)
            // The action callback given here is empty, so the price row's button does nothing when
            // tapped.
            TYPE_PRICE_ACTION_ROW -> ViewHolder.PriceActionView(parent) {}
            TYPE_SERVICE_POINT_DETAILS -> ViewHolder.ServicePointDetails(parent)
            TYPE_HEADER -> ViewHolder.Header(parent)
            TYPE_SERVICE_POINT_TIME_ROW -> ViewHolder.ServicePointTimeRow(parent)
            TYPE_SERVICE_POINT_HOLIDAY_ROW -> ViewHolder.ServicePointHolidayRow(parent)
            TYPE_MAILBOX_TIME_ROW -> ViewHolder.MailboxTimeRow(parent)
            TYPE_SPACE -> ViewHolder.Space(parent)
            TYPE_EXTRA_INFORMATION -> ViewHolder.ExtraInfo(parent)
            TYPE_BOTTOM_DESCRIPTION -> ViewHolder.BottomDescription(parent)
            TYPE_BUSY_HOURS_BUTTON -> ViewHolder.BusyHoursButton(parent, onViewBusyHoursClicked)
            TYPE_BUSY_HOURS_SPINNER -> ViewHolder.BusyHoursSpinner(parent)
            TYPE_BUSY_HOURS_PREVIEW -> ViewHolder.PreviewBusyHours(parent)
            TYPE_LOCATION_DESCRIPTION -> ViewHolder.LocationDescription(parent)
            TYPE_DROP_OFF_AT_SERVICEPOINT -> ViewHolder.DropOffAtServicePoint(parent)
            else -> error("Unknown view type $viewType")
        }
    }

    /**
     * The separator flag is computed for every position, but only BoxDetails, ServicePointDetails,
     * MailboxTimeRow and BottomDescription use it. Space and DropOffAtServicePoint rows carry no
     * data, so there is nothing to bind for them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isSeparatorRequired = isSeparatorNeeded(state, position)
        when (holder) {
            is ViewHolder.BoxDetails -> holder.bind(state[position] as MapDetailsItem.BoxDetails, isSeparatorRequired)
            is ViewHolder.MailboxDetails -> holder.bind(state[position] as MapDetailsItem.MailboxDetails)
            is ViewHolder.PriceActionView -> holder.bind(state[position] as MapDetailsItem.PriceActionItem)
            is ViewHolder.ServicePointDetails -> holder.bind(state[position] as MapDetailsItem.ServicePointDetails, isSeparatorRequired)
            is ViewHolder.Header -> holder.bind(state[position] as MapDetailsItem.Header)
            is ViewHolder.ServicePointTimeRow -> holder.bind(state[position] as MapDetailsItem.ServicePointTimeRow)
            is ViewHolder.ServicePointHolidayRow -> holder.bind(state[position] as MapDetailsItem.ServicePointHolidayRow)
            is ViewHolder.MailboxTimeRow -> holder.bind(state[position] as MapDetailsItem.MailboxTimeRow, isSeparatorRequired)
            is ViewHolder.ExtraInfo -> holder.bind(state[position] as MapDetailsItem.ExtraInfo)
            is ViewHolder.BottomDescription -> holder.bind(state[position] as MapDetailsItem.BottomDescription, isSeparatorRequired)
            is ViewHolder.Space -> Unit
            is ViewHolder.PreviewBusyHours -> holder.bind(state[position] as MapDetailsItem.PreviewBusyHours)
            is ViewHolder.LocationDescription -> holder.bind(state[position] as MapDetailsItem.LocationDescription)
            is ViewHolder.BusyHoursButton -> holder.bind(state[position] as MapDetailsItem.BusyHoursButton)
            is ViewHolder.DropOffAtServicePoint -> Unit
            is ViewHolder.BusyHoursSpinner -> holder.bind()
        }
    }

    /**
     * viewState is assigned before dispatchUpdates because buildItems reads it. The adapter's
     * context is passed through because buildItems needs it to resolve strings.
     */
    fun setViewState(viewState: MapDetailsViewState) {
        state.viewState = viewState
        state.dispatchUpdates(context)
    }

    /**
     * Holds the current view state and rebuilds the item list from it. The list itself is kept and
     * compared by the DiffUtil-based base class.
     */
    class State : DiffUtilComparableAdapterState<MapDetailsItem>() {
        /**
         * Null until setViewState is first called. While it is null, buildItems produces no rows.
         */
        var viewState: MapDetailsViewState? = null
        /**
         * Sections are appended in a fixed order for each state kind. For example, a ServicePoint
         * in the Open busy-hours state with two opening-hour rows and no location, holidays or
         * drop-off times yields: details, PreviewBusyHours, BusyHoursButton, opening-hours Header,
         * and two ServicePointTimeRows.
         */
        override fun buildItems(context: Context, output: ArrayList<MapDetailsItem>) {
            val vs = viewState ?: return
            when (vs) {
                is MapDetailsViewState.Mailbox -> {
                    // The mailbox branch shows no location, opening hours or busy hours. It has
                    // only details, emptying times and, for Danish mailboxes, two description
                    // blocks.
                    output.add(MapDetailsItem.MailboxDetails(
                        title = vs.title,
                        streetAddress = vs.streetAddress,
                        cityAddress = vs.cityAddress))
                    // The header, the rows and the trailing Space appear only together. An empty
                    // emptyingTimes list adds none of them.
                    if (vs.emptyingTimes.isNotEmpty()) {
                        output.add(MapDetailsItem.Header(com.zendeno.common.translations.R.string.postBox_zendeNoEmpties_label))
                        // Each entry is destructured into its first two components, date then
                        // time.
                        vs.emptyingTimes.forEach { (date, time) ->
                            output.add(MapDetailsItem.MailboxTimeRow(date, time))
                        }
                        output.add(MapDetailsItem.Space)
                    }
                    // The first description gets the larger top padding and the second gets bottom
                    // padding, so the pair reads as one padded block. The second text has its bold
                    // tags turned into spans first.
                    if (vs.isDanish) {
                        output.add(MapDetailsItem.BottomDescription(text = context.getString(com.zendeno.common.translations.R.string.mailbox_details_info_dk_letters), extraTopPadding = true))
                        output.add(MapDetailsItem.BottomDescription(text = getHighlightBoldTagsSpannable(context, context.getString(com.zendeno.common.translations.R.string.mailbox_details_info_dk_notes)), extraBottomPadding = true))
                    }
                }
                is MapDetailsViewState.JalleVan -> {
                    // boxName is null when lockerName is null. Otherwise lockerName is inserted
                    // into the formatted string resource.
                    output.add(MapDetailsItem.BoxDetails(
                        title = vs.title,
                        boxName = vs.lockerName?.let { lockerName -> context.getString(com.zendeno.common.translations.R.string.swip_box_connect_distribution_point_default, lockerName) },
                        isOutdoor = vs.isOutdoor,
                        streetAddress = vs.streetAddress,
                        cityAddress = vs.cityAddress))
                    // Only this branch passes an image description and URL. The service point
                    // branch below passes the description alone, so its location row never has an
                    // image.
                    addLocationItem(output, vs.locationDescription, vs.locationImageDescription, vs.locationImageUrl)
                    addOpeningHourItems(output, vs.openingHours)
                    addHolidayItems(output, vs.holidays)
                    addDropOffItems(output, vs.zendeNoCollects, context)
                }
                is MapDetailsViewState.ServicePoint -> {
                    output.add(MapDetailsItem.ServicePointDetails(
                        title = vs.title,
                        streetAddress = vs.streetAddress,
                        cityAddress = vs.cityAddress,
                        isOpen = vs.isOpen,
                        distanceInMeter = vs.distanceInMeter))
                    // Busy-hours rows sit directly under the details row, ahead of the location
                    // and hours sections.
                    addBusyHoursItems(vs, output)
                    addLocationItem(output, vs.locationDescription)
                    addOpeningHourItems(output, vs.openingHours)
                    addHolidayItems(output, vs.holidays)
                    addDropOffItems(output, vs.zendeNoCollects, context)
                }
            }
        }

        /**
         * Adds nothing for an empty list. Otherwise it adds a header, one drop-off time row per
         * entry, and a closing disclaimer row.
         */
        private fun addDropOffItems(output: ArrayList<MapDetailsItem>, zendeNoCollects: List<MapDetailsViewState.TimeRow>, context: Context) {
            if (zendeNoCollects.isNotEmpty()) {
                output.add(MapDetailsItem.Header(com.zendeno.common.translations.R.string.location_zendenoCollects_label))
                zendeNoCollects.forEach { timeRow ->
                    output.add(MapDetailsItem.ServicePointTimeRow(TimeRowType.DropOffTime, days = timeRow.days, hours = timeRow.hours))
                }
                // The disclaimer follows the last drop-off row, so it appears only when at least
                // one drop-off time exists.
                output.add(MapDetailsItem.ExtraInfo(text = context.getString(com.zendeno.common.translations.R.string.location_dropOffDisclaimer_text)))
            }
        }

        /**
         * Adds nothing for an empty list. Otherwise it adds a header and one holiday row per
         * entry, copying the name, open flag, date and hours unchanged.
         */
        private fun addHolidayItems(output: ArrayList<MapDetailsItem>, holidays: List<MapDetailsViewState.HolidayRow>) {
            if (holidays.isNotEmpty()) {
                output.add(MapDetailsItem.Header(com.zendeno.common.translations.R.string.map_details_holiday_opening_hours))
                holidays.forEach {
                    output.add(MapDetailsItem.ServicePointHolidayRow(
                        holidayName = it.holidayName,
                        isOpen = it.isOpen,
                        date = it.date,
                        hours = it.hours
                    ))
                }
            }
        }

        /**
         * Same header-plus-rows shape as the drop-off section, but rows are tagged OpeningHour and
         * there is no trailing info row.
         */
        private fun addOpeningHourItems(output: ArrayList<MapDetailsItem>, openingHours: List<MapDetailsViewState.TimeRow>) {
            if (openingHours.isNotEmpty()) {
                output.add(MapDetailsItem.Header(com.zendeno.common.translations.R.string.map_details_opening_hours))
                openingHours.forEach { timeRow ->
                    output.add(MapDetailsItem.ServicePointTimeRow(TimeRowType.OpeningHour, days = timeRow.days, hours = timeRow.hours))
                }
            }
        }

        /**
         * The row is added when either the description or the image URL is present. An image
         * description on its own does not add a row.
         */
        private fun addLocationItem(output: java.util.ArrayList<MapDetailsItem>, locationDescription: String? = null, imageDescription: String? = null, imageUrl: String? = null) {
            if (locationDescription != null || imageUrl != null) {
                output.add(MapDetailsItem.LocationDescription(
                    description = locationDescription,
                    imageDescription = imageDescription,
                    image = imageUrl))
            }
        }

        /**
         * A null state and NoBusyHours both add nothing. Loading adds only the spinner. Any other
         * state adds the button, preceded by a status preview only when the state is Open.
         */
        private fun addBusyHoursItems(viewState: MapDetailsViewState.ServicePoint, output: ArrayList<MapDetailsItem>) {
            when (val busyHourViewState = viewState.busyHourViewState) {
                null -> Unit
                BusyHoursViewState.Loading -> output.add(MapDetailsItem.BusyHoursSpinner)
                BusyHoursViewState.NoBusyHours -> Unit
                else -> {
                    // The preview takes its text from the Open state's statusStringRes, so other
                    // non-loading states show the button without a preview.
                    if (busyHourViewState is BusyHoursViewState.Open) {
                        output.add(MapDetailsItem.PreviewBusyHours(busyHourViewState.statusStringRes))
                    }
                    output.add(MapDetailsItem.BusyHoursButton(viewState.servicePointId, viewState.countryCode))
                }
            }
        }
    }

    /**
     * Sealed so that onBindViewHolder's when over holder types can stay exhaustive. Each subclass
     * inflates its own layout in its constructor and binds views once through view binding.
     */
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * onActionClicked is stored per holder and invoked from the button's click listener set in
         * bind.
         */
        class PriceActionView(parent: ViewGroup, val onActionClicked: () -> Unit) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_action)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsActionBinding.bind(itemView)

            /**
             * Free prices are drawn in medium grey and all other prices in blue.
             */
            private fun getPriceColor(price: Price, context: Context): Int {
                return ContextCompat.getColor(context,
                if (price.isFree) {
                    com.zendeno.common.R.color.zendeno_medium_grey
                }
                else {
                    com.zendeno.common.R.color.zendeno_blue
                })
            }

            fun bind(item: MapDetailsItem.PriceActionItem) {
                val priceAction = item.action
                binding.priceDescription.setText(priceAction.priceDescription)
                binding.priceValue.setText(priceAction.price.formatCost())
                binding.priceValue.isVisible
                binding.priceValue.setTextColor(getPriceColor(priceAction.price, itemView.context))
                binding.button.setText(priceAction.actionText)
                // The end drawable is set only when an icon resource exists. A recycled holder
                // that previously showed an icon keeps it when the new action has none.
                item.action.actionIconResource?.let { binding.button.setDrawableEnd(it) }
                // The listener is replaced on every bind, so a recycled holder never keeps an
                // older listener.
                binding.button.setOnClickListener { onActionClicked() }
            }

            /**
             * The flag is fixed at 2, unlike the holders whose value depends on the next item.
             */
            override fun horizontalMarginDividerFlags(): Int = 2
        }

        /**
         * The icon is the same fixed drawable for every item, whatever the item's data.
         */
        class BoxDetails(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_box_details)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsBoxDetailsBinding.bind(itemView)
            /**
             * Read by horizontalMarginDividerFlags, which is called separately from bind. It must
             * therefore be stored at bind time and overwritten on each rebind of a recycled
             * holder.
             */
            private var showBottomDivider = true

            fun bind(item: MapDetailsItem.BoxDetails, showBottomDivider: Boolean) {
                this.showBottomDivider = showBottomDivider
                binding.title.setText(item.title)
                binding.street.setText(item.streetAddress)
                binding.city.setText(item.cityAddress)

                binding.boxIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_map_filter_sydatix_without_stroke))

                binding.boxName.setText(item.boxName)
                // A null isOutdoor hides the outdoor label, the same as false.
                binding.outdoor.isVisible = item.isOutdoor == true
            }

            /**
             * Returns 2 when the last bind asked for a divider, and 0 otherwise.
             */
            override fun horizontalMarginDividerFlags(): Int {
                return if (showBottomDivider) 2 else 0
            }
        }

        class MailboxDetails(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_mailbox_details)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsMailboxDetailsBinding.bind(itemView)

            fun bind(item: MapDetailsItem.MailboxDetails) {
                binding.title.setText(item.title)
                binding.street.setText(item.streetAddress)
                binding.city.setText(item.cityAddress)
            }

            override fun horizontalMarginDividerFlags(): Int = 2
        }

        /**
         * distanceInMeter from the item is not read here. The row shows title, address and open
         * status.
         */
        class ServicePointDetails(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_service_point_details)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsServicePointDetailsBinding.bind(itemView)
            private var showBottomDivider = true

            fun bind(item: MapDetailsItem.ServicePointDetails, showBottomDivider: Boolean) {
                this.showBottomDivider = showBottomDivider
                binding.title.setText(item.title)
                binding.street.setText(item.streetAddress)
                binding.city.setText(item.cityAddress)

                // The colour and the text below both come from item.isOpen, so the open/closed
                // label and its colour always agree.
                binding.openStatus.setTextColor(ContextCompat.getColor(itemView.context,
                if (item.isOpen) com.zendeno.common.views.R.color.contentPositive
                else com.zendeno.common.views.R.color.contentAlert))
                binding.openStatus.setText(if (item.isOpen) com.zendeno.common.translations.R.string.open else com.zendeno.common.translations.R.string.closed)
            }

            override fun horizontalMarginDividerFlags(): Int {
                return if (showBottomDivider) 2 else 0
            }
        }

        /**
         * The layout root is itself the text view, so the header's string resource is set directly
         * on it.
         */
        class Header(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_header)) {
            private val binding = ListItemMapDetailsHeaderBinding.bind(itemView)

            fun bind(item: MapDetailsItem.Header) {
                binding.root.setText(item.stringRes)
            }
        }

        class MailboxTimeRow(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_mailbox_time_row)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsMailboxTimeRowBinding.bind(itemView)
            /**
             * Same bind-time caching as in BoxDetails, because the divider flag is read after
             * bind.
             */
            private var showBottomDivider = true

            fun bind(item: MapDetailsItem.MailboxTimeRow, showBottomDivider: Boolean) {
                this.showBottomDivider = showBottomDivider
                binding.date.setText(item.dateString)
                binding.time.setText(item.timeString)
            }

            override fun horizontalMarginDividerFlags(): Int {
                return if (showBottomDivider) 2 else 0
            }
        }

        /**
         * Used for both opening-hour and drop-off rows. The TimeRowType on the item is not read
         * here, so both look the same.
         */
        class ServicePointTimeRow(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_service_point_time_row)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsServicePointTimeRowBinding.bind(itemView)

            fun bind(item: MapDetailsItem.ServicePointTimeRow) {
                binding.date.setText(item.days)
                binding.hours.setText(item.hours)
            }

            override fun horizontalMarginDividerFlags(): Int = 2
        }


        /**
         * Both the closed label and the hours text are filled in on every bind. Only visibility
         * decides which one shows, so a recycled holder cannot show stale text from an earlier
         * item.
         */
        class ServicePointHolidayRow(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_service_point_holiday_row)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsServicePointHolidayRowBinding.bind(itemView)

            fun bind(item: MapDetailsItem.ServicePointHolidayRow) = with(binding) {
                holidayName.setText(item.holidayName)
                date.setText(item.date)
                openStatus.setText(com.zendeno.common.translations.R.string.closed)
                hours.setText(item.hours)
                // Exactly one of the two views is visible: the closed label when the holiday is
                // closed, the hours when it is open.
                openStatus.isVisible = !item.isOpen
                hours.isVisible = item.isOpen
            }

            override fun horizontalMarginDividerFlags(): Int = 2
        }

        /**
         * An empty spacer row with no binding. It follows the mailbox emptying-time rows.
         */
        class Space(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_space))

        class BottomDescription(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_bottom_description)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsBottomDescriptionBinding.bind(itemView)

            /**
             * Defaults to false, unlike the other divider-aware holders, but bind overwrites it
             * before the flag is read.
             */
            private var showBottomDivider = false

            fun bind(item: MapDetailsItem.BottomDescription, showBottomDivider: Boolean) {
                this.showBottomDivider = showBottomDivider
                with(binding.root) {
                    // Top padding is 28dp with extraTopPadding and 12dp without. Bottom padding is
                    // 20dp with extraBottomPadding and 0dp without. Both are converted to pixels
                    // for the current display.
                    val topPadding = itemView.context.resources.dp2pxSize(if (item.extraTopPadding) 28f else 12f)
                    val bottomPadding = itemView.context.resources.dp2pxSize(if (item.extraBottomPadding) 20f else 0f)

                    // Left and right padding keep their current values. Top and bottom are set
                    // again on every bind so a recycled holder loses the previous item's padding.
                    setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
                }

                binding.root.setText(item.text)
            }

            override fun horizontalMarginDividerFlags(): Int {
                return if (showBottomDivider) 2 else 0
            }
        }

        /**
         * A single disclaimer text row. Its divider flag is fixed at 2.
         */
        class ExtraInfo(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_extra_info)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsExtraInfoBinding.bind(itemView)

            fun bind(item: MapDetailsItem.ExtraInfo) = with(binding) {
                extraInfo.setText(item.text)
            }

            override fun horizontalMarginDividerFlags(): Int {
                return 2
            }
        }

        /**
         * The callback comes from the adapter. The ids it receives are read from the item captured
         * at the most recent bind.
         */
        class BusyHoursButton(parent: ViewGroup, val onViewBusyHoursClicked: (servicePointId: String, countryCode: String?) -> Unit) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_busy_hours_button)) {
            private val binding = ListItemMapDetailsBusyHoursButtonBinding.bind(itemView)

            fun bind(item: MapDetailsItem.BusyHoursButton) = with(binding) {
                // The listener closes over the current item and is replaced on each bind, so a
                // recycled button reports the ids of the item it now shows.
                busyHourButton.setOnClickListener { onViewBusyHoursClicked(item.servicePointId, item.countryCode) }
                busyHourButton.setText(itemView.context.getText(com.zendeno.common.translations.R.string.servicePoint_viewBusyHours_action))
            }
        }

        /**
         * Has no item data. bind sets a Compose indeterminate progress indicator as the content of
         * the row's root view.
         */
        class BusyHoursSpinner(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_busy_hours_spinner)) {
            private val binding = ListItemMapDetailsBusyHoursSpinnerBinding.bind(itemView)

            fun bind() = with(binding) {
                root.setContent {
                    CircularProgressIndicator()
                }
            }
        }

        class PreviewBusyHours(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_preview_busy_hours)) {
            private val binding = ListItemMapDetailsPreviewBusyHoursBinding.bind(itemView)

            /**
             * The status text comes from the resource carried by the item, and the second label is
             * a fixed string resource.
             */
            fun bind(item: MapDetailsItem.PreviewBusyHours) = with(binding) {
                status.setText(itemView.context.getString(item.statusStringRes))
                rightNow.setText(itemView.context.getString(com.zendeno.common.translations.R.string.servicePoint_RightNow_label))
            }
        }

        /**
         * The subtitle is set even when description is null. The image is shown and loaded only
         * when a URL exists.
         */
        class LocationDescription(parent: ViewGroup) : ViewHolder(
            parent.inflate(R.layout.list_item_map_details_location_description)), DividableHorizontalMargin {
            private val binding = ListItemMapDetailsLocationDescriptionBinding.bind(itemView)

            fun bind(item: MapDetailsItem.LocationDescription) {
                binding.locationDetailSubtitle.setText(item.description)
                // The view is made visible before loading starts. onLoadFailed below hides it
                // again if the load fails.
                binding.image.isVisible = item.image != null

                item.image?.let { image ->
                    with(binding) {
                        this.image.contentDescription = item.imageDescription
                        // Loads the URL with Glide into the image view using 8dp rounded corners
                        // and a cross-fade. The request is tied to the root view's context.
                        Glide
                            .with(root.context)
                            .load(image)
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide deliver the drawable to the
                                    // target as usual.
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed load hides the image view, so the row falls back to
                                    // showing only the text.
                                    binding.image.isVisible = false
                                    // Returning true tells Glide the failure is handled here, so
                                    // it does not apply its own failure handling to the target.
                                    return true
                                }
                            })
                            .transform(RoundedCorners(itemView.context.resources.dp2pxSize(8f)))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(this.image)
                    }
                }
            }

            /**
             * Fixed divider flag of 2 for the location row.
             */
            override fun horizontalMarginDividerFlags(): Int {
                return 2
            }
        }

        /**
         * Static row with no binding. buildItems does not add the DropOffAtServicePoint item.
         */
        class DropOffAtServicePoint(parent: ViewGroup) : ViewHolder(parent.inflate(R.layout.list_item_map_drop_off_service_point))
    }

    /**
     * View-type integers returned by getItemViewType and switched on in createNewViewHolder. The
     * values only need to be distinct from each other, and the sixteen values 0 to 15 are.
     */
    private companion object {
        private const val TYPE_HEADER = 3
        private const val TYPE_MAILBOX_DETAILS = 2
        private const val TYPE_PRICE_ACTION_ROW = 10
        private const val TYPE_SERVICE_POINT_DETAILS = 0
        private const val TYPE_BOX_DETAILS = 1
        private const val TYPE_SERVICE_POINT_TIME_ROW = 6
        private const val TYPE_MAILBOX_TIME_ROW = 7
        private const val TYPE_SPACE = 12
        private const val TYPE_BOTTOM_DESCRIPTION = 9
        private const val TYPE_BUSY_HOURS_BUTTON = 13
        private const val TYPE_SERVICE_POINT_HOLIDAY_ROW = 11
        private const val TYPE_BUSY_HOURS_PREVIEW = 14
        private const val TYPE_EXTRA_INFORMATION = 8
        private const val TYPE_LOCATION_DESCRIPTION = 5
        private const val TYPE_DROP_OFF_AT_SERVICEPOINT = 4
        private const val TYPE_BUSY_HOURS_SPINNER = 15
    }
}

// No bottom divider when the next item is a header.
private fun isSeparatorNeeded(list: DiffUtilAdapterState<MapDetailsItem>, position: Int): Boolean {
    // The return inside let exits isSeparatorNeeded itself with false as soon as the next item is
    // a Header. Otherwise the variable becomes true.
    val nextItemSeparatorNeeded = (list.items.getOrNull(position + 1) as? MapDetailsItem.Header)?.let { return false } ?: true
    // Reaching this line means the next item is not a Header, so the result is true. For example,
    // in [details, Header, row], position 0 gives false, position 2 has no next item and gives
    // true, and a row followed by another row gives true.
    return list.items.getOrNull(position + 1) == null || nextItemSeparatorNeeded
}
