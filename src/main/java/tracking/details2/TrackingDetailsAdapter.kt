/*
 * Shows a parcel's tracking details as a RecyclerView list. TrackingDetailsState keeps the
 * SectionContent list and theme given to setViewData, and its buildItems turns each entry into a
 * SectionItem row. getItemViewType gives each row a number from 1 to 24, onCreateViewHolder turns
 * that number into a view holder, and the bind methods cast the row back to the type paired with
 * that holder, so all three mappings must change together. The isExpanded flag is shared:
 * showMoreCallback sets it and PostPerson rows read it when bound.
 */
package tracking.details2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diffadapter.DelegatingAdapter
import app.diffadapter.PayloadDiffAdapter
import formatting.formatWeight
import formatting.resolveString
import formatting.toDisplayString
import app.resources2.StringIds
import tracking.details2.SectionContent.ChatPrivacySection
import tracking.details2.SectionContent.DimensionsAndWeight
import tracking.details2.SectionContent.Divider
import tracking.details2.SectionContent.ItemEvent
import tracking.details2.SectionContent.LabelledSection
import tracking.details2.SectionContent.Placeholder
import tracking.details2.SectionContent.PrimaryAction
import tracking.details2.SectionContent.SecondaryAction
import tracking.details2.SectionContent.Spacer
import tracking.details2.SectionContent.WeightCell
import tracking.details2.SectionItem.BrandingSection
import tracking.details2.SectionItem.GreenDeliverySection
import tracking.details2.SectionItem.DorvelixSection
import tracking.details2.SectionItem.PrimaryButton
import tracking.details2.SectionItem.SecondaryButton
import ui.Theme

/**
 * onActionClickedCallback is handed only to the holders for view types 3, 4, 9, 18 and 24. The
 * adapter never calls it itself.
 */
