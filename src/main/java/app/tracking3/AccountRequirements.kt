/*
 * Extension functions on TrackingLogin that pick which identify or login step to show and which
 * account-required text to display. Four wrappers feed the same tracking fields to
 * JalleVanMapper.registrationTypeOf and differ only in which location flags they pass through or
 * force to false. getLoginStep and getNextStep compare that result against PickupPoint values,
 * after checks for account creation, step-up and verification. The message helpers read string
 * resources from the given Context, and none of the functions keeps state of its own.
 */
package app.tracking3

import android.content.Context
import app.core.Country
import app.delivery2.AccessKeyStatus
import app.layout.HighlightedText
import app.resources2.StringIds

/**
 * Branches are tried in order and the first match wins, so account creation beats everything else.
 * The three account-type branches apply only to logins not owned by the user. Example: a login
 * that is not owned, has type Email and needs verification gives Email, not StepUp. A null account
 * type skips those three branches.
 */
fun TrackingLogin.getLoginStep(loginToken: String?): BigBoxIdentifyType {
    val accountType = toAccountType()
    return when {
        requiresAccountCreation() -> BigBoxIdentifyType.CreateAccount
        !isOwnedByUser && accountType == PickupPoint.NumberOrEmail -> BigBoxIdentifyType.NumberOrEmail
        !isOwnedByUser && accountType == PickupPoint.Email -> BigBoxIdentifyType.Email
        !isOwnedByUser && accountType == PickupPoint.PhoneNumber -> BigBoxIdentifyType.PhoneNumber
        // No step-up for Denmark
        (isVerificationRequired() || isBigBoxCredentialsMissing) && loginToken != Country.Denmark.countryCode -> BigBoxIdentifyType.StepUp
        else -> BigBoxIdentifyType.None
    }
}

/**
 * Unlike getLoginStep, step-up is checked before the account type and ownership is not considered.
 * The type comes from the variant that ignores BigBox and retail placement, and a null type ends
 * in None.
 */
fun TrackingLogin.getNextStep(): SydaTixIdentifyType {
    val accountType = toAccountTypeIgnoringRegistration()
    return when {
        requiresAccountCreation() -> SydaTixIdentifyType.CreateAccount
        isStepUpRequired() -> SydaTixIdentifyType.StepUp
        accountType == PickupPoint.NumberOrEmail -> SydaTixIdentifyType.NumberOrEmail
        accountType == PickupPoint.Email -> SydaTixIdentifyType.Email
        accountType == PickupPoint.PhoneNumber -> SydaTixIdentifyType.PhoneNumber
        else -> SydaTixIdentifyType.None
    }
}

/**
 * Reaches the mapper with the Naerboks, MyBox and Lahiboksi flags forced to false, so only the
 * BigBox and retail placement flags pass through; getLoginStep uses it.
 */
fun TrackingLogin.toAccountType(): PickupPoint? {
    return JalleVanMapper.registrationTypeOf(
        isAtNaerboks = false,
        isAtMyBox = false,
        isAtLahiboksi = false,
        isAtBigBox = isAtBigBox,
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
        trackingStatus = trackingStatus,
        direction = direction,
        hasSydatixCredentials = hasSydaTixCredentials,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        isPhoneNumberExists = isConsigneePhoneNumberExists,
        isConsigneeEmailExists = isConsigneeEmailExists,
    )
}

/**
 * The opposite split: it keeps the Naerboks, MyBox and Lahiboksi flags and forces BigBox and
 * retail placement to false; getNextStep uses it.
 */
fun TrackingLogin.toAccountTypeIgnoringRegistration(): PickupPoint? {
    return JalleVanMapper.registrationTypeOf(
        isAtNaerboks = isAtNaerboks,
        isAtMyBox = isAtMyBox,
        isAtLahiboksi = isAtLahiboksi,
        isAtBigBox = false, // Ignore BigBox in this case
        isPlacedInRetailJalleVan = false, // Ignore Ombudspakke in this case
        trackingStatus = trackingStatus,
        direction = direction,
        hasSydatixCredentials = hasSydaTixCredentials,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        isPhoneNumberExists = isConsigneePhoneNumberExists,
        isConsigneeEmailExists = isConsigneeEmailExists,
    )
}

/**
 * Forces all four isAt flags to false and keeps only retail placement, which is passed
 * positionally as the fifth argument.
 */
