/*
 * Turns a list of tracking detail sections into rows of a RecyclerView and binds each row to a
 * matching view holder. A caller passes view data to State.setItems, which stores the sections and
 * the theme and then calls dispatchUpdates; buildItems maps each section to one adapter item.
 * getItemViewType maps each item class to a view-type number, createNewViewHolder maps that number
 * to a holder class, and onBindViewHolder casts the item back to the class that holder expects.
 * The three mappings must stay in step, or binding fails with a cast error. State also keeps the
 * app theme and a flag recording whether the PostPerson animation has already run.
 */
package com.zendeno.tracking.details.fragment

import android.content.Context
import android.view.ViewGroup
import com.melsanor.apputils.recyclerview.DiffUtilComparable
import com.melsanor.apputils.recyclerview.DiffUtilComparableAdapterState
import com.melsanor.apputils.recyclerview.StatefulRecyclerViewAdapter
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.details.getDifferentSearchStringSpannable
import com.zendeno.tracking.details.getDimensionSpannable
import com.zendeno.tracking.details.getInfoStringSpannable
import com.zendeno.ui.compose.QuickActionMenuAnchor

/**
 * Every button-like holder gets the same onActionClickedCallback, so action clicks from any row
 * reach one handler, together with the anchor the holder supplies.
 */
