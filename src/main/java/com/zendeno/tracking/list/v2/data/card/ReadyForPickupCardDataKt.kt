/*
 * Builds the list card for a tracking item that is ready for pickup. The card shows the service
 * point name and, optionally, a warning about the identification needed at pickup.
 * asReadyForPickupCardData returns null for any other status, which lets it sit at the end of a
 * chain of card builders. For a matching status it passes the item's fields to
 * buildStatusHighlightedInfo. That helper first asks its local showPickupCode whether a pickup
 * code applies, and if so it gives no warning. Otherwise it settles the Danish and Swedish SysaLor
 * cases first, then lets Cleveron data, when present, take precedence over the identification
 * level.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import com.zendeno.tracking.pickupcode.repository.isKeskoSP

fun TrackingItemData.asReadyForPickupCardData(
    context: Context,
    trackingStatus: TrackingStatus,
    dkSysaLorEnabled: Boolean,
    zendeNoCountry: ZendeNoCountry,
    pickupCodeData: List<PickupCodeData>,
): TrackingListCardData? {
    // Only the two ready-for-pickup statuses build a card; any other status returns null so the
    // caller can move on to its next builder.
    when (trackingStatus) {
        TrackingStatus.ReadyForPickup, TrackingStatus.ReadyForPickupRecommended -> {
            // isIdentifiedWithPhotoId is not passed, so its default of false holds here. That
            // makes the BankId branch below depend only on canSignWithBankId.
            val highlightedInfo = buildStatusHighlightedInfo(
                context = context,
                cleveronData = cleveronData,
                sysaLor = sysaLor,
                isEligibleForBankId = canSignWithBankId,
                isDkSysaLorEnabled = dkSysaLorEnabled,
                isLoggedIn = isLoggedIn,
                isLevelledUp = isLevelledUp,
                isOwnedByUser = isOwnedByUser,
                isAtPakkeboks = isAtPakkeboks,
                isAtGenericJalleVan = isAtGenericJalleVan,
                country = zendeNoCountry,
                consigneeCountryCode = consigneeCountryCode,
                distributionPointCountryCode = servicePointCountryCode,
                identificationLevel = identificationLevel,
                pickupCodeData = pickupCodeData,
            )

            // When servicePointName is null, the translated R.string.zendeno text is shown
            // instead.
            return TrackingListCardData(
                deliveryInfoText = servicePointName ?: context.getString(R.string.zendeno),
                highlightedInfo = highlightedInfo,
            )
        }

        else -> return null
    }
}

/**
 * Returns null when there is no warning to show, including every case where a pickup code is
 * shown. Note that country is the app's country, while itemCountry below is derived from the
 * item's own codes.
 */