fun TrackingLogin.toAccountTypeWithoutFlags(): PickupPoint? {
    return JalleVanMapper.registrationTypeOf(
        isAtNaerboks = false,
        isAtMyBox = false,
        isAtLahiboksi = false,
        isAtBigBox = false,
        isPlacedInRetailJalleVan,
        trackingStatus = trackingStatus,
        direction = direction,
        hasSydatixCredentials = hasSydaTixCredentials,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        isPhoneNumberExists = isConsigneePhoneNumberExists,
        isConsigneeEmailExists = isConsigneeEmailExists,
    )
}

/**
 * Passes every location flag unchanged; requiresAccountCreation treats any non-null result as
 * needing an account.
 */
fun TrackingLogin.toAccountTypeWithPhone(): PickupPoint? {
    return JalleVanMapper.registrationTypeOf(
        isAtNaerboks = isAtNaerboks,
        isAtMyBox = isAtMyBox,
        isAtLahiboksi = isAtLahiboksi,
        isAtBigBox = isAtBigBox,
        isPlacedInRetailJalleVan,
        trackingStatus = trackingStatus,
        direction = direction,
        hasSydatixCredentials = hasSydaTixCredentials,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        isPhoneNumberExists = isConsigneePhoneNumberExists,
        isConsigneeEmailExists = isConsigneeEmailExists,
    )
}

/**
 * Only logged-out users qualify, and then any one of four conditions is enough. Because && binds
 * tighter than ||, a Sydatix location counts only together with credentials. Example: a login at
 * Sydatix with no credentials and no other condition gives false.
 */
fun TrackingLogin.requiresAccountCreation(): Boolean {
    return !isLoggedIn && (toAccountTypeWithPhone() != null || isStepUpRequired() || isAtSydatix && hasSydaTixCredentials || requiresAccountLink())
}

/**
 * Same readiness check as isVerificationRequired, except that the value passed as isAtBigBox comes
 * from isAtMyBox. Revocation counts only for AccessKeyStatus.Revoked, and any other status passes
 * false. getNextStep and requiresAccountCreation use it.
 */
fun TrackingLogin.isStepUpRequired(): Boolean {
    return JalleVanMapper.isReadyForPickupIncoming(
        isAtBigBox = isAtMyBox,
        trackingStatus = trackingStatus,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        direction = direction,
        hasBoxCredentialsToSign = hasBoxCredentialsToSign,
    )
}

/**
 * Feeds the BigBox flag to the readiness check; getLoginStep combines the result with missing
 * BigBox credentials to choose StepUp.
 */
fun TrackingLogin.isVerificationRequired(): Boolean {
    return JalleVanMapper.isReadyForPickupIncoming(
        isAtBigBox = isAtBigBox,
        trackingStatus = trackingStatus,
        isSydatixAccessKeyRevoked = sydaTixAccessKeyStatus == AccessKeyStatus.Revoked,
        direction = direction,
        hasBoxCredentialsToSign = hasBoxCredentialsToSign,
    )
}

/**
 * Delegates to the registration helper with the Pakkeboks flag and jalleVanCode;
 * requiresAccountCreation treats true as requiring an account.
 */
fun TrackingLogin.requiresAccountLink(): Boolean {
    return JalleVanRegistrationHelper.shouldShowRegistration(
        isAtPakkeboks = isAtPakkeboks,
        trackingStatus = trackingStatus,
        direction = direction,
        jalleVanCode = jalleVanCode,
    )
}

/**
 * True exactly when the customs invoice mapper reports the invoice as visible for this status and
 * direction.
 */
fun TrackingLogin.isEligibleForSupport(): Boolean {
    return CustomsInvoiceMapper.isCustomsInvoiceVisible(trackingStatus = trackingStatus, direction = direction)
}

/**
 * Customs status is checked first, so a customs shipment at a box still gets the customs text.
 * Otherwise any of the five location flags selects the box text, and everything else gets the
 * generic one. The chosen string is wrapped as a plain subtitle.
 */
fun TrackingLogin.createAccountRequiredMessage(context: Context): HighlightedText {
    val resourceId = when {
        trackingStatus == TrackingStatus.CustomsInvoiceFound -> StringIds.track_accountRequiredCustoms_text
        isAtPakkeboks || isAtMyBox || isAtNaerboks || isAtLahiboksi || isPlacedInRetailJalleVan -> StringIds.track_jalleVanAccountRequired_text
        else -> StringIds.track_accountRequired_text
    }
    return HighlightedText.PlainSubtitle(
        string = context.getString(resourceId)
    )
}

/**
 * Reads the short label resource and needs no TrackingLogin.
 */
fun accountRequiredLabel(context: Context): String {
    return context.getString(StringIds.track_accountRequired_label)
}