class TrackingDetailsAdapter(
    context: Context,
    private val onActionClickedCallback: (Any, Any) -> Unit
) : DelegatingAdapter<TrackingDetailsState>(context, TrackingDetailsState()) {
    /**
     * Given only to PostPersonViewHolder. It changes just the flag, which bindViewHolder passes to
     * PostPerson rows when they next bind.
     */
    private val showMoreCallback: () -> Unit = { delegate.isExpanded = true }

    /**
     * Binds that carry payloads go through bindWithPayloads. The cast holds because
     * onCreateViewHolder only returns DetailsViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        bindWithPayloads(holder as DetailsViewHolder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        // Each number must match getItemViewType. For example, Separator is 12 and builds
        // DimensionsSectionHeaderViewHolder, Spacer is 15 and builds SectionDividerViewHolder, and
        // Placeholder is 16 and builds HeaderDividerViewHolder. A number outside 1 to 24 throws
        // IllegalArgumentException.
        return when (viewType) {
            1 -> DetailsViewHolder.StatusHeaderViewHolder(parent)
            2 -> DetailsViewHolder.SectionHeaderViewHolder(parent)
            3 -> DetailsViewHolder.PrimaryButtonViewHolder(parent, onActionClickedCallback)
            4 -> DetailsViewHolder.SecondaryButtonViewHolder(parent, onActionClickedCallback)
            5 -> DetailsViewHolder.ExtraInfoDescriptionViewHolder(parent)
            6 -> DetailsViewHolder.InfoCellViewHolder(parent)
            7 -> DetailsViewHolder.EditableParcelInfoViewHolder(parent)
            8 -> DetailsViewHolder.Dimensions2ViewHolder(parent)
            // ItemEvent rows carry an action, so their holder also receives the click callback.
            9 -> DetailsViewHolder.ItemEventViewHolder(parent, onActionClickedCallback)
            10 -> DetailsViewHolder.SettingsButtonViewHolder(parent)
            // delegate.style is read once, when the holder is created. That holder keeps the theme
            // current at that moment even if a later setViewData changes style.
            11 -> DetailsViewHolder.PostPersonViewHolder(parent, delegate.style, showMoreCallback)
            12 -> DetailsViewHolder.DimensionsSectionHeaderViewHolder(parent)
            13 -> DetailsViewHolder.ShowMoreLessButtonViewHolder(parent)
            14 -> DetailsViewHolder.InfoBubbleViewHolder(parent)
            15 -> DetailsViewHolder.SectionDividerViewHolder(parent)
            16 -> DetailsViewHolder.HeaderDividerViewHolder(parent)
            17 -> DetailsViewHolder.ExtraSectionViewHolder(parent)
            18 -> DetailsViewHolder.ExtraSectionButtonViewHolder(parent, onActionClickedCallback)
            19 -> DetailsViewHolder.ActionDescriptionViewHolder(parent)
            20 -> DetailsViewHolder.BrandingSectionViewHolder(parent)
            21 -> DetailsViewHolder.DorvelixSectionViewHolder(parent)
            22 -> DetailsViewHolder.SectionHeaderWithButtonViewHolder(parent)
            23 -> DetailsViewHolder.GreenDeliverySectionViewHolder(parent)
            24 -> DetailsViewHolder.ChatPrivacyViewHolder(parent, onActionClickedCallback)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * The base bind runs first. Editable cells then also get bindText with the row's current
     * content, whether or not payloads is empty, which is where the PAYLOAD_CHANGE_EDIT change
     * from getChangePayload ends up.
     */
    protected fun bindWithPayloads(holder: DetailsViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (holder is DetailsViewHolder.EditableParcelInfoViewHolder) {
            // View type 7 is assigned only to EditableInfoCell, so this cast matches the holder
            // check above.
            val item = delegate.getItemAt(position) as SectionItem.EditableInfoCell
            holder.bindText(item.content)
        }
    }

    /**
     * Called from the two-argument onBindViewHolder. Each branch casts the row at position to the
     * SectionItem type that getItemViewType paired with the holder, so a mismatch between the two
     * mappings surfaces here as a ClassCastException. The divider and dimensions-header holders
     * get nothing, because Spacer, Placeholder and Separator rows are built as bare objects with
     * no data.
     */
    fun bindViewHolder(holder: DetailsViewHolder, position: Int) {
        when (holder) {
            is DetailsViewHolder.StatusHeaderViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.StatusHeader
                holder.bind(item)
            }

            is DetailsViewHolder.SectionHeaderViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.SectionHeader
                holder.bind(item)
            }

            is DetailsViewHolder.SectionDividerViewHolder -> {} // Do nothing

            is DetailsViewHolder.HeaderDividerViewHolder -> {} // Do nothing

            is DetailsViewHolder.PrimaryButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.PrimaryButton
                holder.bind(item)
            }

            is DetailsViewHolder.SecondaryButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.SecondaryButton
                holder.bind(item)
            }

            is DetailsViewHolder.ExtraInfoDescriptionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ExtraInfoDescription
                holder.bind(item)
            }

            is DetailsViewHolder.InfoCellViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.InfoCell
                holder.bind(item)
            }

            is DetailsViewHolder.EditableParcelInfoViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.EditableInfoCell
                holder.bind(item)
            }

            is DetailsViewHolder.Dimensions2ViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.Dimensions2
                holder.bind(item)
            }

            is DetailsViewHolder.ItemEventViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ItemEvent
                holder.bind(item)
            }

            is DetailsViewHolder.SettingsButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.SettingsButton
                holder.bind(item)
            }

            is DetailsViewHolder.PostPersonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.PostPerson
                // The second argument is the shared flag that showMoreCallback sets. This row's
                // expanded state therefore comes from the state object, not from the item, which
                // buildItems creates with null as its last value.
                holder.bind(item, delegate.isExpanded)
            }

            is DetailsViewHolder.DimensionsSectionHeaderViewHolder -> {
                // Do nothing
            }

            is DetailsViewHolder.ShowMoreLessButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ShowMoreLessButton
                holder.bind(item)
            }

            is DetailsViewHolder.InfoBubbleViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.InfoBubble
                holder.bind(item)
            }

            is DetailsViewHolder.ExtraSectionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ExtraSection
                holder.bind(item)
            }

            is DetailsViewHolder.ExtraSectionButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ExtraSectionButton
                holder.bind(item)
            }

            is DetailsViewHolder.ActionDescriptionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ActionDescription
                holder.bind(item)
            }

            is DetailsViewHolder.BrandingSectionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.BrandingSection
                holder.bind(item)
            }

            is DetailsViewHolder.DorvelixSectionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.DorvelixSection
                holder.bind(item)
            }

            is DetailsViewHolder.SectionHeaderWithButtonViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.SectionHeaderWithButton
                holder.bind(item)
            }

            is DetailsViewHolder.GreenDeliverySectionViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.GreenDeliverySection
                holder.bind(item)
            }

            is DetailsViewHolder.ChatPrivacyViewHolder -> {
                val item = delegate.getItemAt(position) as SectionItem.ChatPrivacy
                holder.bind(item)
            }
        }
    }

    /**
     * Binds without payloads go to bindViewHolder after the same cast as the payload path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as DetailsViewHolder, position)
    }

    /**
     * The when has no else branch, so as an expression it must cover every SectionItem subtype. A
     * new subtype needs a number here, a case in onCreateViewHolder and a branch in
     * bindViewHolder. The cast to SectionItem assumes the delegate holds only such rows.
     */
    override fun getItemViewType(position: Int): Int {
        val item = delegate.getItemAt(position) as SectionItem
        return when (item) {
            is SectionItem.StatusHeader -> 1
            is SectionItem.SectionHeader -> 2
            is PrimaryButton -> 3
            is SecondaryButton -> 4
            is SectionItem.ExtraInfoDescription -> 5
            is SectionItem.InfoCell -> 6
            is SectionItem.EditableInfoCell -> 7
            is SectionItem.Dimensions2 -> 8
            is SectionItem.ItemEvent -> 9
            is SectionItem.SettingsButton -> 10
            is SectionItem.PostPerson -> 11
            is SectionItem.Separator -> 12
            is SectionItem.ShowMoreLessButton -> 13
            is SectionItem.InfoBubble -> 14
            is SectionItem.Spacer -> 15
            is SectionItem.Placeholder -> 16
            is SectionItem.ExtraSection -> 17
            is SectionItem.ExtraSectionButton -> 18
            is SectionItem.ActionDescription -> 19
            is SectionItem.BrandingSection -> 20
            is SectionItem.DorvelixSection -> 21
            is SectionItem.SectionHeaderWithButton -> 22
            is SectionItem.GreenDeliverySection  -> 23
            is SectionItem.ChatPrivacy  -> 24
        }
    }

    /**
     * Keeps the latest sections and theme and turns the sections into rows. The adapter reaches it
     * as delegate to read items, style and isExpanded.
     */
    class TrackingDetailsState : PayloadDiffAdapter<SectionItem>() {
        /**
         * Replaced as a whole on each setViewData. Until the first call it is empty, so buildItems
         * adds nothing.
         */
        private var items: List<SectionContent> = emptyList()
        /**
         * Written by the adapter's showMoreCallback and read for PostPerson binds. setViewData
         * does not reset it, so once true it stays true across new data.
         */
        var isExpanded: Boolean = false
        /**
         * Theme.DEFAULT until the first setViewData. Only this class can change it, while the
         * adapter reads it when creating PostPersonViewHolder.
         */
        var style: Theme = Theme.DEFAULT
            private set

        /**
         * Both fields are assigned before dispatchUpdates, so the update works from the new
         * sections and theme. The context is passed on with it.
         */
        fun setViewData(context: Context, viewData: TrackingDetails) {
            items = viewData.sections
            style = viewData.appTheme
            dispatchUpdates(context)
        }

        /**
         * Walks items in order and appends the row its when branch builds, so rows keep the order
         * of the sections. Most branches copy fields one to one. WeightCell becomes a plain
         * InfoCell with the general weight label and the text of formatWeight, which is why
         * context is needed. LabelledEdit's defaultValueRes fills infoSheetTitleRes. Divider,
         * Spacer and Placeholder map to bare row objects.
         */
        override fun buildItems(context: Context, output: ArrayList<SectionItem>) {
            // LabelledPlain and LabelledInfo both become InfoCell, but each keeps only one
            // callback, long-click or info-click respectively, and sets the other to null. Both
            // bubble kinds become InfoBubble: the text of one goes through toDisplayString, the
            // other through context.resolveString. PostPerson rows get null as their last
            // argument.
            items.forEach { item ->
                output.add(
                    when (item) {
                        is SectionContent.StatusHeader -> SectionItem.StatusHeader(
                            item.statusHeaderRes,
                            item.statusDescription,
                            item.statusSubtitle
                        )

                        is SectionContent.SectionHeader -> SectionItem.SectionHeader(item.textRes)

                        is PrimaryAction -> SectionItem.PrimaryButton(item.action)

                        is SecondaryAction -> SectionItem.SecondaryButton(item.action)

                        is SectionContent.ExtraSectionDescription -> SectionItem.ExtraSection(
                            item.descriptionHeaderRes,
                            item.descriptionSubtitle,
                            item.isLevelledUp,
                            item.sysaLor,
                            item.carrierCountry,
                            item.isDkSysaLorEnabled
                        )

                        is SectionContent.SectionHeaderWithButton -> SectionItem.SectionHeaderWithButton(
                            item.textRes,
                            item.buttonClickCallback
                        )

                        is SectionContent.ExtraSectionButton -> SectionItem.ExtraSectionButton(item.action)

                        is SectionContent.ActionDescription -> SectionItem.ActionDescription(item.description)

                        is LabelledSection.LabelledPlain -> SectionItem.InfoCell(
                            labelRes = item.labelRes,
                            labelArgs = item.labelArgs,
                            content = item.content,
                            onInfoClickedCallback = null,
                            onLongClickCallback = item.onLongClickCallback
                        )

                        is LabelledSection.LabelledInfo -> SectionItem.InfoCell(
                            labelRes = item.labelRes,
                            labelArgs = item.labelArgs,
                            content = item.content,
                            onInfoClickedCallback = item.onInfoClickedCallback,
                            onLongClickCallback = null
                        )

                        is LabelledSection.LabelledEdit -> SectionItem.EditableInfoCell(
                            labelRes = item.labelRes,
                            hintRes = item.hintRes,
                            infoSheetTitleRes = item.defaultValueRes,
                            content = item.content,
                            onValueChanged = item.onValueChanged
                        )

                        is WeightCell -> SectionItem.InfoCell(
                            labelRes = StringIds.general_weight_label,
                            content = formatWeight(item.weight, context).toString(),
                            onInfoClickedCallback = null,
                            onLongClickCallback = null
                        )

                        is ChatPrivacySection -> SectionItem.ChatPrivacy(item.action)

                        is Divider -> SectionItem.Separator

                        is DimensionsAndWeight -> SectionItem.Dimensions2(item)

                        is ItemEvent -> SectionItem.ItemEvent(
                            item.eventTime,
                            item.status,
                            item.location,
                            item.header,
                            item.description,
                            item.action
                        )

                        is SectionContent.SettingsButton -> SectionItem.SettingsButton(
                            textRes = item.textRes,
                            iconRes = item.iconRes,
                            tintColorRes = item.tintColorRes,
                            onClickedCallback = item.onClickedCallback
                        )

                        is SectionContent.PostPerson -> SectionItem.PostPerson(
                            item.itemId,
                            item.height,
                            item.width,
                            item.depth,
                            null
                        )

                        is Spacer -> SectionItem.Spacer

                        is SectionContent.ShowMoreLessButton -> SectionItem.ShowMoreLessButton(
                            item.sectionType,
                            item.isShowingMore,
                            item.onClickedCallback
                        )

                        is SectionContent.InfoStringBubble -> SectionItem.InfoBubble(item.text.toDisplayString())
                        is SectionContent.DifferentSearchStringBubble -> SectionItem.InfoBubble(context.resolveString(item.text))
                        is Placeholder -> SectionItem.Placeholder

                        is SectionContent.BrandingSectionInfo -> BrandingSection(item)
                        is SectionContent.DorvelixSection -> DorvelixSection(
                            item.content,
                            item.buttonText,
                            item.onClick
                        )
                        is SectionContent.GreenDeliverySectionInfo -> GreenDeliverySection(item)
                        is SectionContent.HeavyItem2 -> TODO()
                        is SectionContent.IdentificationSectionInfo -> TODO()
                    }
                )
            }
        }

        /**
         * Two editable cells whose content differs return PAYLOAD_CHANGE_EDIT, so the change
         * arrives as a payload and bindWithPayloads calls bindText with the new content. Any other
         * pair, including editable cells with equal content, falls back to the base rule.
         */
        override fun getChangePayload(oldItem: SectionItem, newItem: SectionItem): Any? {
            if (oldItem is SectionItem.EditableInfoCell && newItem is SectionItem.EditableInfoCell) {
                if (oldItem.content != newItem.content) {
                    return TrackingDetailsAdapter.PAYLOAD_CHANGE_EDIT
                }
            }

            return super.getChangePayload(oldItem, newItem)
        }
    }

    companion object {
        /**
         * Value returned by getChangePayload for edited text. The bind code shown passes it on but
         * never compares payloads against it.
         */
        private const val PAYLOAD_CHANGE_EDIT = "payload_change_edit"
    }
}