private fun buildStatusHighlightedInfo(
    context: Context,
    cleveronData: CleveronData?,
    sysaLor: SysaLor,
    isEligibleForBankId: Boolean,
    isDkSysaLorEnabled: Boolean,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    isOwnedByUser: Boolean,
    isAtPakkeboks: Boolean,
    isAtGenericJalleVan: Boolean,
    country: ZendeNoCountry,
    isIdentifiedWithPhotoId: Boolean = false,
    consigneeCountryCode: String?,
    distributionPointCountryCode: String?,
    identificationLevel: IdentificationLevel,
    pickupCodeData: List<PickupCodeData>,
): HighlightedInfo? {

    // Country of the consignee, else of the distribution point, else the default one
    val itemCountry = (consigneeCountryCode ?: distributionPointCountryCode)
        ?.let { ZendeNoCountry.fromCountryCode(it) }
        ?: ZendeNoCountry.default

    // True at a Pakkeboks. In Denmark with the flag on, it is also true when sysaLor has a code
    // for an item not owned by the user, or when a Danish SysaLor is present. Countries are
    // compared with ===, so the match is by identity.
    fun showPickupCode(): Boolean {
        if (isAtPakkeboks) return true

        if (sysaLor.hasCode() && !isOwnedByUser && country === ZendeNoCountry.Denmark && isDkSysaLorEnabled) {
            return true
        }

        if (sysaLor.hasDanishSysaLor() && isDkSysaLorEnabled && country === ZendeNoCountry.Denmark) {
            return true
        }

        return false
    }

    // When a pickup code is shown, the outer else yields null, so no identification warning is
    // built at all.
    return when {
        !showPickupCode() -> when {
            // The country is Denmark and the Danish collect code is missing
            isDkSysaLorEnabled && country === ZendeNoCountry.Denmark && !sysaLor.hasDanishSysaLor() -> {
                // In this Danish branch Cleveron data is not consulted. The ID variants get the
                // photo ID title, ID_LEVEL_2 gets the ID-required label, and every other level
                // gets no warning.
                when (identificationLevel) {
                    IdentificationLevel.ID, IdentificationLevel.ID_WITH_SIGNATURE,
                    IdentificationLevel.ID_NO_COURIER,
                    IdentificationLevel.ID_NO_COURIER_SIGN,
                    -> HighlightedInfo(
                        HighlightedInfoType.Warning,
                        context.getString(R.string.identification_level_tracking_details_title_photoid),
                    )

                    IdentificationLevel.ID_LEVEL_2 -> HighlightedInfo(
                        HighlightedInfoType.Warning,
                        context.getString(R.string.identification_iDRequired_label),
                    )

                    else -> null
                }
            }

            // A Swedish SysaLor in Sweden gives no warning, and the Cleveron and
            // identification-level checks below are skipped.
            sysaLor.hasSwedishSysaLor() && country === ZendeNoCountry.Sweden -> {
                null
            }

            else -> {
                // Cleveron data, when non-null, decides the result alone and identificationLevel
                // is ignored. The when has no else branch, so a new CleveronData case would fail
                // to compile until it is handled here.
                if (cleveronData != null) { // we have cleveron data, handle it
                    when (cleveronData) {
                        CleveronData.BankId -> HighlightedInfo(
                            HighlightedInfoType.Warning,
                            context.getString(R.string.identification_iDRequired_label),
                        )

                        CleveronData.ManualId -> HighlightedInfo(
                            HighlightedInfoType.Warning,
                            context.getString(R.string.identification_level_tracking_details_title_photoid),
                        )

                        is CleveronData.DkPinCode, CleveronData.NoId -> null
                    }
                } else {
                    // This when also has no else branch, so every IdentificationLevel value must
                    // be matched; adding a level means adding a branch.
                    when (identificationLevel) {
                        IdentificationLevel.ID, IdentificationLevel.ID_NO_COURIER,
                        IdentificationLevel.ID_NO_COURIER_SIGN, IdentificationLevel.NO_INFO,
                        -> {
                            when {
                                // BankId eligibility wins over the country checks below. For
                                // example, a Finnish item eligible for BankId gets the ID-required
                                // label, not the photo ID title.
                                isEligibleForBankId && !isIdentifiedWithPhotoId -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_iDRequired_label),
                                )

                                // Finnish items get the photo ID title unless the first pickup
                                // code entry reports isKeskoSP. With an empty pickupCodeData,
                                // firstOrNull gives null, null == true is false, and so the
                                // warning is kept.
                                itemCountry.isFinland() -> {
                                    HighlightedInfo(
                                        HighlightedInfoType.Warning,
                                        context.getString(R.string.identification_level_tracking_details_title_photoid),
                                    ).takeUnless {
                                        pickupCodeData.firstOrNull()?.isKeskoSP(
                                            itemCountry,
                                            isAtGenericJalleVan,
                                        ) == true
                                    }
                                }

                                else -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_level_tracking_details_title_photoid),
                                )
                            }
                        }

                        // With the flag on, a logged-in user who is not levelled up gets the plain
                        // photo ID title; everyone else gets the title that also asks for a
                        // signature. The flag is checked without the country.
                        IdentificationLevel.ID_WITH_SIGNATURE -> {
                            when {
                                isDkSysaLorEnabled && isLoggedIn && !isLevelledUp -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_level_tracking_details_title_photoid),
                                )

                                else -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_level_tracking_details_title_photoid_sign),
                                )
                            }
                        }

                        // Outside the logged-in, not levelled-up case, ID_LEVEL_2 falls back to
                        // the plain photo ID title.
                        IdentificationLevel.ID_LEVEL_2 -> {
                            when {
                                // The same logged-in but not levelled-up case gets the label that
                                // offers TelriTra as an alternative to ID.
                                isDkSysaLorEnabled && isLoggedIn && !isLevelledUp -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_mitIDorIdRequired_label),
                                )

                                else -> HighlightedInfo(
                                    HighlightedInfoType.Warning,
                                    context.getString(R.string.identification_level_tracking_details_title_photoid),
                                )
                            }
                        }

                        // These levels need no identification warning on the card.
                        IdentificationLevel.SLIP_REQUIRED, IdentificationLevel.NONE -> {
                            null
                        }

                        // Both REK levels that come with a slip share the paper-slip-plus-photo-ID
                        // label, whether or not a courier is involved.
                        IdentificationLevel.REK_WITH_COURIER_WITH_SLIP, IdentificationLevel.REK_NO_COURIER_WITH_SLIP -> {
                            HighlightedInfo(
                                HighlightedInfoType.Warning,
                                context.getString(R.string.RD_identification_PaperSlipPhotoId_label),
                            )
                        }

                        // The REK levels without a slip ask only for photo ID.
                        IdentificationLevel.REK_WITH_COURIER_NO_SLIP, IdentificationLevel.REK_NO_COURIER_NO_SLIP -> {
                            HighlightedInfo(
                                HighlightedInfoType.Warning,
                                context.getString(R.string.identification_photoIDRequired_label),
                            )
                        }
                    }
                }
            }
        }

        else -> null
    }
}
