/*
 * Defines the closed set of row models for a tracking details list, each pairing its display data
 * with the two DiffItem checks, isSameItem and isSameContent. The checks follow a few patterns.
 * Some return true for any other item, some use full data-class equality, some only test the other
 * item's type, and a few compare a chosen set of fields. Data-class equality covers every
 * constructor property, callbacks included, while the field-wise checks leave callbacks out. The
 * singleton objects compare by identity, so they match only themselves.
 */
package tracking.details2

import android.text.Spannable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.SupportedCountry
import app.diffadapter.DiffItem
import app.directions2.Dimension
import app.layout.HighlightedText
import app.layout.StyledText
import app.time.Timestamp
import app.tracking3.SysaLor
import app.tracking3.DeliveryStatus
import app.tracking3.TrackingAction
import com.zendeno.data.ItemId

/**
 * Being sealed, every row kind is a subclass known to the compiler, so a when over SectionItem can
 * be exhaustive without an else branch.
 */
sealed class SectionItem : DiffItem<SectionItem> {

    public data class ActionDescription(val description: String) : SectionItem() {

        /**
         * Returns true for any other item, whatever its type, so only isSameContent tells this row
         * apart: it needs an ActionDescription with an equal description string.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is ActionDescription && other == this
        }
    }

    public object Separator : SectionItem() {

        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        /**
         * An object equals only itself, so this is true just when other is Separator.
         */
        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }

    public object Spacer : SectionItem() {

        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        /**
         * Same identity rule as Separator: true only for Spacer itself.
         */
        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }

    // Base for items that expose a single text value
    public abstract class TextSection protected constructor() : SectionItem() {
        abstract val text: String
    }

    public data class BrandingSection(val item: SectionContent.BrandingSectionInfo) : SectionItem() {

        /**
         * Identity uses full data-class equality on item, while isSameContent below only asks that
         * other is a BrandingSection, so an item equal here always passes the content check too.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other == this
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is BrandingSection
        }
    }

    public data class Dimensions(val item: SectionContent.DimensionsAndWeight) : SectionItem() {
        override fun isSameItem(other: SectionItem): Boolean {
            return other == this // item has to be unique and equals one another
        }

        /**
         * Type check only: any two Dimensions rows pass, whatever DimensionsAndWeight they hold.
         */
        override fun isSameContent(other: SectionItem): Boolean {
            return other is Dimensions
        }
    }

    public data class PostPerson(
        val itemId: ItemId,
        val height: Dimension,
        val width: Dimension,
        val depth: Dimension
    ) : SectionItem() {
        /**
         * Equality covers itemId and all three Dimension values, so a changed height alone makes
         * this false.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other == this // item has to be unique and equals one another
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is PostPerson
        }
    }

    public data class SectionHeader(
        @StringRes val headerId: Int
    ) : SectionItem() {
        /**
         * True for any item; isSameContent then needs a SectionHeader with the same headerId, so
         * two headers with different string resources differ only in that check.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is SectionHeader && other == this
        }
    }

    public data class SectionHeaderWithButton(
        @StringRes val headerId: Int,
        val buttonClickCallback: (() -> Unit)?
    ) : SectionItem() {
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        /**
         * Checks only the type, so neither headerId nor buttonClickCallback is compared here, and
         * a header whose text resource changed still passes.
         */
        override fun isSameContent(other: SectionItem): Boolean {
            return other is SectionHeaderWithButton
        }
    }

    public data class StatusHeader(
        @StringRes val statusHeaderRes: Int,
        val statusDescription: String?,
        val statusSubtitle: HighlightedText?
    ) : SectionItem() {

        /**
         * Full equality includes statusDescription and statusSubtitle, both nullable, where null
         * equals only null.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other is StatusHeader && other == this
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is StatusHeader
        }
    }

    public data class ExtraSection(
        val descriptionRes: Int?,
        val descriptionSubtitle: StyledText?,
        val isLevelledUp: Boolean?,
        val sysaLor: SysaLor?,
        val countryCode: SupportedCountry?,
        val isDkSysaLorEnabled: Boolean?
    ) : SectionItem() {

        /**
         * Both checks use the same full equality, so all six nullable fields, isDkSysaLorEnabled
         * included, must match; a change from null to false counts as a different item.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other is ExtraSection && other == this
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is ExtraSection && other == this
        }
    }

    public data class ExtraSectionButton(
        val action: TrackingAction
    ) : SectionItem() {

        /**
         * True for any item; isSameContent compares the wrapped TrackingAction through data-class
         * equality.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }

    public data class InfoBubble(
        val text: Spannable
    ) : SectionItem() {

        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            // Compares the plain strings, so two bubbles whose Spannable differs only in spans
            // count as the same content.
            return other is InfoBubble && other.text.toString() == text.toString()
        }
    }

    public data class ChatPrivacy(
        val action: TrackingAction
    ) : SectionItem() {

        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        /**
         * Type check only, so the action is not compared.
         */
        override fun isSameContent(other: SectionItem): Boolean {
            return other is ChatPrivacy
        }
    }

