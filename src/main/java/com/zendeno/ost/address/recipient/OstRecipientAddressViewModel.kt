/*
 * Helper extensions for the recipient-address step turn recipient state and selected products into
 * addresses, field layouts, validation errors and UI choices. Product data comes either from a new
 * add-to-cart item or from an existing cart item, and its destination country decides, through
 * isZendeNoHostCountry, which fields exist and where values are read. In host countries, zip code
 * and city come from zipCodeState; elsewhere they come from the typed field map. toOstAddress,
 * validateFields and getBlockedZipCode all follow that split, so a change to one source usually
 * has to be made in all three. Notification methods, info texts and customs notices are chosen by
 * product subtype and its capabilities.
 */
package com.zendeno.ost.address.recipient

import androidx.annotation.StringRes
import com.zendeno.common.translations.R
import com.zendeno.distributionpoint.select.PlaceOfDeliveryServicePoint
import com.zendeno.ost.address.OstAddressUtils
import com.zendeno.ost.common.compose.AddToCartOrSaveButton
import com.zendeno.ost.common.compose.SelectPlaceOfDeliveryServicePoint
import com.zendeno.ost.common.utils.OstAddressValidator
import com.zendeno.ost.data.Capabilities
import com.zendeno.ost.data.Notification
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct
import app.checkout.isCustomsLabel
import com.zendeno.ost.data.findBlockedPostalCode
import com.zendeno.ost.zipcode.cityValue

/**
 * The when has no else, so it must cover every subtype of OstRecipientProductData; a new subtype
 * stops this and the two functions below from compiling until it is handled.
 */
internal fun OstRecipientProductData.getDestinationCountry(): OstCountry =
    when (this) {
        is OstRecipientProductData.AddToCartItem -> {
            selectedProduct.product.destinationCountry
        }
        is OstRecipientProductData.CartItem -> {
            cartItem.item.product.destinationCountry
        }
    }

internal fun OstRecipientProductData.getSelectedProduct(): OstSelectedProduct<*> =
    when (this) {
        is OstRecipientProductData.AddToCartItem -> {
            selectedProduct
        }
        is OstRecipientProductData.CartItem -> {
            cartItem.item
        }
    }

/**
 * A new item gets an add-to-cart button that carries its price breakdown, while editing an item
 * already in the cart only offers Save.
 */
internal fun OstRecipientProductData.getAddToCartOrSaveButton(): AddToCartOrSaveButton =
    when (this) {
        is OstRecipientProductData.AddToCartItem -> {
            AddToCartOrSaveButton.AddToCart(price = selectedProduct.priceBreakdown)
        }
        is OstRecipientProductData.CartItem -> {
            AddToCartOrSaveButton.Save
        }
    }

/**
 * True if any delivery place in the package capabilities is PAKKEBOKS or SERVICEPOINT; an empty
 * deliveredTo list gives false.
 */
private fun isDeliveredToPickupPoint(pkg: OstDkSelectedProduct.Package): Boolean =
    pkg.capabilities.deliveredTo.any { placeCapability ->
        placeCapability == Capabilities.PlaceCapability.PAKKEBOKS ||
            placeCapability == Capabilities.PlaceCapability.SERVICEPOINT
    }

// Outside ZendeNo host countries the c/o value is taken from the second address line.
private fun OstRecipientState.getFieldValue(
    field: RecipientField,
): String? {
    // The !! throws when the state has no product data yet, so this may only be called once a
    // product is present.
    val zendeNoHost = isRecipientInZendeNoHost()!!
    val fieldValues = fieldValues.fieldValuesMap

    return when {
        field == RecipientField.Co && !zendeNoHost -> {
            fieldValues[RecipientField.Address2]
        }
        // Fields outside the current fields list return null even if the map still holds a value
        // for them, so stale entries never reach the address.
        field in fields -> {
            fieldValues[field]
        }
        else -> {
            null
        }
    }
}

/**
 * Zip code and city come from zipCodeState when isZendeNoHost is true and from the typed fields
 * otherwise. In either branch a null value throws through !!, so callers need those values filled,
 * for example by passing validateFields first.
 */
