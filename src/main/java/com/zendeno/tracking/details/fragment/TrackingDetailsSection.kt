/*
 * Models every row a tracking details list can hold as one sealed hierarchy, so each entry is a
 * value carrying display data (resource ids, strings or domain types) plus the lambdas to call
 * when the row is tapped or edited. Because the subtypes are data classes that store lambdas,
 * equality compares the callbacks by reference, so two rows with the same text but different
 * lambda instances are not equal.
 */
package com.zendeno.tracking.details.fragment

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.data.Dimension
import com.zendeno.common.data.Weight
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.views.R
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.CustomInvoiceDetails
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingEventStatus
import com.zendeno.tracking.common.ui.ExtraSectionSubtitle
import com.zendeno.tracking.common.ui.HighlightedType
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant

/**
 * Sealed, so an exhaustive `when` over these rows must name every subtype, and adding one forces
 * each such `when` to handle it.
 */
sealed class TrackingDetailsSection {
    data class SectionHeader(@StringRes val textRes: Int) : TrackingDetailsSection()

    /**
     * A null buttonClickCallback means the header has no click handler to call.
     */
    data class SectionHeaderWithButton(
        @StringRes val textRes: Int,
        val buttonClickCallback: (() -> Unit)?,
    ) : TrackingDetailsSection()

    /**
     * The row holds only the current isShowingMore state and a no-argument callback, so whoever
     * builds the list must keep the toggle state and rebuild the row with the flipped flag.
     */
    data class ShowMoreLessButton(
        val sectionType: ShowMoreLessButtonSectionType,
        val isShowingMore: Boolean,
        val onClickedCallback: () -> Unit,
    ) : TrackingDetailsSection()

    /**
     * A singleton with no data, so every use is the same instance and compares equal.
     */
    object SectionDivider : TrackingDetailsSection()

    data class SettingsButton(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val tintColorRes: Int,
        val onClickedCallback: () -> Unit,
    ) : TrackingDetailsSection()

    object HeaderDivider : TrackingDetailsSection()

    /**
     * Nested sealed group for label-and-content cells; code can read labelRes and labelArgs from
     * any cell without matching the concrete type.
     */
    sealed class SectionCell : TrackingDetailsSection() {
        abstract val labelRes: Int
        /**
         * Strings that go with the label resource; every subtype defaults this to null.
         */
        abstract val labelArgs: List<String>?

        data class Info(
            @StringRes override val labelRes: Int,
            override val labelArgs: List<String>? = null,
            @DrawableRes val iconRes: Int? = null,
            @ColorRes val iconColorRes: Int = R.color.contentAccent,
            @StringRes val buttonLabelRes: Int? = null,
            val content: String,
            val subtitle: TrackingSubtitle? = null,
            val onInfoClickedCallback: (() -> Unit)?,
        ) : SectionCell()

        /**
         * Unlike Info, the click callback here is required and cannot be null.
         */
        data class InfoWithStringBubble(
            @StringRes override val labelRes: Int,
            override val labelArgs: List<String>? = null,
            @DrawableRes val iconRes: Int? = null,
            @StringRes val buttonLabelRes: Int? = null,
            val content: String,
            val bubbleText: String? = null,
            val onInfoClickedCallback: () -> Unit,
        ) : SectionCell()

        /**
         * content may be null when there is no current value, and onValueChanged receives each new
         * string.
         */
        data class Edit(
            @StringRes override val labelRes: Int,
            override val labelArgs: List<String>? = null,
            @StringRes val hintRes: Int? = null,
            @StringRes val defaultValueRes: Int? = null,
            val content: String?,
            val onValueChanged: (String) -> Unit,
        ) : SectionCell()

        data class Plain(
            @StringRes override val labelRes: Int,
            override val labelArgs: List<String>? = null,
            @DrawableRes val iconRes: Int? = null,
            val content: String?,
            val label: String? = null,
            val onLongClickCallback: (() -> Unit)? = null,
        ) : SectionCell()
    }

    /**
     * weight is nullable, so the row can exist with no known weight.
     */
    data class WeightCell(val weight: Weight?) : TrackingDetailsSection()

    /**
     * contentColorRes has no default and must always be supplied, while both icons are optional.
     */
    data class ServicePointInfo(
        val header: String,
        @DrawableRes val iconRes: Int? = null,
        @DrawableRes val endIconRes: Int? = null,
        val content: String?,
        @ColorRes val contentColorRes: Int,
        val onClickedCallback: () -> Unit
    ) : TrackingDetailsSection()


    data class GreenDeliverySectionInfo(
        val showSwan: Boolean,
        val showFossilFree: Boolean,
        val swanInfoClicked: () -> Unit,
        val fossilFreeInfoClicked: () -> Unit
    ) : TrackingDetailsSection()

