/*
 * Maps recipient products and form state to address fields, notification settings, service points
 * and validation errors. addressFields picks company or person fields. When the destination
 * country uses numeric zip codes (Nordic ISO codes), it drops Address2 and City, and the city
 * comes from the zip code lookup instead. The RecipientLocation extensions resolve the selected
 * product and country these choices depend on. buildAddress, blockedZipCodeErrorFor and
 * fieldValidationErrors read RecipientState field values, and buildAddress through fieldValue
 * requires recipientData.productData to be set.
 */
package ost.recipient

import android.util.Patterns
import app.payment.compose.CartButtonState
import cart.ServicePoint
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.ost.data.findBlockedPostalCode
import com.zendeno.ost.zipcode.automaticCity
import delivery.DeliveryPoint
import delivery.NotificationChannel
import delivery.isCustomsLabel
import app.region.NordicCountries
import resources.R
import app.servicepoint3.PlaceOfDeliveryServicePoint
import app.validation2.PhoneValidator

/**
 * This is the optional field pair for private recipients; attnAddressFields is the company
 * counterpart.
 */
internal val coAddressFields = setOf(OstAddressField.Co, OstAddressField.Address2)

internal val attnAddressFields = setOf(OstAddressField.Attn, OstAddressField.Address2)

/**
 * For numeric-zip countries, Address2 and City are left out and Co gets its own field; otherwise
 * c/o is typed into Address2. Example: numeric zip gives FullName, Address, ZipCode, Country, Co.
 */
private fun personFields(hasNumericZipCode: Boolean): List<OstAddressField> = listOfNotNull(
    OstAddressField.FullName,
    OstAddressField.Address,
    OstAddressField.Address2.takeUnless { hasNumericZipCode },
    OstAddressField.ZipCode,
    OstAddressField.City.takeUnless { hasNumericZipCode },
    OstAddressField.Country,
    OstAddressField.Co.takeIf { hasNumericZipCode },
)

/**
 * Same layout as personFields, except Attn is always present and Co never is.
 */
private fun companyFields(hasNumericZipCode: Boolean): List<OstAddressField> = listOfNotNull(
    OstAddressField.CompanyName,
    OstAddressField.Address,
    OstAddressField.Address2.takeUnless { hasNumericZipCode },
    OstAddressField.ZipCode,
    OstAddressField.City.takeUnless { hasNumericZipCode },
    OstAddressField.Country,
    OstAddressField.Attn,
)

internal fun addressFields(isCompany: Boolean, hasNumericZipCode: Boolean): List<OstAddressField> =
    if (isCompany) {
        companyFields(hasNumericZipCode)
    } else {
        personFields(hasNumericZipCode)
    }

/**
 * Both location kinds carry an OstSelectedProduct: PostalPoint holds it directly, and ServicePoint
 * holds it through its place.
 */
internal val RecipientLocation.selected: OstSelectedProduct
    get() = when (this) {
        is RecipientLocation.PostalPoint -> this.product
        is RecipientLocation.ServicePoint -> this.place.selectedProduct
    }

internal val RecipientLocation.country: OstCountry
    get() = when (this) {
        is RecipientLocation.PostalPoint -> this.product.product.destinationCountry
        is RecipientLocation.ServicePoint -> this.place.selectedProduct.product.destinationCountry
    }

/**
 * Only Dk and Se selected products are handled, and any other subtype throws
 * IllegalStateException. For Se, c/o counts as missing only when there are no addons, the product
 * is a customs label and the destination lacks numeric zip codes. The cast assumes every Se
 * product is an OstSeProduct.
 */
internal val OstSelectedProduct.hasMissingCo: Boolean
    get() = when (this) {
        is OstDkSelectedProduct -> selectedAddons.isEmpty()
        is OstSeSelectedProduct -> selectedAddons.isEmpty() &&
            product.isCustomsLabel &&
            !(product as OstSeProduct).destinationCountry.hasNumericZipCode
        else -> error("Should not happen.")
    }

/**
 * Picks the string resource for the recommended notification hint, and Dk letters get none. A Dk
 * package sent outside Denmark gets the international text before the missing c/o check is
 * reached.
 */
internal val OstSelectedProduct.recommendedNotificationText: Int?
    get() {
        val missingCo = this.hasMissingCo
        return when (this) {
            is OstDkSelectedProduct -> when (this) {
                is OstDkSelectedProduct.LetterInternationalGoods -> R.string.ost_dk_RecipientRecommended_text
                is OstDkSelectedProduct.Package -> when {
                    this.product.destinationCountry.isDenmark.not() -> R.string.ost_dk_RecipientRecommended_text
                    missingCo -> R.string.ost_customsDeclarationRecommendedNotification_text
                    else -> R.string.ost_addressRecipient_text
                }
                is OstDkSelectedProduct.Letter -> null
            }
            is OstSeSelectedProduct -> if (missingCo) {
                R.string.ost_customsDeclarationRecommendedNotification_text
            } else {
                R.string.ost_address_recipient_extra_info
            }
            else -> error("Should not happen.")
        }
    }