class TrackingDetailsAdapter(
    context: Context,
    private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit,
) :
    StatefulRecyclerViewAdapter<TrackingDetailsAdapter.State, TrackingDetailsViewHolder>(context, TrackingDetailsAdapter.State()) {

    /**
     * The lambda reads state when it runs, not when it is created. Once any PostPerson holder
     * reports that its animation finished, the flag stays true for later binds, and setItems does
     * not reset it.
     */
    private val postPersonAnimationCallback = { state.hasAnimatedPostPerson = true }

    /**
     * Each number here must equal the one getItemViewType returns for the matching item class. For
     * example, a SectionHeaderWithButton item returns 22, which builds an
     * IdentificationSectionWithInfoButton holder. Numbers are matched by value, so their order in
     * this list does not matter.
     */
    override fun createNewViewHolder(parent: ViewGroup, viewType: Int): TrackingDetailsViewHolder {
        return when (viewType) {
            1 -> TrackingDetailsViewHolder.StatusHeader(parent)
            2 -> TrackingDetailsViewHolder.SectionHeader(parent)
            22 -> TrackingDetailsViewHolder.IdentificationSectionWithInfoButton(parent)
            3 -> TrackingDetailsViewHolder.PrimaryButton(parent, onActionClickedCallback)
            4 -> TrackingDetailsViewHolder.SecondaryButton(parent, onActionClickedCallback)
            5 -> TrackingDetailsViewHolder.ExtraInfoDescription(parent)
            6 -> TrackingDetailsViewHolder.InfoCell(parent)
            7 -> TrackingDetailsViewHolder.EditableInfoCell(parent)
            8 -> TrackingDetailsViewHolder.Dimensions(parent)
            9 -> TrackingDetailsViewHolder.ItemEvent(parent, onActionClickedCallback)
            10 -> TrackingDetailsViewHolder.SettingsButton(parent)
            // The theme is read once, when the holder is built. A PostPerson holder that already
            // exists keeps the theme it was given, even if setItems stores a new one later.
            11 -> TrackingDetailsViewHolder.PostPerson(parent, state.appTheme, postPersonAnimationCallback)
            12 -> TrackingDetailsViewHolder.DimensionsSectionHeader(parent)
            13 -> TrackingDetailsViewHolder.ShowMoreLessButton(parent)
            14 -> TrackingDetailsViewHolder.InfoBubble(parent)
            15 -> TrackingDetailsViewHolder.SectionDivider(parent)
            16 -> TrackingDetailsViewHolder.HeaderDivider(parent)
            17 -> TrackingDetailsViewHolder.ExtraSection(parent)
            18 -> TrackingDetailsViewHolder.ExtraSectionButton(parent, onActionClickedCallback)
            19 -> TrackingDetailsViewHolder.ActionDescription(parent)
            20 -> TrackingDetailsViewHolder.BrandingSection(parent)
            21 -> TrackingDetailsViewHolder.DorvelixSection(parent)
            23 -> TrackingDetailsViewHolder.GreenDeliverySection(parent)
            24 -> TrackingDetailsViewHolder.ChatPrivacySection(parent, onActionClickedCallback)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * This is a statement, not an expression, so the compiler does not make it list every holder
     * type. A holder class missing here is simply left unbound.
     */
    override fun onBindViewHolder(holder: TrackingDetailsViewHolder, position: Int) {
        // Each cast relies on getItemViewType having picked this holder for the item at the same
        // position. If the two mappings disagree, the cast throws ClassCastException. The
        // SectionDivider, HeaderDivider and DimensionsSectionHeader holders have no data to show,
        // so they bind nothing.
        when (holder) {
            is TrackingDetailsViewHolder.StatusHeader -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.StatusHeader)
            is TrackingDetailsViewHolder.SectionHeader -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.SectionHeader)
            is TrackingDetailsViewHolder.SectionDivider -> {}
            is TrackingDetailsViewHolder.HeaderDivider -> {}
            is TrackingDetailsViewHolder.PrimaryButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.PrimaryButton)
            is TrackingDetailsViewHolder.SecondaryButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.SecondaryButton)
            is TrackingDetailsViewHolder.ExtraInfoDescription -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ExtraInfoDescription)
            is TrackingDetailsViewHolder.InfoCell -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.InfoCell)
            is TrackingDetailsViewHolder.EditableInfoCell -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.EditableInfoCell)
            is TrackingDetailsViewHolder.Dimensions -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.Dimensions)
            is TrackingDetailsViewHolder.ItemEvent -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ItemEvent)
            is TrackingDetailsViewHolder.SettingsButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.SettingsButton)
            is TrackingDetailsViewHolder.PostPerson ->
                holder.bind(state.get(position) as TrackingDetailsAdapterItem.PostPerson, state.hasAnimatedPostPerson)
            is TrackingDetailsViewHolder.DimensionsSectionHeader -> {}
            is TrackingDetailsViewHolder.ShowMoreLessButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ShowMoreLessButton)
            is TrackingDetailsViewHolder.InfoBubble -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.InfoBubble)
            is TrackingDetailsViewHolder.ExtraSection -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ExtraSection)
            is TrackingDetailsViewHolder.ExtraSectionButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ExtraSectionButton)
            is TrackingDetailsViewHolder.ActionDescription -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ActionDescription)
            is TrackingDetailsViewHolder.BrandingSection -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.BrandingSection)
            is TrackingDetailsViewHolder.DorvelixSection -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.DorvelixSection)
            is TrackingDetailsViewHolder.IdentificationSectionWithInfoButton -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.SectionHeaderWithButton)
            is TrackingDetailsViewHolder.GreenDeliverySection -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.GreenDeliverySection)
            is TrackingDetailsViewHolder.ChatPrivacySection -> holder.bind(state.get(position) as TrackingDetailsAdapterItem.ChatPrivacy)
        }
    }

    /**
     * Because the when is an expression with no else branch, the compiler needs every item subtype
     * listed. A new item subtype therefore needs a number here, a case in createNewViewHolder, and
     * a bind case in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (state.get(position)) {
            is TrackingDetailsAdapterItem.StatusHeader -> 1
            is TrackingDetailsAdapterItem.SectionHeader -> 2
            is TrackingDetailsAdapterItem.PrimaryButton -> 3
            is TrackingDetailsAdapterItem.SecondaryButton -> 4
            is TrackingDetailsAdapterItem.ExtraInfoDescription -> 5
            is TrackingDetailsAdapterItem.InfoCell -> 6
            is TrackingDetailsAdapterItem.EditableInfoCell -> 7
            is TrackingDetailsAdapterItem.Dimensions -> 8
            is TrackingDetailsAdapterItem.PostPerson -> 11
            is TrackingDetailsAdapterItem.ItemEvent -> 9
            is TrackingDetailsAdapterItem.SettingsButton -> 10
            is TrackingDetailsAdapterItem.DimensionsSectionHeader -> 12
            is TrackingDetailsAdapterItem.ShowMoreLessButton -> 13
            is TrackingDetailsAdapterItem.InfoBubble -> 14
            is TrackingDetailsAdapterItem.SectionDivider -> 15
            is TrackingDetailsAdapterItem.HeaderDivider -> 16
            is TrackingDetailsAdapterItem.ExtraSection -> 17
            is TrackingDetailsAdapterItem.ExtraSectionButton -> 18
            is TrackingDetailsAdapterItem.ActionDescription -> 19
            is TrackingDetailsAdapterItem.BrandingSection -> 20
            is TrackingDetailsAdapterItem.DorvelixSection -> 21
            is TrackingDetailsAdapterItem.SectionHeaderWithButton -> 22
            is TrackingDetailsAdapterItem.GreenDeliverySection -> 23
            is TrackingDetailsAdapterItem.ChatPrivacy -> 24
        }
    }

    /**
     * Payload-driven updates go through here instead of a full bind.
     */
    override fun handlePayloads(holder: TrackingDetailsViewHolder, position: Int, payloads: List<Any>) {
        // The superclass handles the payloads first. After that, only an EditableInfoCell gets
        // extra work; every other holder type is left as the superclass handled it.
        super.handlePayloads(holder, position, payloads)
        when (holder) {
            is TrackingDetailsViewHolder.EditableInfoCell -> {
                // Only the content string is pushed into the existing holder. The label, hint and
                // callbacks it was bound with stay as they are.
                holder.updateContent((state.get(position) as TrackingDetailsAdapterItem.EditableInfoCell).content)
            }
            else -> {}
        }
    }

    /**
     * Holds the adapter's inputs and turns them into the item list that the adapter reads by
     * position through state.get.
     */
    class State : DiffUtilComparableAdapterState<TrackingDetailsAdapterItem>() {

        /**
         * This value is passed to PostPerson holders when they are created, and setItems replaces
         * it.
         */
        internal var appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT

        /**
         * These are the raw sections from the last setItems call. buildItems reads them each time
         * the item list is rebuilt, and the list stays empty until setItems first runs.
         */
        private var items2: List<TrackingDetailsSection> = emptyList()

        /**
         * Starts as false, and postPersonAnimationCallback sets it to true. It is passed into
         * every PostPerson bind so the holder can tell whether the animation has already played.
         */
        var hasAnimatedPostPerson: Boolean = false

        // Maps each tracking details section to its adapter item.
        override fun buildItems(context: Context, output: ArrayList<TrackingDetailsAdapterItem>) {
            // Each section adds exactly one item, in the same order, so the section at index 3
            // becomes the row at position 3. Duplicate sections give duplicate rows.
            items2.forEach {
                // Plain and Info cells both become InfoCell items. Plain keeps only its long-click
                // callback and Info keeps only its info-click callback, with the other one set to
                // null. WeightCell also becomes an InfoCell; it uses the general weight label, and
                // its content is the text of the dimension spannable, converted with toString.
                // InfoStringBubble and DifferentSearchStringBubble both become InfoBubble rows,
                // but only the second needs the context to build its spannable.
                // DimensionsAndWeight, BrandingSectionInfo and GreenDeliverySectionInfo hand the
                // whole section to their item.
                val item = when (it) {
                    is TrackingDetailsSection.StatusHeader -> TrackingDetailsAdapterItem.StatusHeader(
                        it.statusHeaderRes, it.statusDescription, it.statusSubtitle)
                    is TrackingDetailsSection.SectionHeader -> TrackingDetailsAdapterItem.SectionHeader(it.textRes)
                    is TrackingDetailsSection.PrimaryAction -> TrackingDetailsAdapterItem.PrimaryButton(it.action)
                    is TrackingDetailsSection.SecondaryAction -> TrackingDetailsAdapterItem.SecondaryButton(it.action)
                    is TrackingDetailsSection.ExtraSectionDescription -> TrackingDetailsAdapterItem.ExtraSection(
                        it.descriptionHeaderRes, it.descriptionSubtitle, it.isLevelledUp,
                        it.sysaLor, it.zendeNoCountry, it.isDkSysaLorEnabled)
                    is TrackingDetailsSection.SectionHeaderWithButton -> TrackingDetailsAdapterItem.SectionHeaderWithButton(it.textRes, it.buttonClickCallback)
                    is TrackingDetailsSection.ExtraSectionButton -> TrackingDetailsAdapterItem.ExtraSectionButton(it.action)
                    is TrackingDetailsSection.ExtraInfo -> TrackingDetailsAdapterItem.ExtraInfoDescription(it.description)
                    is TrackingDetailsSection.ActionDescription -> TrackingDetailsAdapterItem.ActionDescription(it.description)
                    is TrackingDetailsSection.SectionCell.Plain -> TrackingDetailsAdapterItem.InfoCell(
                        it.labelRes, it.labelArgs, it.content, null, it.onLongClickCallback
                    )
                    is TrackingDetailsSection.SectionCell.Info -> TrackingDetailsAdapterItem.InfoCell(
                        it.labelRes, it.labelArgs, it.content, it.onInfoClickedCallback, null
                    )
                    is TrackingDetailsSection.SectionCell.Edit -> TrackingDetailsAdapterItem.EditableInfoCell(
                        it.labelRes, it.hintRes, it.defaultValueRes, it.content, it.onValueChanged
                    )
                    is TrackingDetailsSection.SectionCell.InfoWithStringBubble -> TODO()
                    is TrackingDetailsSection.HeavyItem -> TODO()
                    is TrackingDetailsSection.DeliveryUpdates -> TODO()
                    is TrackingDetailsSection.ServicePointInfo -> TODO()
                    is TrackingDetailsSection.IdentificationSectionInfo -> TODO()
                    is TrackingDetailsSection.WeightCell -> TrackingDetailsAdapterItem.InfoCell(
                        labelRes = R.string.general_weight_label,
                        content = it.weight.getDimensionSpannable(context).toString(),
                        onInfoClick = null,
                        onLongClick = null
                    )
                    is TrackingDetailsSection.ChatPrivacySection -> TrackingDetailsAdapterItem.ChatPrivacy(it.action)
                    is TrackingDetailsSection.DimensionsSectionHeader ->
                        TrackingDetailsAdapterItem.DimensionsSectionHeader
                    is TrackingDetailsSection.DimensionsAndWeight -> TrackingDetailsAdapterItem.Dimensions(it)
                    is TrackingDetailsSection.ItemEvent -> TrackingDetailsAdapterItem.ItemEvent(
                        it.eventTime, it.status, it.location,
                        it.header, it.description, it.action
                    )
                    is TrackingDetailsSection.SettingsButton -> TrackingDetailsAdapterItem.SettingsButton(
                        it.textRes, it.iconRes, it.tintColorRes, it.onClickedCallback
                    )
                    is TrackingDetailsSection.PostPerson -> TrackingDetailsAdapterItem.PostPerson(
                        it.itemId, it.height, it.width, it.depth
                    )
                    is TrackingDetailsSection.ShowMoreLessButton -> TrackingDetailsAdapterItem.ShowMoreLessButton(
                        it.sectionType, it.isShowingMore, it.onClickedCallback
                    )
                    is TrackingDetailsSection.InfoStringBubble -> TrackingDetailsAdapterItem.InfoBubble(
                        getInfoStringSpannable(it.text)
                    )
                    is TrackingDetailsSection.DifferentSearchStringBubble -> TrackingDetailsAdapterItem.InfoBubble(
                        getDifferentSearchStringSpannable(context, it.text)
                    )
                    is TrackingDetailsSection.SectionDivider -> TrackingDetailsAdapterItem.SectionDivider
                    is TrackingDetailsSection.HeaderDivider -> TrackingDetailsAdapterItem.HeaderDivider
                    is TrackingDetailsSection.BrandingSectionInfo -> TrackingDetailsAdapterItem.BrandingSection(it)
                    is TrackingDetailsSection.DorvelixSection -> TrackingDetailsAdapterItem.DorvelixSection(it.content, it.buttonText, it.onClick)
                    is TrackingDetailsSection.GreenDeliverySectionInfo -> TrackingDetailsAdapterItem.GreenDeliverySection(it)
                }
                // output is filled by this method and read afterwards by the base state.
                output.add(item)
            }
        }

        /**
         * The value returned here tells the adapter to do a partial update instead of a full
         * rebind.
         */
        override fun getChangePayload(
            oldItem: DiffUtilComparable<*>,
            newItem: DiffUtilComparable<*>
        ): Any? {
            // A custom payload is returned only when both items are EditableInfoCell and their
            // content differs. For example, old content "12" and new content "13" give
            // "payload_change_edit". Any other pair, including two editable cells with equal
            // content, goes to the superclass.
            return when {
                oldItem is TrackingDetailsAdapterItem.EditableInfoCell && newItem is TrackingDetailsAdapterItem.EditableInfoCell
                    && oldItem.content != newItem.content -> "payload_change_edit"
                else -> super.getChangePayload(oldItem, newItem)
            }
        }

        /**
         * This is the only way new data comes in. Nothing appears in the list until it has been
         * called at least once.
         */
        fun setItems(context: Context, viewData: TrackingDetailsViewData) {
            // The sections are stored before dispatchUpdates so that the rebuild reads the new
            // list.
            items2 = viewData.listItems

            // The theme is updated in the same call. Only PostPerson holders created after this
            // point see the new theme.
            appTheme = viewData.appTheme

            // Runs last, after both fields are set, so the rebuild sees the new sections and the
            // new theme together.
            dispatchUpdates(context)
        }
    }
}
