/*
 * Builds the identification section view data for a tracking details item, or returns null when
 * the item says the section is hidden. It first works out whether Swedish or Danish sysaLor
 * applies, then derives a highlight type that decides the tint colour. The icon depends only on
 * the two sysaLor results. Header and description resources switch on the v2 tab flag, and an
 * optional action is chosen from the same login, level-up and country inputs.
 */
@file:JvmName("IdentificationKt")

package com.zendeno.tracking.details.v2

import android.content.Context
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.views.R
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.isRek
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.common.ui.HighlightedType
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData

fun TrackingDetailsItem.identificationSection(
    context: Context,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    shouldUseNewTrackingTabV2: Boolean,
    dkSysaLorEnabled: Boolean,
    identificationSectionInfoBubbleClicked: () -> Unit,
    zendeNoCountry: ZendeNoCountry,
): TrackingDetailsViewData.IdentificationSection? {
    if (!shouldShowIdentificationSection) return null

    val hasColloIds = colloIds.isNotEmpty()

    // True with bank ID signing, or with home delivery sysaLor eligibility plus at least one collo
    // id; an empty colloIds list rules out the second route.
    val canIdentificate = (canSignWithBankId || (isEligibleForHomeDeliverySysaLor && hasColloIds))
    val hasSwedishSysaLor = canIdentificate && sysaLor.hasSwedishSysaLor()
    // Every condition must hold, e.g. Denmark, ID_LEVEL_2, levelled up, not shared, enabled on the
    // item.
    val hasDanishSysaLor = isDkSysaLorEnabled &&
            sysaLor.hasDanishSysaLor() && isLevelledUp && !sysaLor.isShared &&
            zendeNoCountry == ZendeNoCountry.Denmark &&
            identificationLevel == IdentificationLevel.ID_LEVEL_2

    // Branch order matters: sysaLor results outrank warning levels, so an ID_WITH_SIGNATURE item
    // with Swedish sysaLor still gets Positive.
    val highlightedType = when {
        hasSwedishSysaLor -> HighlightedType.Positive

        hasDanishSysaLor -> HighlightedType.Positive

        identificationLevel.isRek ||
                identificationLevel == IdentificationLevel.ID_WITH_SIGNATURE ||
                identificationLevel == IdentificationLevel.ID_NO_COURIER ||
                identificationLevel == IdentificationLevel.ID_NO_COURIER_SIGN -> HighlightedType.Warning

        // Uses the item's isDkSysaLorEnabled, while the next branch uses the
        // dkSysaLorEnabled parameter; the two are separate inputs.
        isDkSysaLorEnabled && isLevelledUp &&
                !sysaLor.isShared && zendeNoCountry == ZendeNoCountry.Denmark -> HighlightedType.Warning

        // This is the only warning branch that needs the user not to be logged in and not levelled
        // up.
        !sysaLor.hasDanishSysaLor() && !isLoggedIn && !isLevelledUp &&
                dkSysaLorEnabled && zendeNoCountry == ZendeNoCountry.Denmark &&
                identificationLevel == IdentificationLevel.ID_LEVEL_2 -> HighlightedType.Warning

        else -> HighlightedType.Info
    }

    val textColor = when (highlightedType) {
        HighlightedType.Positive -> R.color.contentPositive
        HighlightedType.Info -> R.color.contentAccent
        HighlightedType.Warning -> R.color.contentWarning
    }
    // The check icon marks an applicable sysaLor; every other case gets the photo ID icon.
    val icon = when {
        hasSwedishSysaLor ||  hasDanishSysaLor -> R.drawable.ic_check_circle
        else -> com.zendeno.tracking.common.R.drawable.ic_photo_id
    }

    val header = if (shouldUseNewTrackingTabV2) identificationLevelHighlightedText
    else identificationLevelHeader
    val description =  if (shouldUseNewTrackingTabV2) identificationLevelContent
    else identificationLevelDescription

    val identificationText = when {
        // hasSwedishSysaLor already implies canIdentificate, so this branch fires whenever Swedish
        // sysaLor applies.
        canIdentificate && hasSwedishSysaLor -> TrackingAction.ChangeIdentificationMethod
        // Compares the item's delivery country code, unlike the neighbouring checks that use
        // zendeNoCountry.
        deliveryCountryCode == ZendeNoCountry.Denmark.countryCode &&
                isLoggedIn &&
                !isLevelledUp && isDkSysaLorEnabled &&
                sysaLor.status == SysaLorStatus.UserNotVerified &&
                !sysaLor.isShared -> TrackingAction.LevelUpWithTelriTraLearnMore

        // A levelled-up Danish user without Danish sysaLor gets the info action, unless the
        // identifiers do not match the item.
        !sysaLor.hasDanishSysaLor() && isLevelledUp &&
                isDkSysaLorEnabled && zendeNoCountry == ZendeNoCountry.Denmark &&
                sysaLor.status != SysaLorStatus.UserIdentifiersNotMatchingItem -> TrackingAction.LevelUpWithTelriTraIdentificationInfo

        else -> null
    }

    return TrackingDetailsViewData.IdentificationSection(
        context = context,
        descriptionRes = header,
        descriptionSubtitleRes = description,
        action = identificationText,
        isLevelledUp = isLevelledUp,
        sysaLor = sysaLor,
        infoButtonClickCallback = identificationSectionInfoBubbleClicked,
        zendeNoCountry = zendeNoCountry,
        isDkSysaLorEnabled = isDkSysaLorEnabled,
        highlightedType = highlightedType,
        iconRes = icon,
        iconTintRes = textColor
    )
}
