/*
 * Builds the data for the tracking details screen as one flat, ordered list of
 * TrackingDetailsSection rows, plus the flags, theme and illustration data the screen reads next
 * to it. Each nested section class takes raw inputs and computes its own listItems once, at
 * construction. The outer class then joins these lists in a fixed order. A section with nothing to
 * show yields an empty list, so it drops out with no header or divider left behind.
 * Expand/collapse state and click callbacks are passed in as constructor arguments, so a new
 * instance must be built to reflect a toggled state.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.data.ItemId
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.TrackingDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.data.Dimension
import com.zendeno.common.data.Weight
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.CustomInvoiceDetails
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.TopIllustrationResources
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.ui.ExtraSectionSubtitle.BoldTags
import com.zendeno.tracking.common.ui.ExtraSectionSubtitle.PlainText
import com.zendeno.tracking.common.ui.HighlightedType
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ActionDescription
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ChatPrivacySection
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ExtraInfo
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ExtraSectionButton
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ExtraSectionDescription
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.GreenDeliverySectionInfo
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.HeaderDivider
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.IdentificationSectionInfo
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ItemEvent
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionCell
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionCell.Info
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionCell.Plain
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionDivider
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionHeader
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SectionHeaderWithButton
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.ShowMoreLessButton
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.StatusHeader
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsChatAvailability
import java.util.Locale
import org.threeten.bp.Instant

/**
 * extraInfoSections, deliveryInfo, deliveryRoute and appData are plain constructor parameters, not
 * properties. They are read only while listItems is built and are not kept on the instance.
 */