internal fun OstRecipientState.toOstAddress(
    countryCode: String,
    isZendeNoHost: Boolean,
): OstAddress {
    val private = !isCompany
    return OstAddress(
        isPrivate = private,
        fullName = getFieldValue(RecipientField.FullName),
        companyName = getFieldValue(RecipientField.CompanyName),
        address = getFieldValue(RecipientField.Address),
        zipCode = when {
            isZendeNoHost -> fieldValues.zipCodeState.zipCode
            else -> {
                getFieldValue(RecipientField.ZipCode)!!
            }
        },
        city = when {
            // Throws when the zip-code lookup has not resolved a city.
            isZendeNoHost -> fieldValues.zipCodeState.cityValue()!!
            else -> {
                getFieldValue(RecipientField.City)!!
            }
        },
        co = getFieldValue(RecipientField.Co),
        attn = getFieldValue(RecipientField.Attn),
        countryCode = countryCode,
        email = fieldValues.notificationMethods.methodValues[OstRecipientNotificationMethodType.Email],
        phone = fieldValues.notificationMethods.methodValues[OstRecipientNotificationMethodType.Mobile],
    )
}

/**
 * Null when recipientData has no productData yet.
 */
private fun OstRecipientState.isRecipientInZendeNoHost(): Boolean? {
    return recipientData
        .productData
        ?.getDestinationCountry()
        ?.isZendeNoHostCountry()
}

/**
 * Only an OstDkSelectedProduct.Package delivered to a pickup place gets a place of delivery, built
 * from its customServicePoint; every other product gives null.
 */
internal fun OstSelectedProduct<*>.getPlaceOfDelivery(): PlaceOfDelivery? {
    return when (this) {
        is OstDkSelectedProduct.Package -> {
            if (isDeliveredToPickupPoint(pkg = this)) {
                PlaceOfDelivery(selectedPlace = customServicePoint)
            } else {
                null
            }
        }
        else -> {
            null
        }
    }
}

/**
 * Each elvis return leaves the function before the constructor runs, so a null servicePointId,
 * city or countryCode gives null instead of a partial service point. The remaining fields are
 * passed through even when null.
 */
fun SelectPlaceOfDeliveryServicePoint.toCustomServicePoint(): OstDkSelectedProduct.Package.CustomServicePoint? {
    return OstDkSelectedProduct.Package.CustomServicePoint(
        servicePointId = servicePointId ?: return null,
        streetNumber = streetNumber,
        streetName = streetName,
        servicePointName = name,
        postalCode = postalCode,
        city = city ?: return null,
        countryCode = countryCode ?: return null,
    )
}

internal fun PlaceOfDeliveryServicePoint.toSelectPlaceOfDeliveryServicePoint(): SelectPlaceOfDeliveryServicePoint {
    return SelectPlaceOfDeliveryServicePoint(
        servicePointId = servicePointId,
        isPakkeboks = isPakkeboks,
        name = name,
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        countryCode = countryCode,
        distance = distance,
    )
}

/**
 * Both sets contain Address2, the line that getFieldValue reads the c/o value from outside host
 * countries.
 */
internal val coAddressFields = setOf(RecipientField.Co, RecipientField.Address2)
internal val attnAddressFields = setOf(RecipientField.Attn, RecipientField.Address2)

/**
 * Host-country layouts drop Address2 and City, because city comes from the zip-code lookup, and
 * add a separate Co field. listOfNotNull removes the skipped entries and keeps the order. For
 * example, private in a host country gives FullName, Address, ZipCode, Country, Co.
 */
private fun getPrivateRecipientFields(
    isZendeNoHost: Boolean,
): List<RecipientField> {
    return listOfNotNull(
        RecipientField.FullName,
        RecipientField.Address,
        RecipientField.Address2.takeIf { !isZendeNoHost },
        RecipientField.ZipCode,
        RecipientField.City.takeIf { !isZendeNoHost },
        RecipientField.Country,
        RecipientField.Co.takeIf { isZendeNoHost },
    )
}

/**
 * Mirrors the private layout but starts with CompanyName and always ends with Attn, never Co. For
 * example, company outside host countries gives CompanyName, Address, Address2, ZipCode, City,
 * Country, Attn.
 */
