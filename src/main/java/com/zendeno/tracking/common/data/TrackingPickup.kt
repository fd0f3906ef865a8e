/*
 * Builds the pickup action, title and subtitle for a parcel that is ready to collect. The action
 * and title are chosen from boolean flags, where the first true flag wins. The subtitle is built
 * from a plural string and then extended with either a slip-required note or a box door hint.
 */
package com.zendeno.tracking.common.data

import android.content.Context

import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.isRekSlipRequired
import com.zendeno.tracking.common.ui.TrackingSubtitle

public fun getPickupAction(
    shouldShowBarcodeButton: Boolean = false,
    shouldShowPakkeboksCodeButton: Boolean = false,
    shouldShowGenericJalleVanCodeButton: Boolean = false,
    shouldShowGenericJalleVanQRCodeButton: Boolean = false,
    shouldShowOpenNaerboks: Boolean = false,
    shouldShowOpenLahiboksi: Boolean = false,
    shouldShowOpenForPickup: Boolean = false
): TrackingAction? =
    when {
        shouldShowBarcodeButton -> TrackingAction.ShowDigitalSlip
        shouldShowPakkeboksCodeButton -> TrackingAction.ShowPakkeboksCodes
        shouldShowGenericJalleVanCodeButton -> TrackingAction.ShowGenericJalleVanCodes
        shouldShowGenericJalleVanQRCodeButton -> TrackingAction.ShowGenericJalleVanQRCodes
        shouldShowOpenNaerboks -> TrackingAction.NaerboksOpenForPickup
        shouldShowOpenLahiboksi -> TrackingAction.LahiboksiOpenForPickup
        shouldShowOpenForPickup -> TrackingAction.MyBoxOpenForPickup
        else -> null
    }

public fun getPickupSubtitle(
    context: Context,
    servicePointName: String,
    itemCount: Int,
    identificationLevel: IdentificationLevel?,
    boxOuterDoorSubtitle: String?,
    isSysaLorShared: Boolean = false
): TrackingSubtitle {
    val subtitle: String
    // A shared parcel uses only servicePointName, so itemCount, identificationLevel and
    // boxOuterDoorSubtitle are ignored.
    if (isSysaLorShared) {
        subtitle = context.getString(R.string.tracking_sharedParcel_text, servicePointName)
    } else {
        // itemCount chooses the plural form, and servicePointName fills the format argument.
        val quantityString = context.resources.getQuantityString(R.plurals.tracking_pickup_now_at, itemCount, servicePointName)
        // The door hint is appended only when no slip is required. For example, a door subtitle of
        // "Door B" gives the quantity text plus " Door B", and a null hint adds nothing.
        if (identificationLevel == null || !identificationLevel.isRekSlipRequired) {
            val value = boxOuterDoorSubtitle
            subtitle = quantityString + if (value != null) " $value" else ""
        } else {
            // When a slip is required, the slip note replaces the door hint, and
            // boxOuterDoorSubtitle is dropped.
            subtitle = quantityString + " " + context.getString(R.string.tracking_pickup_slip_required)
        }
    }
    // Returned as BoldTags in every case, so bold tags inside the string resources are rendered.
    return TrackingSubtitle.BoldTags(subtitle)
}

public fun getPickupTitle(
    context: Context,
    shouldShowBarcodeButton: Boolean = false,
    shouldShowPakkeboksCodeButton: Boolean = false,
    shouldShowGenericJalleVanCodeButton: Boolean = false,
    shouldShowOpenForPickupNaerboks: Boolean = false,
    shouldShowOpenForPickupLahiboksi: Boolean = false,
    shouldShowOpenForPickupMyBox: Boolean = false,
    isTheServicePointAStore: Boolean = false
): String =
    when {
        // Only the barcode case distinguishes a store from another service point; every box or
        // code flag after it maps to the same label.
        shouldShowBarcodeButton -> {
            if (isTheServicePointAStore) {
                context.getString(R.string.tracking_pickup_at_store_title)
            } else {
                context.getString(R.string.tracking_pickup_at_service_point_title)
            }
        }
        shouldShowPakkeboksCodeButton -> context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        shouldShowGenericJalleVanCodeButton -> context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        shouldShowOpenForPickupNaerboks -> context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        shouldShowOpenForPickupLahiboksi -> context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        shouldShowOpenForPickupMyBox -> context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        else -> context.getString(R.string.tracking_pickup_at_service_point_title)
    }
