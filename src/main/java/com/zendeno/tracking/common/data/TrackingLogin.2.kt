/*
 * Extension functions on TrackingLogin that work out which registration or identification step a
 * guest or user must complete before picking up a parcel, plus the title and subtitle strings for
 * that prompt. The register-type variants all call getBoxRegisterType with the same login fields
 * and differ only in which location flags they force to false. pickupBigBoxIdentifyType,
 * pickupSydaTixIdentifyType and shouldShowAccountRequired combine these results with the
 * identification checks. Each function reads the receiver's current fields on every call and keeps
 * no state of its own.
 */
package com.zendeno.tracking.common.data

import android.content.Context

import com.zendeno.common.translations.R
import com.zendeno.common.utils.Country
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * Passes false for the Naerboks, MyBox and Lahiboksi flags, so only the BigBox and retail flags
 * can mark a location.
 */
public fun TrackingLogin.bigBoxRegisterType(): BoxRegisterType? =
    getBoxRegisterType(
        false,
        false,
        false,
        isAtBigBox,
        isPlacedInRetailJalleVan,
        trackingStatus,
        direction,
        hasSydaTixCredentials,
        isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        consigneePhoneNumberExists,
        consigneeEmailExists)

/**
 * Passes every location flag through, so shouldShowAccountRequired treats a register type from any
 * of these locations as needing an account.
 */
public fun TrackingLogin.boxRegisterType(): BoxRegisterType? =
    getBoxRegisterType(
        isAtNaerboks,
        isAtMyBox,
        isAtLahiboksi,
        isAtBigBox,
        isPlacedInRetailJalleVan,
        trackingStatus,
        direction,
        hasSydaTixCredentials,
        isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        consigneePhoneNumberExists,
        consigneeEmailExists)

/**
 * Forces all four box flags to false, leaving isPlacedInRetailJalleVan as the only location flag
 * passed through.
 */
public fun TrackingLogin.cleveronRegisterType(): BoxRegisterType? =
    getBoxRegisterType(
        false,
        false,
        false,
        false,
        isPlacedInRetailJalleVan,
        trackingStatus,
        direction,
        hasSydaTixCredentials,
        isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        consigneePhoneNumberExists,
        consigneeEmailExists)

public fun TrackingLogin.getSubtitle(context: Context): TrackingSubtitle =
    TrackingSubtitle.PlainText(
        context.getString(
            when {
                // Checked first, so a parcel with a customs invoice gets the customs text even
                // when it sits in a Pakkeboks or another box.
                trackingStatus == TrackingStatus.CustomsInvoiceFound -> R.string.track_accountRequiredCustoms_text
                // Any one of these location flags picks the box-specific account text; otherwise
                // the generic text is used.
                isAtPakkeboks || isAtMyBox || isAtNaerboks || isAtLahiboksi || isPlacedInRetailJalleVan ->
                    R.string.track_jalleVanAccountRequired_text
                else -> R.string.track_accountRequired_text
            }
        )
    )

public fun getTitle(context: Context): String =
    context.getString(R.string.track_accountRequired_label)

public fun TrackingLogin.pickupBigBoxIdentifyType(servicePointCountryCode: String?): BigBoxIdentifyType {
    // Computed before the checks below; with isLoggedIn false, any non-null result here also makes
    // shouldShowAccountRequired true, because boxRegisterType passes the same BigBox and retail
    // flags.
    val type = bigBoxRegisterType()
    // Takes precedence over every other outcome, so a guest who must create an account is never
    // sent to step-up.
    if (shouldShowAccountRequired()) {
        return BigBoxIdentifyType.CreateAccount
    }
    // These three register-type branches apply only when the user does not own the parcel; an
    // owner skips them and reaches the step-up check.
    if (!isOwnedByUser && type == BoxRegisterType.NumberOrEmail) {
        return BigBoxIdentifyType.NumberOrEmail
    }
    if (!isOwnedByUser && type == BoxRegisterType.Email) {
        return BigBoxIdentifyType.Email
    }
    if (!isOwnedByUser && type == BoxRegisterType.PhoneNumber) {
        return BigBoxIdentifyType.PhoneNumber
    }
    // No step-up identification for service points in Denmark
    if ((shouldShowBigBoxIdentification() || isBigBoxCredentialsMissing) && servicePointCountryCode != Country.Denmark.countryCode) {
        return BigBoxIdentifyType.StepUp
    }
    // Reached when no account is needed, no register type applies to a non-owner, and step-up is
    // either not required or the service point is in Denmark.
    return BigBoxIdentifyType.None
}

public fun TrackingLogin.pickupSydaTixIdentifyType(): SydaTixIdentifyType {
    val type = sydatixRegisterType()
    // Account creation wins first, as in pickupBigBoxIdentifyType.
    if (shouldShowAccountRequired()) {
        return SydaTixIdentifyType.CreateAccount
    }
    // Unlike the BigBox flow, step-up is checked before the register types, and ownership is not
    // considered.
    if (shouldShowMyBoxIdentification()) {
        return SydaTixIdentifyType.StepUp
    }
    if (type == BoxRegisterType.NumberOrEmail) {
        return SydaTixIdentifyType.NumberOrEmail
    }
    if (type == BoxRegisterType.Email) {
        return SydaTixIdentifyType.Email
    }
    if (type == BoxRegisterType.PhoneNumber) {
        return SydaTixIdentifyType.PhoneNumber
    }
    return SydaTixIdentifyType.None
}

public fun TrackingLogin.shouldShowAccountRequired(): Boolean {
    // A logged-in user never needs this prompt, whatever the box or credential state.
    if (isLoggedIn) {
        return false
    }
    // Any box register type, pending MyBox identification, SydaTix credentials at a SydaTix, or a
    // missing Pakkeboks code asks a guest to create an account.
    if ((boxRegisterType() != null || shouldShowMyBoxIdentification() || (isAtSydatix && hasSydaTixCredentials)) || shouldShowRegisterForPakkeboks()) {
        return true
    }
    return false
}

/**
 * Same call as shouldShowMyBoxIdentification, except that it passes the BigBox flag in place of
 * the MyBox flag.
 */
public fun TrackingLogin.shouldShowBigBoxIdentification(): Boolean =
    shouldShowMyBoxIdentificationRequired(
        isAtBigBox,
        trackingStatus,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        direction,
        hasBoxCredentialsToSign
    )

public fun TrackingLogin.shouldShowCustomsData(): Boolean =
    shouldShowCustomsData(trackingStatus, direction)

public fun TrackingLogin.shouldShowMyBoxIdentification(): Boolean =
    shouldShowMyBoxIdentificationRequired(
        isAtMyBox,
        trackingStatus,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        direction,
        hasBoxCredentialsToSign
    )

public fun TrackingLogin.shouldShowRegisterForPakkeboks(): Boolean =
    shouldShowRegisterForPakkeboks(isAtPakkeboks, trackingStatus, direction, jalleVanCode)

/**
 * Leaves out BigBox and retail parcel box locations, leaving only the SydaTix-family flags.
 */
public fun TrackingLogin.sydatixRegisterType(): BoxRegisterType? =
    getBoxRegisterType(
        isAtNaerboks,
        isAtMyBox,
        isAtLahiboksi,
        false,
        false,
        trackingStatus,
        direction,
        hasSydaTixCredentials,
        isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled,
        sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked,
        consigneePhoneNumberExists,
        consigneeEmailExists)