class TrackingDetailsViewData internal constructor(
    internal val trackingTitle: String,
    internal val showLiveTrackingMap: Boolean,
    internal val showReadyForPickupIllustration: Boolean,
    internal val showIllustrationWithQrCode: Boolean,
    internal val showPickupAtServicePointMap: Boolean,
    internal val showJalleVanSendReturnMap: Boolean,
    internal val topIllustration: TopIllustrationResources,
    internal val trackingDirection: TrackingDirection,
    internal val brandingIcon: BrandingIcon?,
    internal val appTheme: ZendeNoAppTheme,
    internal val parcelInfo: ParcelInfo,
    internal val bannerInfo: List<TrackingDetailsSection>,
    internal val headerSection: DetailsHeaderSection?,
    internal val greenDelivery: GreenDelivery?,
    internal val identificationSection: IdentificationSection?,
    internal val pickupInfo: PickupInfo,
    internal val dimensionAndWeight: DimensionsAndWeight,
    internal val brandingSectionInfo: BrandingSectionInfo?,
    internal val chatSection: OpenChatSection,
    internal val settings: Settings,
    internal val isSharingEnabled: Boolean,
    internal val illustrationHeaderData: IllustrationHeaderData,
    internal val hasPrintedAtServicePoint: Boolean,
    extraInfoSections: List<ExtraInfoSection>,
    deliveryInfo: DeliveryInfo,
    deliveryRoute: DeliveryRoute,
    appData: AppData,
) {
    /**
     * This concatenation order is the on-screen order, so reordering sections means reordering
     * these terms. Nullable sections add nothing through orEmpty. bannerInfo,
     * identificationSection.identificationInfo and illustrationHeaderData are not part of this
     * list; they are exposed separately.
     */
    internal val listItems = headerSection?.listItems.orEmpty() +
        extraInfoSections.flatMap { it.listItems } +
        identificationSection?.listItems.orEmpty() +
        pickupInfo.listItems +
        deliveryInfo.listItems +
        parcelInfo.listItems +
        dimensionAndWeight.listItems +
        brandingSectionInfo?.listItems.orEmpty() +
        greenDelivery?.listItems.orEmpty() +
        deliveryRoute.listItems +
        appData.listItems +
        chatSection.listItems +
        settings.listItems

    /**
     * Adds a header only when there are cells, and a show more/less toggle only when there are
     * more than four. For example, six cells collapsed on the non-V2 path give header, first four
     * cells, toggle: six rows. Expanded, they give header, all six cells, toggle: eight rows.
     */
    class ParcelInfo internal constructor(
        isShowingMoreParcelInfo: Boolean,
        shouldUseNewTrackingTabV2: Boolean,
        moreLessButtonCallback: () -> Unit,
        cells: List<DetailsSectionData>,
    ) {
        private val headerItems = listOfNotNull(
            if (cells.isEmpty()) {
                null
            } else {
                SectionHeader(R.string.tracking_details_parcel_info_section_title)
            },
        )
        private val moreLessItems = listOfNotNull(
            if (cells.size > 4) {
                ShowMoreLessButton(ShowMoreLessButtonSectionType.ParcelInfo, isShowingMoreParcelInfo, moreLessButtonCallback)
            } else {
                null
            },
        )
        /**
         * Only used on the non-V2 path. When collapsed, take(4) on a list of four or fewer cells
         * returns all of them, so short lists are never cut.
         */
        private val visibleCount = if (isShowingMoreParcelInfo) cells.size else 4

        /**
         * In the V2 path, cells marked alwaysVisible always stay. The other cells are kept when
         * the list is expanded or when there are four or fewer cells in total. The toggle button
         * depends on having more than four cells, so these two thresholds match.
         */
        private val cellItems = if (shouldUseNewTrackingTabV2) {
            // Example: six cells, one of them alwaysVisible, collapsed. Only that one cell passes
            // the filter. sortedByDescending is stable, so alwaysVisible cells move to the front
            // while each group keeps its original relative order.
            cells
                .filter { it.alwaysVisible || isShowingMoreParcelInfo || cells.size <= 4 }
                .sortedByDescending { it.alwaysVisible }
                .map { it.trackingDetailsSection }
        } else {
            // This path ignores alwaysVisible and keeps the first visibleCount cells in their
            // given order.
            cells.take(visibleCount).map { it.trackingDetailsSection }
        }

        internal val listItems = headerItems + cellItems + moreLessItems
    }

    /**
     * Always produces exactly one ExtraInfo row holding the given text.
     */
    class ExtraInfoSection(description: String) {
        internal val listItems = listOf<TrackingDetailsSection>(
            ExtraInfo(description),
        )
    }

    /**
     * Produces nothing for empty cells. Otherwise the cells are wrapped in a delivery-info header
     * and a trailing SectionDivider.
     */
    class DeliveryInfo internal constructor(cells: List<TrackingDetailsSection>) {
        internal val listItems: List<TrackingDetailsSection> =
            if (cells.isEmpty()) {
                emptyList()
            } else {
                listOf<TrackingDetailsSection>(SectionHeader(R.string.tracking_details_delivery_info_section_title)) +
                    cells +
                    SectionDivider
            }
    }

    /**
     * Builds two forms from the same inputs: listItems for the details list, and
     * identificationInfo as a standalone row that the outer list does not include.
     */
    class IdentificationSection(
        context: Context,
        @StringRes descriptionRes: Int?,
        @StringRes descriptionSubtitleRes: Int?,
        action: TrackingAction?,
        isLevelledUp: Boolean,
        sysaLor: SysaLor,
        infoButtonClickCallback: (() -> Unit)? = null,
        val zendeNoCountry: ZendeNoCountry,
        isDkSysaLorEnabled: Boolean,
        highlightedType: HighlightedType = HighlightedType.Info,
        @DrawableRes val iconRes: Int = com.zendeno.tracking.common.R.drawable.ic_photo_id,
        @ColorRes val iconTintRes: Int = com.zendeno.common.views.R.color.contentAccent,
    ) {
        /**
         * The header gets an info button only when all five checks pass: the SysaLor has no Danish
         * one, the user is levelled up, the Danish feature is enabled, the country is Denmark, and
         * the status is not UserIdentifiersNotMatchingItem. Failing any one check gives a plain
         * header. Of the four candidate rows, only the action button can drop out: when action is
         * null or is LevelUpWithTelriTraIdentificationInfo. The subtitle resource is resolved to
         * text here through context.getString, and a null resource gives a null subtitle.
         */
        internal val listItems = listOfNotNull(
            if (sysaLor.hasDanishSysaLor().not() && isLevelledUp && isDkSysaLorEnabled &&
                zendeNoCountry == ZendeNoCountry.Denmark && sysaLor.status != SysaLorStatus.UserIdentifiersNotMatchingItem
            ) {
                SectionHeaderWithButton(R.string.tracking_details_identification_section_title, infoButtonClickCallback)
            } else {
                SectionHeader(R.string.tracking_details_identification_section_title)
            },
            ExtraSectionDescription(
                descriptionRes,
                descriptionSubtitleRes?.let { PlainText(context.getString(it)) },
                isLevelledUp,
                sysaLor,
                zendeNoCountry,
                isDkSysaLorEnabled,
            ),
            action?.takeUnless { it == TrackingAction.LevelUpWithTelriTraIdentificationInfo }?.let { ExtraSectionButton(it) },
            SectionDivider,
        )

        /**
         * Unlike listItems, this keeps the raw subtitle resource id and the unfiltered action,
         * including LevelUpWithTelriTraIdentificationInfo. It also carries the highlight type and
         * icon resources, which the list rows do not use.
         */
        internal val identificationInfo: TrackingDetailsSection =
            IdentificationSectionInfo(
                descriptionRes,
                descriptionSubtitleRes,
                isLevelledUp,
                sysaLor,
                zendeNoCountry,
                isDkSysaLorEnabled,
                action,
                highlightedType,
                iconRes,
                iconTintRes,
            )
    }

    /**
     * Every variant produces the same outline: a StatusHeader, the rows from
     * actions.toTrackingDetailActions(), and a closing SectionDivider. The variants differ only in
     * what the StatusHeader receives and whether an ActionDescription row follows the actions.
     */
    sealed class DetailsHeaderSection {
        internal abstract val listItems: List<TrackingDetailsSection>

        class MapLiveTracking(
            statusHeaderRes: Int,
            actions: List<TrackingAction>,
            description: String?,
            descriptionSubtitle: TrackingSubtitle?,
            descriptionV2: String?,
            descriptionSubtitleV2: TrackingSubtitle?,
            statusTitleV2: String?,
        ) : DetailsHeaderSection() {
            // The live-tracking variant has no action description, so its list is header, action
            // rows, divider.
            override val listItems: List<TrackingDetailsSection> =
                listOf<TrackingDetailsSection>(
                    StatusHeader(
                        statusHeaderRes,
                        description,
                        descriptionSubtitle,
                        descriptionV2,
                        descriptionSubtitleV2,
                        statusTitleV2,
                    ),
                ) +
                    actions.toTrackingDetailActions() +
                    listOf(SectionDivider)
        }

        class MapServicePoint(
            statusHeaderRes: Int,
            description: String?,
            descriptionSubtitle: TrackingSubtitle?,
            descriptionV2: String?,
            descriptionSubtitleV2: TrackingSubtitle?,
            actions: List<TrackingAction>,
            actionDescription: String?,
            statusTitleV2: String?,
        ) : DetailsHeaderSection() {
            /**
             * The StatusHeader is never null, so listOfNotNull here always yields one element. The
             * ActionDescription row appears only when actionDescription is non-null.
             */
            override val listItems: List<TrackingDetailsSection> =
                listOfNotNull<TrackingDetailsSection>(
                    StatusHeader(
                        statusHeaderRes,
                        description,
                        descriptionSubtitle,
                        descriptionV2,
                        descriptionSubtitleV2,
                        statusTitleV2,
                    ),
                ) +
                    actions.toTrackingDetailActions() +
                    listOfNotNull(
                        actionDescription?.let { ActionDescription(it) },
                    ) +
                    listOf(SectionDivider)
        }

        class Illustration(
            statusHeaderRes: Int,
            description: String?,
            descriptionSubtitle: TrackingSubtitle?,
            descriptionV2: String?,
            descriptionSubtitleV2: TrackingSubtitle?,
            actions: List<TrackingAction>,
            actionDescription: String?,
            customInvoiceDetails: CustomInvoiceDetails? = null,
            statusTitleV2: String?,
        ) : DetailsHeaderSection() {
            /**
             * This is the only variant that passes customInvoiceDetails on to StatusHeader. It
             * defaults to null when the caller omits it.
             */
            override val listItems: List<TrackingDetailsSection> =
                listOf<TrackingDetailsSection>(
                    StatusHeader(
                        statusHeaderRes,
                        description,
                        descriptionSubtitle,
                        descriptionV2,
                        descriptionSubtitleV2,
                        statusTitleV2,
                        customInvoiceDetails,
                    ),
                ) +
                    actions.toTrackingDetailActions() +
                    listOfNotNull(
                        actionDescription?.let { ActionDescription(it) },
                    ) +
                    listOf(SectionDivider)
        }
    }

    /**
     * The settings header appears only when there is at least one button; with none, the section
     * is empty.
     */
    class Settings internal constructor(buttons: List<TrackingDetailsSection.SettingsButton>) {
        internal val listItems: List<TrackingDetailsSection> =
            listOfNotNull(
                if (buttons.isEmpty()) {
                    null
                } else {
                    SectionHeader(R.string.tracking_details_settings_section_title)
                },
            ) + buttons
    }

    /**
     * Each of the four when blocks yields one optional row. A disabled availability gives an empty
     * list. Hidden also gives an empty list even when enabled, because every block returns null.
     * Open gives header, description, chat button and privacy row (four rows). Unavailable gives
     * only header and description (two rows).
     */
    class OpenChatSection internal constructor(context: Context, availability: TrackingDetailsChatAvailability) {
        internal val listItems: List<TrackingDetailsSection> = if (availability.enabled) {
            listOfNotNull(
                when (availability.type) {
                    TrackingDetailsChatAvailability.Type.Hidden -> null
                    TrackingDetailsChatAvailability.Type.Open -> SectionHeader(R.string.contact_chatSupport_label)
                    TrackingDetailsChatAvailability.Type.Unavailable -> SectionHeader(R.string.support_chatUnavailable_label)
                },
                when (availability.type) {
                    TrackingDetailsChatAvailability.Type.Hidden -> null
                    TrackingDetailsChatAvailability.Type.Open ->
                        ExtraSectionDescription(
                            null,
                            BoldTags(
                                context.getString(
                                    if (availability.hasConversation) {
                                        R.string.support_chatOngoing_text
                                    } else {
                                        availability.subTitleRes ?: R.string.support_chat_text
                                    },
                                ),
                            ),
                        )

                    // For Unavailable, subTitleRes replaces the default unavailable text when set,
                    // whatever the conversation state.
                    TrackingDetailsChatAvailability.Type.Unavailable -> ExtraSectionDescription(
                        null,
                        BoldTags(context.getString(availability.subTitleRes ?: R.string.support_chatUnavailable_text)),
                    )
                },
                when (availability.type) {
                    TrackingDetailsChatAvailability.Type.Hidden,
                    TrackingDetailsChatAvailability.Type.Unavailable,
                    -> null

                    // The button resumes an existing conversation or opens a new one, using the
                    // same hasConversation flag as the description text above.
                    TrackingDetailsChatAvailability.Type.Open ->
                        ExtraSectionButton(if (availability.hasConversation) TrackingAction.ResumeChat else TrackingAction.OpenChat)
                },
                when (availability.type) {
                    TrackingDetailsChatAvailability.Type.Hidden,
                    TrackingDetailsChatAvailability.Type.Unavailable,
                    -> null

                    TrackingDetailsChatAvailability.Type.Open ->
                        ChatPrivacySection(TrackingAction.OpenChatPrivacyPolicy)
                },
            )
        } else {
            emptyList()
        }
    }

    /**
     * Adds a header only when cells exist. Unlike DeliveryInfo, no trailing divider is appended.
     */
    class PickupInfo internal constructor(cells: List<TrackingDetailsSection>) {
        internal val listItems: List<TrackingDetailsSection> = listOfNotNull(
            if (cells.isEmpty()) {
                null
            } else {
                SectionHeader(R.string.tracking_details_delivery_info_section_title)
            },
        ) + cells
    }

    class DimensionsAndWeight(
        itemId: String,
        height: Dimension?,
        width: Dimension?,
        depth: Dimension?,
        weight: Weight?,
    ) {
        /**
         * Branches are checked in order. All three dimensions present gives the dimensions header,
         * a combined row (weight may still be null) and a PostPerson row. Otherwise a weight alone
         * gives a generic header, a dimensions cell with null content and a weight cell. A partial
         * set, such as width and height without depth, takes the weight branch if weight is set
         * and otherwise gives an empty list.
         */
        internal val listItems: List<TrackingDetailsSection> = when {
            width != null && height != null && depth != null -> {
                val dimensions = TrackingDetailsSection.DimensionsAndWeight(height, width, depth, weight)
                val postPerson = TrackingDetailsSection.PostPerson(ItemId(itemId), height, width, depth)
                listOf(
                    TrackingDetailsSection.DimensionsSectionHeader,
                    dimensions,
                    postPerson,
                )
            }

            weight != null -> {
                listOf(
                    SectionHeader(R.string.tracking_details_dimensions_and_weight_section_title),
                    SectionCell.Plain(R.string.tracking_details_dimensions_cell_label, content = null),
                    TrackingDetailsSection.WeightCell(weight),
                )
            }

            else -> emptyList()
        }
    }

    /**
     * Forwards every field unchanged into a single branding row; only itemId is wrapped in ItemId.
     * Nullable fields are passed through as null.
     */
    class BrandingSectionInfo(
        itemId: String,
        imageDarkUrl: String?,
        imageLightUrl: String?,
        icon: String?,
        colorDarkHex: String?,
        colorLightHex: String?,
        contactUrl: String?,
        returnUrl: String?,
        websiteUrl: String?,
        websiteName: String?,
        name: String?,
        description: String?,
        utm: String?,
        id: String,
    ) {
        internal val listItems: List<TrackingDetailsSection> = listOf(
            TrackingDetailsSection.BrandingSectionInfo(
                itemId = ItemId(itemId),
                imageDarkUrl = imageDarkUrl,
                imageLightUrl = imageLightUrl,
                icon = icon,
                colorDarkHex = colorDarkHex,
                colorLightHex = colorLightHex,
                contactUrl = contactUrl,
                returnUrl = returnUrl,
                websiteUrl = websiteUrl,
                websiteName = websiteName,
                name = name,
                description = description,
                utm = utm,
                id = id,
            ),
        )
    }

    class DeliveryRoute internal constructor(
        isShowingMoreEvents: Boolean,
        moreLessButtonCallback: () -> Unit,
        events: List<ItemEvent>,
    ) {
        /**
         * The route header and its HeaderDivider appear together, and only when there is at least
         * one event.
         */
        private val headerItems: List<TrackingDetailsSection> = if (events.isEmpty()) {
            emptyList()
        } else {
            listOf<TrackingDetailsSection>(
                SectionHeader(R.string.tracking_details_delivery_route_section_title),
            ) + HeaderDivider
        }
        /**
         * The toggle appears only with more than two events, matching the collapsed visibleCount
         * of 2. For example, five events collapsed give header, divider, first two events, toggle:
         * five rows.
         */
        private val moreLessItems = listOfNotNull(
            if (events.size > 2) {
                ShowMoreLessButton(ShowMoreLessButtonSectionType.DeliveryRoute, isShowingMoreEvents, moreLessButtonCallback)
            } else {
                null
            },
        )
        private val visibleCount = if (isShowingMoreEvents) events.size else 2

        internal val listItems: List<TrackingDetailsSection> =
            headerItems +
                events.take(visibleCount) +
                moreLessItems
    }

    /**
     * Both click callbacks are passed to the row for the two kinds of info.
     */
    class GreenDelivery(
        swanEco: Boolean,
        fossilBO: Boolean,
        swanInfoClicked: () -> Unit,
        fossilFreeInfoClicked: () -> Unit,
    ) {
        /**
         * The row is kept only when at least one of swanEco or fossilBO is true; with both false,
         * the section is empty.
         */
        internal val listItems: List<TrackingDetailsSection> = listOfNotNull(
            GreenDeliverySectionInfo(
                swanEco,
                fossilBO,
                swanInfoClicked,
                fossilFreeInfoClicked,
            ).takeIf { swanEco || fossilBO },
        )
    }

    class AppData(
        dateAdded: Instant,
        colloAccounts: List<String>,
        infoClickedCallback: () -> Unit,
        showBottomDivider: Boolean,
    ) {
        /**
         * The header and the date-added row are always present, so this section is never empty.
         * The collo-accounts row appears only when the list is non-empty.
         */
        internal val listItems: List<TrackingDetailsSection> = listOfNotNull(
            SectionHeader(R.string.tracking_details_app_data_section_title),
            if (colloAccounts.isEmpty()) {
                null
            } else {
                Info(
                    R.string.tracking_details_app_data_collo_accounts_label,
                    content = colloAccounts.asSequence().sorted().map { it.lowercase(Locale.ROOT) }.joinToString(),
                    onInfoClickedCallback = infoClickedCallback,
                )
            },
            Plain(R.string.tracking_details_app_data_date_added_label, content = DateFormats.longDate.format(dateAdded)),
            if (showBottomDivider) {
                TrackingDetailsSection.SectionDivider
            } else {
                null
            },
        )
    }

    /**
     * A plain value holder for the top illustration. As a data class, it compares by value across
     * all four fields.
     */
    data class IllustrationHeaderData(
        val pickupCode: PickupCode?,
        val isAuthorised: Boolean,
        val isShown: Boolean,
        val isAnimated: Boolean,
    )
}