private fun getCompanyRecipientFields(
    isZendeNoHost: Boolean,
): List<RecipientField> {
    return listOfNotNull(
        RecipientField.CompanyName,
        RecipientField.Address,
        RecipientField.Address2.takeIf { !isZendeNoHost },
        RecipientField.ZipCode,
        RecipientField.City.takeIf { !isZendeNoHost },
        RecipientField.Country,
        RecipientField.Attn,
    )
}

internal fun getRecipientFields(
    isCompany: Boolean,
    isZendeNoHost: Boolean,
): List<RecipientField> {
    return when (isCompany) {
        true -> getCompanyRecipientFields(isZendeNoHost)
        false -> getPrivateRecipientFields(isZendeNoHost)
    }
}

/**
 * Only an empty zip code in a host country is flagged as Missing. The format is not checked, and
 * the receiver country is not used.
 */
internal fun OstCountry.validateZipCode(
    zipCode: String,
    isZendeNoHost: Boolean,
): RecipientFieldError? {
    return when {
        zipCode.isEmpty() && isZendeNoHost -> {
            RecipientFieldError.Missing
        }
        else -> null
    }
}

/**
 * Three parts are joined with map plus, where a later entry for the same key replaces an earlier
 * one. These are the per-field checks over fields, a City check for host countries, and the
 * zipCodeState check. The result maps each failing field to its error and is empty when everything
 * passes.
 */
internal fun OstRecipientState.validateFields(
    country: OstCountry,
): Map<RecipientField, RecipientFieldError> {
    return fields
        .associateWith { field -> fieldValues.fieldValuesMap[field] }
        .mapNotNull { (field, value) ->
            val result = when (field) {
                // A ZipCode value in the map only counts as missing outside host countries. In
                // host countries the value lives in zipCodeState and is checked by validateZipCode
                // at the end.
                RecipientField.ZipCode -> when {
                    !country.isZendeNoHostCountry() && value.isNullOrEmpty() -> {
                        RecipientFieldError.Missing
                    }
                    else -> null
                }
                else -> when {
                    // Any other field fails when null or empty unless it is listed in
                    // optionalFields.
                    field !in optionalFields && value.isNullOrEmpty() -> {
                        RecipientFieldError.Missing
                    }
                    else -> null
                }
            }
            if (result == null) {
                null
            } else {
                field to result
            }
        }
        .toMap() +
        listOfNotNull(
            when {
                // Host-country layouts have no City field, so a city the zip-code lookup could not
                // resolve is reported against City here. For example, an entered zip code whose
                // cityValue() is null yields City to Missing.
                country.isZendeNoHostCountry() -> {
                    val city = fieldValues.zipCodeState.cityValue()
                    if (city.isNullOrEmpty()) {
                        RecipientField.City to RecipientFieldError.Missing
                    } else {
                        null
                    }
                }
                else -> null
            },
        ) +
        listOfNotNull(
            country.validateZipCode(
                zipCode = fieldValues.zipCodeState.zipCode,
                isZendeNoHost = country.isZendeNoHostCountry(),
            )?.let { RecipientField.ZipCode to it },
        )
}

// Returns the notification method types whose entered value is invalid.
internal fun validateNotificationMethods(
    methodTypes: List<OstRecipientNotificationMethodType>,
    methodValues: Map<OstRecipientNotificationMethodType, String>,
    countryCode: String,
    validateLengthOnly: Boolean,
): Set<OstRecipientNotificationMethodType> {
    return methodTypes
        .asSequence()
        .mapNotNull { type ->
            val value = methodValues[type]
            // Absent or empty values are skipped, so only entered values can be reported as
            // invalid.
            if (value.isNullOrEmpty()) {
                null
            } else {
                when (type) {
                    OstRecipientNotificationMethodType.Mobile -> {
                        // Because && binds tighter than ||, this reads (lengthOnly and length < 7)
                        // or length > 15 or (not lengthOnly and validateAsMobile fails). A
                        // 16-character number fails in both modes. A 5-character number is flagged
                        // in length-only mode, and otherwise validateAsMobile alone decides.
                        if (validateLengthOnly && value.length < 7 ||
                            value.length > 15 ||
                            !validateLengthOnly && !OstAddressUtils.validateAsMobile(value, countryCode)
                        ) {
                            type
                        } else {
                            null
                        }
                    }
                    OstRecipientNotificationMethodType.Email -> {
                        if (OstAddressUtils.validateAsEmail(value)) {
                            null
                        } else {
                            type
                        }
                    }
                }
            }
        }
        .toSet()
}

