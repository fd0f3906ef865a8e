/*
 * Defines every row type of the tracking details list as one sealed hierarchy, each with its own
 * answer to two comparisons: isSameItem, whether two rows are the same row, and hasSameContents,
 * whether that row's shown data is unchanged. The rows split into a few patterns. Some match on
 * type alone and compare contents by data-class equality. Some use full equality for identity and
 * always report equal contents. Some key identity on a single field such as a label resource.
 * Kotlin lambdas compare by reference, so a callback field changes the result wherever
 * whole-object equality is used.
 */
package com.zendeno.tracking.details.fragment

import android.text.Spannable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melsanor.apputils.recyclerview.DiffUtilComparable
import com.zendeno.common.data.Dimension
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingEventStatus
import com.zendeno.tracking.common.ui.ExtraSectionSubtitle
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant

/**
 * Each subclass must implement both comparisons. A row that fails isSameItem is a different row,
 * so its hasSameContents answer is never needed for that pair.
 */
sealed class TrackingDetailsAdapterItem : DiffUtilComparable<TrackingDetailsAdapterItem> {

    object HeaderDivider : TrackingDetailsAdapterItem() {
        /**
         * A singleton with no state, so equality is reference identity with the object and
         * contents can never differ.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == HeaderDivider
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class StatusHeader(
        @StringRes val statusHeaderRes: Int,
        val statusDescription: String?,
        val statusSubtitle: TrackingSubtitle?
    ) : TrackingDetailsAdapterItem() {

        /**
         * Any two StatusHeaders count as the same row. hasSameContents then compares all three
         * fields, so a new description is a content change rather than a new row.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is StatusHeader
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = other is StatusHeader && other == this
    }

    data class ActionDescription(
        val description: String,
    ) : TrackingDetailsAdapterItem() {
        /**
         * Identity uses full equality, so a different description makes a different row. Contents
         * are therefore always equal once identity holds.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ActionDescription && other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class PrimaryButton(val action: TrackingAction) : TrackingDetailsAdapterItem() {

        /**
         * Identity rests on TrackingAction's own equals. A different action is a different button
         * row.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class SecondaryButton(val action: TrackingAction) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class ExtraSection(
        @StringRes val descriptionRes: Int?,
        val descriptionSubtitle: ExtraSectionSubtitle?,
        val isLevelledUp: Boolean? = null,
        val sysaLor: SysaLor? = null,
        val countryCode: ZendeNoCountry?,
        val isDkSysaLorEnabled: Boolean? = null
    ) : TrackingDetailsAdapterItem() {
        /**
         * Both checks use full equality over all six fields. For example, isLevelledUp going from
         * null to true fails isSameItem, not just hasSameContents.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ExtraSection && other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = (other is ExtraSection && other == this)
    }

    object SectionDivider : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == SectionDivider
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    /**
     * Identity is type only and contents always match. A changed headerId or callback is reported
     * as neither a new row nor changed content.
     */
    data class SectionHeaderWithButton(@StringRes val headerId: Int, val buttonClickCallback: (() -> Unit)?) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is SectionHeaderWithButton
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class SectionHeader(@StringRes val headerId: Int) : TrackingDetailsAdapterItem() {
        /**
         * Equality covers only headerId, so two headers with the same string resource are the same
         * row.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is SectionHeader && other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class InfoCell(
        @StringRes val labelRes: Int,
        val labelArgs: List<String>? = null,
        val content: String?,
        val onInfoClick: (() -> Unit)?,
        val onLongClick: (() -> Unit)?
    ) : TrackingDetailsAdapterItem() {
        /**
         * Identity is keyed on labelRes. hasSameContents also compares content but ignores
         * labelArgs and both callbacks, so content "A" becoming "B" under the same label is the
         * same row with changed contents.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is InfoCell && other.labelRes == labelRes
        override fun hasSameContents(other: TrackingDetailsAdapterItem) =
            (other is InfoCell && other.labelRes == labelRes && other.content == content)
    }

    data class EditableInfoCell(
        @StringRes val labelRes: Int,
        @StringRes val hintRes: Int?,
        @StringRes val defaultValueRes: Int?,
        val content: String?,
        val onDataSet: (String) -> Unit
    ) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is EditableInfoCell && other.labelRes == labelRes
        /**
         * Compares label, content, hint and default value but not onDataSet. Any other row type
         * gives false.
         */
        override fun hasSameContents(other: TrackingDetailsAdapterItem): Boolean {
            if (other is EditableInfoCell) return other.labelRes == labelRes && other.content == content && other.hintRes == hintRes
                    && other.defaultValueRes == defaultValueRes
            return false
        }
    }

