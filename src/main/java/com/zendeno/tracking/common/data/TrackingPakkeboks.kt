/*
 * Chooses the registration action, title and subtitle shown when a parcel waiting in a Pakkeboks
 * has no pickup code, and decides whether that prompt applies. The action and subtitle functions
 * share one three-way rule based on the contact details the consignee has: both, phone only, or
 * otherwise.
 */
package com.zendeno.tracking.common.data

import android.content.Context

import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.ui.TrackingSubtitle

public fun getPakkeboksRegisterAction(
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean
): TrackingAction =
    if (consigneeEmailExists && consigneePhoneNumberExists) {
        TrackingAction.RegisterEmailOrNumber
    } else if (consigneePhoneNumberExists) {
        TrackingAction.RegisterNumber
    } else {
        // Also returned when neither detail exists, so the email action is the fallback.
        TrackingAction.RegisterEmail
    }

public fun getRegisterColloForPakkeboksSubtitle(
    context: Context,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean
): TrackingSubtitle {
    // Mirrors getPakkeboksRegisterAction, so the text matches the chosen action; the email text is
    // also the fallback when neither detail exists.
    val string = if (consigneeEmailExists && consigneePhoneNumberExists) {
        context.getString(R.string.jalleVan_pickUpMissingRegistration_text)
    } else if (consigneePhoneNumberExists) {
        context.getString(R.string.jalleVan_pickUpMissingRegistrationMobileNumber_text)
    } else {
        context.getString(R.string.jalleVan_pickUpMissingRegistrationEmailAddress_text)
    }
    return TrackingSubtitle.PlainText(string)
}

public fun getRegisterColloForPakkeboksTitle(context: Context): String =
    context.getString(R.string.tracking_pakkeboks_register_title)

public fun shouldShowRegisterForPakkeboks(
    isAtPakkeboks: Boolean,
    trackingStatus: TrackingStatus,
    direction: TrackingDirection,
    pakkeboksCode: String?
): Boolean =
    isAtPakkeboks && pakkeboksCode == null && ((trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended) && direction == TrackingDirection.Incoming)