/**
 * Branch order matters: a customs-label product gets email and SMS even when it is a Dk product
 * with its own notificationMethods. Product types not matched here get an empty set.
 */
internal val OstSelectedProduct.availableNotificationMethods: Set<NotificationChannel>
    get() = when {
        this.product.isCustomsLabel -> setOf(NotificationChannel.EMAIL, NotificationChannel.SMS)
        this is OstSeSelectedProduct -> setOf(NotificationChannel.EMAIL, NotificationChannel.SMS)
        this is OstDkSelectedProduct -> this.notificationMethods
        else -> emptySet()
    }

/**
 * Postal points add to the cart with their price breakdown, while service point edits only save.
 */
internal val RecipientLocation.formContinueButton: CartButtonState
    get() = when (this) {
        is RecipientLocation.PostalPoint -> CartButtonState.AddToCart(this.product.priceBreakdown)
        is RecipientLocation.ServicePoint -> CartButtonState.Save
    }

/**
 * Returns null if the id, country code or city is missing; the remaining fields are passed through
 * as they are, nulls included.
 */
val ServicePoint.toCustomServicePoint: OstDkSelectedProduct.Package.CustomServicePoint?
    get() {
        val servicePointId = servicePointId ?: return null
        val countryCode = countryCode ?: return null
        val city = city ?: return null
        return OstDkSelectedProduct.Package.CustomServicePoint(
            servicePointId = servicePointId,
            name = name,
            streetName = streetName,
            streetNumber = streetNumber,
            postalCode = postalCode,
            city = city,
            countryCode = countryCode,
        )
    }

/**
 * Assembles an OstAddress from form values. For numeric-zip countries, zip and city come from
 * zipCodeState and automaticCity must be non-null. Otherwise they come from the typed ZipCode and
 * City fields, which must be present and listed. A missing required value throws
 * NullPointerException.
 */
internal fun RecipientState.buildAddress(
    defaultDisplayName: String,
    isNumericZip: Boolean,
): OstAddress {
    return OstAddress(
        fullName = this.fieldValue(OstAddressField.FullName),
        companyName = this.fieldValue(OstAddressField.CompanyName),
        address = this.fieldValue(OstAddressField.Address),
        zipCode = if (isNumericZip) {
            this.fieldValues.zipCodeState.zipCode
        } else {
            this.fieldValue(OstAddressField.ZipCode)!!
        },
        city = if (isNumericZip) {
            this.fieldValues.zipCodeState.automaticCity!!
        } else {
            this.fieldValue(OstAddressField.City)!!
        },
        co = this.fieldValue(OstAddressField.Co),
        attn = this.fieldValue(OstAddressField.Attn),
        privateAddress = isCompany.not(),
        email = this.fieldValues.contactState.methodValues[ContactMethod.Email],
        phone = this.fieldValues.contactState.methodValues[ContactMethod.Mobile],
        displayName = defaultDisplayName,
    )
}

/**
 * True when any of the Dk product's delivery points is PAKKEBOKS or SERVICEPOINT.
 */
private val OstDkSelectedProduct.Package.hasServicePointDelivery: Boolean
    get() = dkProduct.deliveryPoints.any {
        it == DeliveryPoint.PAKKEBOKS || it == DeliveryPoint.SERVICEPOINT
    }

/**
 * Only Dk packages that can be delivered to a service point get a selection, seeded with their
 * current customServicePoint; every other product yields null.
 */
internal val OstSelectedProduct.servicePointSelection: ServicePointSelection?
    get() {
        val packageProduct = this as? OstDkSelectedProduct.Package
        return if (packageProduct != null && packageProduct.hasServicePointDelivery) {
            ServicePointSelection(packageProduct.customServicePoint)
        } else {
            null
        }
    }

/**
 * Arguments are passed by position, so their order must match the ServicePoint constructor's
 * parameters.
 */
internal fun PlaceOfDeliveryServicePoint.toServicePoint(): ServicePoint = ServicePoint(
    servicePointId,
    type,
    name,
    streetName,
    streetNumber,
    postalCode,
    city,
    countryCode,
    description,
)

/**
 * Reads the zip from zipCodeState for numeric-zip countries, otherwise from the ZipCode field,
 * using an empty string if absent. The debug flag returns a fixed error straight away. Otherwise,
 * a match from findBlockedPostalCode becomes an error carrying its description and the country
 * code, and no match gives null.
 */
internal fun RecipientState.blockedZipCodeErrorFor(
    country: OstCountry,
    isDebugBlocked: Boolean,
): ZipCodeValidation.BlockedZipCode? {
    val zipCode = when {
        country.hasNumericZipCode -> this.fieldValues.zipCodeState.zipCode
        else -> this.fieldValues.values[OstAddressField.ZipCode].orEmpty()
    }
    if (isDebugBlocked) return ZipCodeValidation.BlockedZipCode("Zipcode is blocked (dev settings)", country.countryCode)
    val blockedZipCode = findBlockedPostalCode(country, zipCode)
    return blockedZipCode?.let { blocked ->
        ZipCodeValidation.BlockedZipCode(
            message = blocked.description,
            countryCode = country.countryCode,
        )
    }
}