    /**
     * Type-only identity, so at most one such row is matched per diff. Contents rely on
     * GreenDeliverySectionInfo's equality.
     */
    data class GreenDeliverySection(val item: TrackingDetailsSection.GreenDeliverySectionInfo) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is GreenDeliverySection
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = (other == this)
    }

    data class BrandingSection(val item: TrackingDetailsSection.BrandingSectionInfo) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is BrandingSection
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = (other == this)
    }

    data class Dimensions(val item: TrackingDetailsSection.DimensionsAndWeight) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is Dimensions
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = (other == this)
    }

    data class PostPerson(
        val itemId: ItemId,
        val height: Dimension,
        val width: Dimension,
        val depth: Dimension
    ) : TrackingDetailsAdapterItem() {
        /**
         * Any two PostPerson rows are the same row. Contents compare itemId and all three
         * Dimension values.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is PostPerson
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = (other == this)
    }

    object DimensionsSectionHeader : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == DimensionsSectionHeader
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class ChatPrivacy(val action: TrackingAction) : TrackingDetailsAdapterItem() {
        /**
         * Type only, and contents always match, so a changed action is not reported.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ChatPrivacy
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class DorvelixSection(
        val content: String,
        val buttonText: Int,
        val onClick: (() -> Unit)?
    ) : TrackingDetailsAdapterItem() {
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is DorvelixSection
        /**
         * Equality includes the onClick lambda, compared by reference. A freshly built lambda
         * makes contents differ even when content and buttonText are unchanged.
         */
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = other == this
    }

    data class ShowMoreLessButton(
        val sectionType: ShowMoreLessButtonSectionType,
        val isShowingMore: Boolean,
        val onClickedCallback: () -> Unit
    ) : TrackingDetailsAdapterItem() {
        /**
         * One row per sectionType. Toggling isShowingMore from false to true keeps the row but
         * reports changed contents. The callback is ignored.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ShowMoreLessButton && other.sectionType == sectionType
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = other is ShowMoreLessButton &&
            other.sectionType == sectionType &&
            other.isShowingMore == isShowingMore
    }

    data class ItemEvent(
        val eventTime: Instant,
        val status: TrackingEventStatus,
        val location: String?,
        val header: String?,
        val description: String?,
        val action: TrackingAction? = null
    ) : TrackingDetailsAdapterItem() {
        /**
         * Identity uses every field, including eventTime and the optional action, so any edit to
         * an event makes a new row.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ItemEvent && other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class SettingsButton(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val tintColorRes: Int,
        val onClick: () -> Unit
    ) : TrackingDetailsAdapterItem() {

        /**
         * Identity is keyed on textRes. Contents add iconRes and tintColorRes but ignore onClick.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is SettingsButton && other.textRes == textRes
        override fun hasSameContents(other: TrackingDetailsAdapterItem) =
            other is SettingsButton && other.textRes == textRes && other.iconRes == iconRes && other.tintColorRes == tintColorRes
    }

    data class InfoBubble(
        val text: Spannable
    ) : TrackingDetailsAdapterItem() {
        /**
         * Compares only the plain characters via toString. Two bubbles with the same text but
         * different spans are the same row, and contents always match.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is InfoBubble && other.text.toString() == text.toString()
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class ExtraInfoDescription(
        val description: String
    ) : TrackingDetailsAdapterItem() {
        /**
         * Full equality on the single description field.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other is ExtraInfoDescription && other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }

    data class ExtraSectionButton(
        val action: TrackingAction
    ) : TrackingDetailsAdapterItem() {
        /**
         * Identity again rests on TrackingAction's equals. Contents always match.
         */
        override fun isSameItem(other: TrackingDetailsAdapterItem) = other == this
        override fun hasSameContents(other: TrackingDetailsAdapterItem) = true
    }
}