    data class InfoStringBubble(val text: String) : TrackingDetailsSection()

    data class SecondaryAction(val action: TrackingAction) : TrackingDetailsSection()

    data class ActionDescription(val description: String) : TrackingDetailsSection()

    data class DeliveryUpdates(
        @StringRes val labelRes: Int,
        val header: String?,
        val eventTime: String?,
        val description: String?,
    ) : TrackingDetailsSection()

    data class DifferentSearchStringBubble(val text: String) : TrackingDetailsSection()

    data class ExtraInfo(val description: String) : TrackingDetailsSection()

    /**
     * Holds two parallel sets of description and subtitle, a plain one and a V2 one; only the V2
     * title and the invoice details default to null.
     */
    data class StatusHeader(
        @StringRes val statusHeaderRes: Int,
        val statusDescription: String?,
        val statusSubtitle: TrackingSubtitle?,
        val statusDescriptionV2: String?,
        val statusSubtitleV2: TrackingSubtitle?,
        val statusTitleV2: String? = null,
        val customInvoiceDetails: CustomInvoiceDetails? = null
    ) : TrackingDetailsSection()

    /**
     * The Boolean flags are nullable and default to null, so three states (true, false, unset) can
     * reach the code that reads them.
     */
    data class ExtraSectionDescription(
        @StringRes val descriptionHeaderRes: Int?,
        val descriptionSubtitle: ExtraSectionSubtitle?,
        val isLevelledUp: Boolean? = null,
        val sysaLor: SysaLor? = null,
        val zendeNoCountry: ZendeNoCountry? = null,
        val isDkSysaLorEnabled:Boolean? = null
    ) : TrackingDetailsSection()

    data class ExtraSectionButton(val action: TrackingAction) : TrackingDetailsSection()

    data class HeavyItem(@StringRes val labelRes: Int, val description: String) : TrackingDetailsSection()

    /**
     * highlightedType, iconRes and iconTintRes are required here, while the action and the
     * country-related fields stay optional.
     */
    data class IdentificationSectionInfo(
        @StringRes val descriptionHeaderRes: Int?,
        @StringRes val descriptionRes: Int?,
        val isLevelledUp: Boolean? = null,
        val sysaLor: SysaLor? = null,
        val zendeNoCountry: ZendeNoCountry? = null,
        val isDkSysaLorEnabled:Boolean? = null,
        val action: TrackingAction? = null,
        val highlightedType: HighlightedType,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconTintRes: Int
    ) : TrackingDetailsSection()

    /**
     * Height, width and depth must always be present; only the weight may be null.
     */
    data class DimensionsAndWeight(
        val height: Dimension,
        val width: Dimension,
        val depth: Dimension,
        val weight: Weight?,
    ) : TrackingDetailsSection()

    object DimensionsSectionHeader : TrackingDetailsSection()

    /**
     * Carries the same three dimensions as DimensionsAndWeight, tied to an itemId but with no
     * weight.
     */
    data class PostPerson(
        val itemId: ItemId,
        val height: Dimension,
        val width: Dimension,
        val depth: Dimension,
    ) : TrackingDetailsSection()

    data class ChatPrivacySection(
        val action: TrackingAction,
    ) : TrackingDetailsSection()

    /**
     * Only id is non-null; every URL, colour hex and text field may be absent and must be checked
     * before use.
     */
    data class BrandingSectionInfo(
        val itemId: ItemId,
        val imageDarkUrl: String?,
        val imageLightUrl: String?,
        val icon: String?,
        val colorDarkHex: String?,
        val colorLightHex: String?,
        val contactUrl: String?,
        val returnUrl: String?,
        val websiteUrl: String?,
        val websiteName: String?,
        val name: String?,
        val description: String?,
        val utm: String?,
        val id: String,
    ) : TrackingDetailsSection()

    /**
     * buttonText is a plain Int with no resource annotation, unlike the other text resource
     * fields.
     */
    data class DorvelixSection(
        val content: String,
        val buttonText: Int,
        @DrawableRes val iconRes: Int? = null,
        val onClick: () -> Unit,
    ) : TrackingDetailsSection()

    /**
     * Wraps the same TrackingAction type as SecondaryAction and ExtraSectionButton; the separate
     * types let a `when` place or style them differently, and they never compare equal to each
     * other.
     */
    data class PrimaryAction(val action: TrackingAction) : TrackingDetailsSection()

    /**
     * eventTime is a threeten backport Instant, so it has no time zone until someone formats it.
     */
    data class ItemEvent(
        val eventTime: Instant,
        val status: TrackingEventStatus,
        val location: String?,
        val header: String?,
        val description: String?,
        val action: TrackingAction?,
    ) : TrackingDetailsSection()
}