/**
 * Null when no product is loaded; otherwise whether the product's destination country uses numeric
 * zip codes.
 */
private val RecipientState.isHostCountry: Boolean?
    get() {
        val product = recipientData.productData ?: return null
        return product.country.hasNumericZipCode
    }

// Without numeric zip codes the c/o value is entered in the second address line.
private fun RecipientState.fieldValue(field: OstAddressField): String? {
    // Throws NullPointerException if productData is null, so every caller needs a loaded product.
    val hostCountry = this.isHostCountry!!
    val values = this.fieldValues.values
    if (field == OstAddressField.Co && !hostCountry) {
        return values[OstAddressField.Address2]
    }
    // Stored values for fields not in recipientList are dropped and read as null.
    return values[field].takeIf { field in this.recipientList }
}

/**
 * Whether the ISO code is in NordicCountries decides the whole numeric-zip layout and validation
 * path.
 */
internal val OstCountry.hasNumericZipCode: Boolean
    get() = isoCode in NordicCountries

/**
 * Returns Multiple only when the zip is empty and noAutomaticCity is true; for example, an empty
 * zip with true gives Multiple, and any non-empty zip gives null.
 */
internal fun emptyZipCodeError(
    country: OstCountry,
    zipCode: String,
    noAutomaticCity: Boolean,
): SelectionKind? = when {
    zipCode.isEmpty() && noAutomaticCity -> SelectionKind.Multiple
    else -> null
}

/**
 * Builds one error per field in a map, and toMap keeps the last pair when a key repeats.
 */
internal fun RecipientState.fieldValidationErrors(
    country: OstCountry,
): Map<OstAddressField, SelectionKind> {
    val fieldErrors = this.recipientList.mapNotNull { field ->
        val value = this.fieldValues.values[field]
        when (field) {
            // The typed ZipCode field is checked only for non-numeric countries, because numeric
            // ones are checked below through zipCodeState.
            OstAddressField.ZipCode -> if (!country.hasNumericZipCode && value.isNullOrEmpty()) {
                Pair<OstAddressField, SelectionKind>(field, SelectionKind.Multiple)
            } else {
                null
            }
            else -> if (field !in this.recipientSet && value.isNullOrEmpty()) {
                Pair<OstAddressField, SelectionKind>(field, SelectionKind.Multiple)
            } else {
                null
            }
        }
    }
    // In numeric-zip countries the city is derived from the zip, so a missing lookup result is
    // reported against City.
    val cityError = if (country.hasNumericZipCode && this.fieldValues.zipCodeState.automaticCity.isNullOrEmpty()) {
        Pair<OstAddressField, SelectionKind>(OstAddressField.City, SelectionKind.Multiple)
    } else {
        null
    }
    // hasNumericZipCode is passed as noAutomaticCity, so an empty zipCodeState zip errors only for
    // numeric-zip countries. Example: a Nordic country with an empty zip yields ZipCode mapped to
    // Multiple.
    val zipCodeError = emptyZipCodeError(
        country = country,
        zipCode = this.fieldValues.zipCodeState.zipCode,
        noAutomaticCity = country.hasNumericZipCode,
    )?.let { Pair(OstAddressField.ZipCode, it) }
    // Because of the concatenation order, city and zip errors replace earlier field errors for the
    // same key.
    return (fieldErrors + listOfNotNull(cityError) + listOfNotNull(zipCodeError)).toMap()
}

// Returns the contact methods whose entered value is invalid.
internal fun List<ContactMethod>.validContactMethods(
    values: Map<ContactMethod, String>,
    emailRegex: String,
    zipCodeNumeric: Boolean,
): Set<ContactMethod> {
    // Missing or empty values return null here, so blank contact fields are never reported as
    // invalid.
    return asSequence().mapNotNull { method ->
        val value = values[method]
            ?.takeIf { it.isNotEmpty() }
            ?: return@mapNotNull null

        when (method) {
            // For numeric zip, a Mobile value is invalid when shorter than 7 or longer than 15
            // characters, so a 6-digit value is flagged. Otherwise it is invalid when longer than
            // 15 or rejected by PhoneValidator, which is given emailRegex.
            ContactMethod.Mobile -> method.takeIf {
                when {
                    zipCodeNumeric ->
                        value.length < 7 || value.length > 15
                    else -> {
                        value.length > 15 || !PhoneValidator.isValidNumber(value, emailRegex)
                    }
                }
            }
            // Email is invalid unless the whole value matches Android's EMAIL_ADDRESS pattern.
            ContactMethod.Email -> method.takeUnless {
                Patterns.EMAIL_ADDRESS.matcher(value).matches()
            }
        }
    }.toSet()
}