/**
 * The customs-label check runs first, so it applies to any subtype. Every OstSeSelectedProduct
 * supports email and SMS, an OstDkSelectedProduct takes its set from its capabilities, and any
 * other type supports none.
 */
internal fun OstSelectedProduct<*>.getSupportedNotificationMethods(): Set<Notification> {
    return when {
        product.isCustomsLabel -> {
            setOf(Notification.EMAIL, Notification.SMS)
        }
        this is OstSeSelectedProduct -> {
            setOf(Notification.EMAIL, Notification.SMS)
        }
        this is OstDkSelectedProduct -> {
            capabilities.supportedNotifications
        }
        else -> emptySet()
    }
}

/**
 * For OstDkSelectedProduct a notice is needed when atLeastOneOfNotificationsRequired is empty. For
 * OstSeSelectedProduct it is needed for a customs-label product going outside host countries. Any
 * other subtype throws IllegalStateException through error.
 */
internal fun OstSelectedProduct<*>.needsCustomsDeclarationNotice(): Boolean {
    return when (this) {
        is OstDkSelectedProduct -> {
            capabilities.atLeastOneOfNotificationsRequired.isEmpty()
        }

        is OstSeSelectedProduct -> {
            product.isCustomsLabel &&
                !product.destinationCountry.isZendeNoHostCountry()
        }
        else -> {
            error("Should not happen.")
        }
    }
}

/**
 * needsCustomsDeclarationNotice is evaluated first, so an unsupported product type throws there
 * before the else branch is reached. For example, OstDkSelectedProduct.Letter gives null, and a
 * Package to a country other than Denmark gives ost_dk_RecipientRecommended_text whatever the
 * notice flag is.
 */
@StringRes
internal fun OstSelectedProduct<*>.getRecipientInfoTextResId(): Int? {
    val needsCustomsDeclarationNotice = needsCustomsDeclarationNotice()
    return when (this) {
        is OstSeSelectedProduct -> when {
            needsCustomsDeclarationNotice -> {
                R.string.ost_customsDeclarationRecommendedNotification_text
            }
            else -> {
                R.string.ost_address_recipient_extra_info
            }
        }
        is OstDkSelectedProduct -> when (this) {
            is OstDkSelectedProduct.Letter -> {
                null
            }
            is OstDkSelectedProduct.LetterInternationalGoods -> {
                R.string.ost_dk_RecipientRecommended_text
            }
            is OstDkSelectedProduct.Package -> {
                when (product.destinationCountry.isDenmark) {
                    true -> {
                        when {
                            needsCustomsDeclarationNotice -> {
                                R.string.ost_customsDeclarationRecommendedNotification_text
                            }
                            else -> {
                                R.string.ost_addressRecipient_text
                            }
                        }
                    }
                    false -> {
                        R.string.ost_dk_RecipientRecommended_text
                    }
                }
            }
        }
        else -> {
            error("Should not happen.")
        }
    }
}

internal fun OstCountry.isZendeNoHostCountry(): Boolean =
    OstAddressValidator.isZendeNoHost(countryCode)

/**
 * forceBlockedZipCode skips the lookup and always returns a dialog with fixed text. Otherwise the
 * zip code is read from the same source toOstAddress uses, with a missing typed value turned into
 * an empty string before findBlockedPostalCode. The result is null when no blocked entry matches.
 */
internal fun OstRecipientState.getBlockedZipCode(
    country: OstCountry,
    forceBlockedZipCode: Boolean,
): DialogData.BlockedZipCode? {
    val zipCode = when {
        country.isZendeNoHostCountry() -> {
            fieldValues.zipCodeState.zipCode
        }
        else -> {
            fieldValues.fieldValuesMap[RecipientField.ZipCode] ?: ""
        }
    }
    return when {
        forceBlockedZipCode -> {
            DialogData.BlockedZipCode(
                "Zipcode is blocked (dev settings)",
                country.name,
            )
        }
        else -> {
            country.findBlockedPostalCode(zipCode = zipCode)?.let { blockedPostalCode ->
                DialogData.BlockedZipCode(
                    blockedPostalCode.description,
                    country.name,
                )
            }
        }
    }
}