    public data class GreenDeliverySection(
        val item: SectionContent.GreenDeliverySectionInfo
    ) : SectionItem() {

        override fun isSameItem(other: SectionItem): Boolean {
            return other == this
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is GreenDeliverySection
        }
    }

    public data class DorvelixSection(
        val content: String,
        @StringRes val buttonText: Int,
        val onClick: (() -> Unit)?
    ) : SectionItem() {

        /**
         * Data-class equality here also compares onClick, so a row rebuilt with a different
         * callback object can fail this check even with the same content and buttonText.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other == this
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is DorvelixSection
        }
    }

    public data class ItemEvent(
        val eventTime: Timestamp,
        val status: DeliveryStatus,
        val location: String?,
        val header: String?,
        val description: String?,
        val action: TrackingAction?
    ) : SectionItem() {
        /**
         * True for any item; isSameContent needs equal eventTime, status, location, header,
         * description and action.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is ItemEvent && other == this
        }
    }

    public data class EditableInfoCell(
        @StringRes val labelRes: Int,
        @StringRes val hintRes: Int?,
        @StringRes val defaultValueRes: Int?,
        val content: String?,
        val onDataSet: (Any?) -> Unit,
    ) : SectionItem() {
        /**
         * Identity compares the label, content, default value and hint but never onDataSet, and
         * isSameContent then needs only the same labelRes. Example: with equal labelRes and
         * content "a" versus "b", isSameItem is false and isSameContent is true.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return when (other) {
                is EditableInfoCell -> (other.labelRes == labelRes && other.content == content && other.defaultValueRes == defaultValueRes && other.hintRes == hintRes)
                else -> false
            }
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is EditableInfoCell && other.labelRes == labelRes
        }
    }

    public data class InfoCell(
        @StringRes val labelRes: Int,
        val labelArgs: List<Any?>? = null,
        val content: String?,
        val onInfoClick: (() -> Unit)?,
        val onLongClick: (() -> Unit)?
    ) : SectionItem() {
        /**
         * labelArgs, onInfoClick and onLongClick are left out, so two cells with the same labelRes
         * and content match even when their label arguments differ.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return when (other) {
                is InfoCell -> (other.labelRes == labelRes && other.content == content)
                else -> false
            }
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is InfoCell && other.labelRes == labelRes
        }
    }

    public data class ShowMoreLessButton(
        private val sectionType: ParcelViewType,
        val isShowingMore: Boolean,
        val onClickedCallback: () -> Unit
    ) : SectionItem() {

        /**
         * sectionType is private, so only code inside this class reads it. Toggling isShowingMore
         * from false to true makes isSameItem false, while isSameContent, which checks sectionType
         * alone, stays true.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return other is ShowMoreLessButton && other.sectionType == sectionType && other.isShowingMore == isShowingMore
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is ShowMoreLessButton && other.sectionType == sectionType
        }
    }

    public object Placeholder : SectionItem() {
        /**
         * As with the other objects, isSameContent holds only for Placeholder itself.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }

    public data class PrimaryButton(
        val action: TrackingAction
    ) : SectionItem() {

        /**
         * Same pattern as ExtraSectionButton: true for any item, with the action compared in
         * isSameContent.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }

    public data class SettingsButton(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val tintColorRes: Int,
        val onClick: () -> Unit
    ) : SectionItem() {
        /**
         * Identity needs equal text, icon and tint resources and ignores onClick; isSameContent
         * needs the text resource alone.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return when (other) {
                is SettingsButton -> (other.textRes == textRes && other.iconRes == iconRes && other.tintColorRes == tintColorRes)
                else -> false
            }
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other is SettingsButton && other.textRes == textRes
        }
    }

    public data class SecondaryButton(
        val action: TrackingAction
    ) : SectionItem() {

        /**
         * True for any item; isSameContent compares the wrapped TrackingAction.
         */
        override fun isSameItem(other: SectionItem): Boolean {
            return true
        }

        override fun isSameContent(other: SectionItem): Boolean {
            return other == this
        }
    }
}
