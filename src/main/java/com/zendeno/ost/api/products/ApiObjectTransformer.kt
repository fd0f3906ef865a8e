/*
 * Converts remote product API models into the app's Ost product types. There is one entry point
 * for RemoteDkProduct and one for RemoteSeProduct. Each entry point picks a product subtype from
 * the remote type string, or, for Se "standard" products, from product and service codes. It then
 * fills the shared fields through small private helpers for weight, price, dimensions,
 * capabilities and additional services. Helpers return null for unrecognised units, types or
 * notification names; such a null either drops one service or, for a product's maxWeight, makes
 * the whole product null. The object keeps only read-only id lists, so its functions share no
 * mutable state and need no call order.
 */
package com.zendeno.ost.api.products

import api.products.RemoteDimensions
import com.zendeno.ost.api.cart.RemoteCustomServicePoint
import com.zendeno.ost.data.AdditionalServiceAnalyticsData
import com.zendeno.ost.data.Capabilities
import com.zendeno.ost.data.DeliveryOption
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.MoreInformationPopup
import com.zendeno.ost.data.Notification
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSendHome
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.ProductPrice
import com.zendeno.ost.data.ShipmentDays
import com.zendeno.ost.data.Weight

import timber.log.Timber

/**
 * Stateless singleton whose public conversions are member extension functions. A caller outside
 * the object needs it as dispatch receiver, for example with(ApiObjectTransformer) {
 * remote.toOstDkProductOrNull(country) }.
 */
@Suppress("ComplexMethod", "LongMethod", "TooManyFunctions", "CyclomaticComplexMethod")
object ApiObjectTransformer {
    /**
     * Public ids of the two letter delivery options. They are also the only entries of
     * letterProductIds, so changing them changes which letter services survive filtering.
     */
    const val NORMAL_LETTER_ID = "NB"
    const val QUICK_LETTER_ID = "QB"

    /**
     * Whitelist for toLetterDeliveryOptions: a Dk letter service whose additionalServiceId is not
     * in this list is dropped.
     */
    private val letterProductIds = listOf(NORMAL_LETTER_ID, QUICK_LETTER_ID)
    /**
     * Whitelist for toPackageDeliveryOptions. A package service matching this list becomes a
     * delivery option. One matching packageAddonIds becomes an addon, and one matching neither
     * appears in neither list.
     */
    private val deliveryOptionIds = listOf("ServicePointDelivery", "HomeDelivery", "economy", "priority")
    /**
     * Whitelist for toPackageAddons. The match is exact and case-sensitive, as with the other two
     * lists.
     */
    private val packageAddonIds = listOf("Oversize", "Pickup", "InternationalReturn", "LetterNotification")

    /**
     * Returns null when the type is not "letter", "untrackedInternationalLetter" or "package", or
     * when maxWeight has a unit other than "g" or "kg". The `?: return null` inside a constructor
     * argument returns from this whole function, not just the branch. Example: type "package" with
     * maxWeight unit "lb" logs an error and yields null.
     */
    fun RemoteDkProduct.toOstDkProductOrNull(
        destinationCountry: OstCountry,
    ): OstDkProduct? {
        val dkProduct = this
        // Null when itemAmount is absent. It feeds only analyticsPrice; basePrice comes separately
        // from toProductPrice.
        val priceEstimate = dkProduct.itemAmount?.let { itemAmount ->
            ProductPrice(itemAmount.toInt(), 0, dkProduct.priceUnit)
        }

        // The two letter branches set the same fields and differ only in the class built. Only the
        // package branch adds addons and customServicePoint, and it sets no group.
        // toFullCapabilities runs twice per product on the same input, so shippingInstructions
        // matches capabilities.shippingInstructions.
        return when (dkProduct.type) {
            "letter" -> OstLetter(
                id = OstProduct.Id(dkProduct.productId, dkProduct.baseProductId),

                maxWeight = dkProduct.maxWeight.toWeight() ?: return null,
                minWeight = dkProduct.minWeight?.toWeight(),

                dimensions = dkProduct.dimensions.toOstDkDimensions(),
                dimensionDescriptions = dkProduct.dimensions.asDimensionDescriptions(),

                basePrice = dkProduct.toProductPrice(),
                analyticsPrice = priceEstimate,

                baseProductName = dkProduct.baseProductName,
                shippingInstructions = dkProduct.productCapabilities.toFullCapabilities().shippingInstructions,

                deliveryOptions = dkProduct.additionalServices.toLetterDeliveryOptions(dkProduct),

                capabilities = dkProduct.productCapabilities.toFullCapabilities(),

                destinationCountry = destinationCountry,

                canonicalName = dkProduct.canonicalName,
                name = dkProduct.name,
                group = dkProduct.group?.toExternalGroup(),

                documentsType = dkProduct.toDocumentType()
            )

            "untrackedInternationalLetter" -> OstLetterInternational(
                id = OstProduct.Id(dkProduct.productId, dkProduct.baseProductId),

                maxWeight = dkProduct.maxWeight.toWeight() ?: return null,
                minWeight = dkProduct.minWeight?.toWeight(),

                dimensions = dkProduct.dimensions.toOstDkDimensions(),
                dimensionDescriptions = dkProduct.dimensions.asDimensionDescriptions(),

                basePrice = dkProduct.toProductPrice(),
                analyticsPrice = priceEstimate,

                baseProductName = dkProduct.baseProductName,
                shippingInstructions = dkProduct.productCapabilities.toFullCapabilities().shippingInstructions,

                deliveryOptions = dkProduct.additionalServices.toLetterDeliveryOptions(dkProduct),

                capabilities = dkProduct.productCapabilities.toFullCapabilities(),

                destinationCountry = destinationCountry,

                canonicalName = dkProduct.canonicalName,
                name = dkProduct.name,
                group = dkProduct.group?.toExternalGroup(),

                documentsType = dkProduct.toDocumentType()
            )

            "package" -> OstPackage(
                id = OstProduct.Id(dkProduct.productId, dkProduct.baseProductId),

                maxWeight = dkProduct.maxWeight.toWeight() ?: return null,
                minWeight = dkProduct.minWeight?.toWeight(),

                dimensions = dkProduct.dimensions.toOstDkDimensions(),
                dimensionDescriptions = dkProduct.dimensions.asDimensionDescriptions(),

                basePrice = dkProduct.toProductPrice(),
                analyticsPrice = priceEstimate,

                baseProductName = dkProduct.baseProductName,
                shippingInstructions = dkProduct.productCapabilities.toFullCapabilities().shippingInstructions,
                deliveryOptions = dkProduct.additionalServices.toPackageDeliveryOptions(dkProduct),
                addons = dkProduct.additionalServices.toPackageAddons(dkProduct),

                capabilities = dkProduct.productCapabilities.toFullCapabilities(),

                destinationCountry = destinationCountry,

                canonicalName = dkProduct.canonicalName,
                name = dkProduct.name,

                customServicePoint = dkProduct.customServicePoint?.toCustomServicePoint(),
                documentsType = dkProduct.toDocumentType()
            )

            else -> null
        }
    }

    /**
     * Returns null in several cases: the type is null or unknown, maxWeight has an unknown unit, a
     * "letter" has no "digitalStamps" delivery option, or a "standard" product matches none of its
     * rules. Each such case exits through an early return, hence the suppression.
     */
    @Suppress("ReturnCount")
    fun RemoteSeProduct.toOstSeProductOrNull(
        destinationCountry: OstCountry,
    ): OstSeProduct? {
        val remoteSeProduct = this
        // Same analytics-only estimate as in the Dk conversion, built from itemAmount and
        // priceUnit.
        val estimate = remoteSeProduct.itemAmount?.let { itemAmount ->
            ProductPrice(itemAmount.toInt(), 0, remoteSeProduct.priceUnit)
        }

        // A null type ends the conversion before any branch runs. Unrecognised strings fall to
        // else and also give null.
        return when (remoteSeProduct.type ?: return null) {
            "letter" -> OstSeLetter(
                id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                basePrice = remoteSeProduct.toProductPrice(),

                baseProductName = remoteSeProduct.baseProductName,

                maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                minWeight = remoteSeProduct.minWeight?.toWeight(),

                additionalServices = remoteSeProduct.additionalServices.withDigitalStamps() ?: return null,

                destinationCountry = destinationCountry,

                dimensions = remoteSeProduct.dimensions.toLetterDimensions(),

                shipmentDays = remoteSeProduct.toShipmentDays(),
                destinationType = OstSeDestinationType.ApiValue(remoteSeProduct.destination),
                analyticsPrice = estimate,
                canonicalName = remoteSeProduct.canonicalName,
                productTerms = remoteSeProduct.productTerms,

                documentsType = remoteSeProduct.toDocumentType()
            )

            "postpaket" -> OstSePostPaket(
                id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                basePrice = remoteSeProduct.toProductPrice(),

                baseProductName = remoteSeProduct.baseProductName,

                maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                minWeight = remoteSeProduct.minWeight?.toWeight(),

                additionalServices = remoteSeProduct.additionalServices.toAdditionalServices(),

                destinationCountry = destinationCountry,

                dimensions = remoteSeProduct.dimensions.toParcelDimensions(),

                shipmentDays = remoteSeProduct.toShipmentDays(),
                destinationType = OstSeDestinationType.ApiValue(remoteSeProduct.destination),
                analyticsPrice = estimate,
                canonicalName = remoteSeProduct.canonicalName,
                productTerms = remoteSeProduct.productTerms,

                documentsType = remoteSeProduct.toDocumentType()
            )

            "standard" -> {
                // with makes the additional-service list the receiver. A bare any therefore tests
                // the services, while remoteSeProduct.productCode tests the product's own code.
                with(remoteSeProduct.additionalServices) {
                    // Branches are tried top to bottom and the first true one wins. Example: a
                    // product whose services include both "AJ" and "27" becomes OstSeSendHome,
                    // never OstSePostPaket. A product coded "LY" whose services include "95"
                    // becomes OstSePackage.
                    when {
                        // Triggered by a service code. OstSeSendHome is built without a
                        // destinationType argument, unlike the other Se product types.
                        any { it.productCode == "AJ" } -> OstSeSendHome(
                            id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                            basePrice = remoteSeProduct.toProductPrice(),

                            baseProductName = remoteSeProduct.baseProductName,

                            maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                            minWeight = remoteSeProduct.minWeight?.toWeight(),

                            destinationCountry = destinationCountry,
                            additionalServices = remoteSeProduct.additionalServices.toAdditionalServices(),

                            dimensions = remoteSeProduct.dimensions.toParcelDimensions(),

                            shipmentDays = remoteSeProduct.toShipmentDays(),
                            analyticsPrice = estimate,
                            canonicalName = remoteSeProduct.canonicalName,
                            productTerms = remoteSeProduct.productTerms,

                            documentsType = remoteSeProduct.toDocumentType()
                        )

                        // Checked only when no service has code "AJ". It looks at the product
                        // code, not at the services.
                        remoteSeProduct.productCode == "LY" -> OstSePackage(
                            id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                            basePrice = remoteSeProduct.toProductPrice(),

                            baseProductName = remoteSeProduct.baseProductName,

                            maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                            minWeight = remoteSeProduct.minWeight?.toWeight(),

                            additionalServices = remoteSeProduct.additionalServices.toAdditionalServices(),

                            destinationCountry = destinationCountry,

                            dimensions = remoteSeProduct.dimensions.toParcelDimensions(),

                            shipmentDays = remoteSeProduct.toShipmentDays(),
                            destinationType = OstSeDestinationType.ApiValue(remoteSeProduct.destination),
                            analyticsPrice = estimate,
                            canonicalName = remoteSeProduct.canonicalName,
                            productTerms = remoteSeProduct.productTerms,

                            documentsType = remoteSeProduct.toDocumentType()
                        )

                        // Reached only when neither earlier rule matched. Service code "27" or
                        // "95" maps to the same type as the "postpaket" remote type.
                        any { it.productCode == "27" || it.productCode == "95" } -> OstSePostPaket(
                            id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                            basePrice = remoteSeProduct.toProductPrice(),

                            baseProductName = remoteSeProduct.baseProductName,

                            maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                            minWeight = remoteSeProduct.minWeight?.toWeight(),

                            additionalServices = remoteSeProduct.additionalServices.toAdditionalServices(),

                            destinationCountry = destinationCountry,

                            dimensions = remoteSeProduct.dimensions.toParcelDimensions(),

                            shipmentDays = remoteSeProduct.toShipmentDays(),
                            destinationType = OstSeDestinationType.ApiValue(remoteSeProduct.destination),
                            analyticsPrice = estimate,
                            canonicalName = remoteSeProduct.canonicalName,
                            productTerms = remoteSeProduct.productTerms,

                            documentsType = remoteSeProduct.toDocumentType()
                        )

                        else -> null
                    }
                }
            }
            "extraSecure" -> OstExtraSecureLetter(
                id = OstProduct.Id(remoteSeProduct.productId, remoteSeProduct.baseProductId),

                basePrice = remoteSeProduct.toProductPrice(),

                baseProductName = remoteSeProduct.baseProductName,

                maxWeight = remoteSeProduct.maxWeight.toWeight() ?: return null,
                minWeight = remoteSeProduct.minWeight?.toWeight(),

                additionalServices = remoteSeProduct.additionalServices.toAdditionalServices(),

                destinationCountry = destinationCountry,

                dimensions = remoteSeProduct.dimensions.toParcelDimensions(),

                shipmentDays = remoteSeProduct.toShipmentDays(),
                destinationType = OstSeDestinationType.ApiValue(remoteSeProduct.destination),
                analyticsPrice = estimate,
                canonicalName = remoteSeProduct.canonicalName,
                productTerms = remoteSeProduct.productTerms,
                documentsType = remoteSeProduct.toDocumentType()
            )

            else -> null
        }
    }

    /**
     * Flattens the nested deliveryAddress into the flat custom service point. The remote name
     * field becomes servicePointName.
     */
    private fun RemoteCustomServicePoint.toCustomServicePoint(): OstDkSelectedProduct.Package.CustomServicePoint {
        return OstDkSelectedProduct.Package.CustomServicePoint(
            servicePointId = servicePointId,
            servicePointName = name,
            streetName = deliveryAddress.streetName,
            streetNumber = deliveryAddress.streetNumber,
            postalCode = deliveryAddress.postalCode,
            city = deliveryAddress.city,
            countryCode = deliveryAddress.countryCode
        )
    }

    /**
     * Extension on a nullable receiver, so a product without dimensions gets an empty list instead
     * of null.
     */
    private fun RemoteDimensions?.asDimensionDescriptions(): List<OstDkProduct.DimensionDescription> {
        return this?.let {
            // Sorted by description length, longest first. sortedByDescending is stable, so
            // entries of equal length keep their remote order. The inner it shadows the outer one
            // and refers to each description.
            it.dimensionDescriptions.sortedByDescending { it.description.length }.map {
                // Remote text wins when present. Otherwise the label joins maxValue and unit with
                // one space, e.g. maxValue 60 and unit "cm" give "60 cm".
                OstDkProduct.DimensionDescription(
                    it.text ?: "${it.maxValue} ${it.unit}",
                    it.description
                )
            }
        } ?: listOf()
    }

    /**
     * Absent remote lists become empty sets, and an absent handinAtPrio becomes Int.MAX_VALUE. A
     * sort by priority therefore puts products without one last.
     */
    private fun ProductCapabilities.toFullCapabilities(): Capabilities.Full {
        // Required notifications, with unrecognised names dropped by mapNotNull. Example: ["sms",
        // "fax"] becomes {SMS}.
        val required = notificationFields?.atleastOneRequired?.mapNotNull {
            it.toNotification()
        }?.toSet() ?: emptySet()
        // Despite its name this holds the union of required and optional. Example: required {SMS}
        // and optional ["email"] give {SMS, EMAIL}. So every required notification is also a
        // supported one.
        val optional = required + notificationFields?.optional?.mapNotNull {
            it.toNotification()
        }?.toSet().orEmpty()
        return Capabilities.Full(
            handInAt = handinAt?.mapNotNull {
                it.toPlaceCapability()
            }?.toSet() ?: emptySet(),
            deliveredTo = deliveredTo?.mapNotNull {
                it.toPlaceCapability()
            }?.toSet() ?: emptySet(),
            supportedNotifications = optional,
            handinAtPrio = handinAtPrio ?: Int.MAX_VALUE,
            printAtDescription = printAtDescription,
            handinAtDescription = handinAtDescription,
            deliveredToDescription = deliveredToDescription,
            atLeastOneOfNotificationsRequired = required
        )
    }

    /**
     * Unlike toFullCapabilities, an absent remote list stays null here rather than becoming empty.
     * This keeps "not given" distinct from "given but empty" for per-service capabilities.
     */
    private fun ProductCapabilities.toPartialCapabilities(): Capabilities.Partial {
        val required = notificationFields?.atleastOneRequired?.mapNotNull {
            it.toNotification()
        }?.toSet()
        val optional = notificationFields?.optional?.mapNotNull {
            it.toNotification()
        }?.toSet()
        // supportedNotifications is computed in three cases. With required present, it is required
        // plus optional, with optional treated as empty if null. With required absent, it is
        // optional as is, so both absent gives null. Example: required null and optional {EMAIL}
        // give {EMAIL}.
        return Capabilities.Partial(
            handInAt = handinAt?.mapNotNull {
                it.toPlaceCapability()
            }?.toSet(),
            deliveredTo = deliveredTo?.mapNotNull {
                it.toPlaceCapability()
            }?.toSet(),
            supportedNotifications = required?.plus(optional ?: emptySet()) ?: optional,
            handinAtPrio = handinAtPrio ?: Int.MAX_VALUE,
            printAtDescription = printAtDescription,
            handinAtDescription = handinAtDescription,
            deliveredToDescription = deliveredToDescription,
            atLeastOneOfNotificationsRequired = required
        )
    }

    /**
     * Exact, case-sensitive match. Any other string gives null, which the mapNotNull callers
     * discard.
     */
    internal fun String.toNotification() = when (this) {
        "letter" -> Notification.LETTER
        "sms" -> Notification.SMS
        "email" -> Notification.EMAIL
        else -> null
    }

    /**
     * Same contract as toNotification: unknown place strings give null and are dropped by the
     * callers.
     */
    private fun String.toPlaceCapability() = when (this) {
        "home" -> Capabilities.PlaceCapability.HOME
        "pakkeboks" -> Capabilities.PlaceCapability.PAKKEBOKS
        "servicepoint" -> Capabilities.PlaceCapability.SERVICEPOINT
        "mailbox" -> Capabilities.PlaceCapability.MAILBOX
        else -> null
    }

    /**
     * Sorts with ProductServiceComparator for the base product, then filters. Filtering keeps
     * relative order, so addons come out in comparator order.
     */
    private fun List<RemoteDkAdditionalService>.toPackageAddons(
        baseProduct: RemoteBaseProduct
    ) = sortedWith(ProductServiceComparator(baseProduct)).mapNotNull {
        if (it.additionalServiceId in packageAddonIds) {
            // additionalServiceId is written to both productCode and additionalServiceId. A remote
            // service without dimensions gets null for both maxLengthWithUnit and dimensions.
            OstPackage.Addon(
                baseProductId = it.baseProductId,
                baseProductName = it.baseProductName,
                price = it.price,
                vat = it.vat,
                productCode = it.additionalServiceId,
                additionalServiceId = it.additionalServiceId,
                name = it.name,
                description = it.description,
                shippingInstructions = it.shippingInstruction,
                capabilities = it.productCapabilities?.toPartialCapabilities(),
                maxLengthWithUnit = it.dimensions?.length?.let { length -> length.formatted() },
                analyticsData = AdditionalServiceAnalyticsData(
                    baseProductName = it.baseProductName,
                    additionalServiceName = it.additionalServiceName
                ),
                dimensions = it.dimensions?.toOstDkDimensions()
            )
        } else null
    }

    /**
     * Keeps only services whose id is NORMAL_LETTER_ID or QUICK_LETTER_ID, in comparator order. An
     * empty input or no match gives an empty list, never null.
     */
    private fun List<RemoteDkAdditionalService>.toLetterDeliveryOptions(
        baseProduct: RemoteBaseProduct
    ): List<DeliveryOption> {
        return sortedWith(ProductServiceComparator(baseProduct)).mapNotNull {
            if (it.additionalServiceId in letterProductIds) {
                // As with addons, productCode is filled from additionalServiceId. capabilities
                // stays null when the service sends none.
                DeliveryOption(
                    price = it.price,
                    vat = it.vat,
                    baseProductId = it.baseProductId,
                    baseProductName = it.baseProductName,
                    productCode = it.additionalServiceId,
                    additionalServiceId = it.additionalServiceId,
                    name = it.name,
                    description = it.description,
                    included = it.included,
                    capabilities = it.productCapabilities?.toPartialCapabilities(),
                    analyticsData = AdditionalServiceAnalyticsData(
                        baseProductName = it.baseProductName,
                        additionalServiceName = it.additionalServiceName
                    )
                )
            } else null
        }
    }

    /**
     * Same mapping as toLetterDeliveryOptions, but filtered by deliveryOptionIds. The package
     * branch calls this on the same list as toPackageAddons.
     */
    private fun List<RemoteDkAdditionalService>.toPackageDeliveryOptions(
        baseProduct: RemoteBaseProduct
    ): List<DeliveryOption> {
        return sortedWith(ProductServiceComparator(baseProduct)).mapNotNull {
            if (it.additionalServiceId in deliveryOptionIds) {
                DeliveryOption(
                    price = it.price,
                    vat = it.vat,
                    baseProductId = it.baseProductId,
                    baseProductName = it.baseProductName,
                    productCode = it.additionalServiceId,
                    additionalServiceId = it.additionalServiceId,
                    name = it.name,
                    description = it.description,
                    included = it.included,
                    capabilities = it.productCapabilities?.toPartialCapabilities(),
                    analyticsData = AdditionalServiceAnalyticsData(
                        baseProductName = it.baseProductName,
                        additionalServiceName = it.additionalServiceName
                    )
                )
            } else null
        }
    }

    // Marks the "digitalStamps" delivery option as included; null when there is no such option.
    private fun List<RemoteSeAdditionalService>.withDigitalStamps(): List<OstSeAdditionalService>? {
        // Captured by the map lambda below. map is eager, so the flag is final by the time the
        // result is chosen.
        var found = false
        // Conversion runs first, so a "digitalStamps" service dropped by toAdditionalServices, for
        // example one with a null name, counts as not found.
        val options = toAdditionalServices().map {
            if (it is OstSeAdditionalService.DeliveryOption &&
                it.additionalServiceId == "digitalStamps"
            ) {
                // A match needs both the DeliveryOption subtype and the exact id. Every match, not
                // just the first, is copied with included set to true.
                found = true
                it.copy(included = true)
            } else it
        }
        // Null rather than an empty list tells the "letter" branch to reject the whole product.
        return if (found) options else null
    }

    /**
     * Only the exact units "g" and "kg" are accepted. The value is passed through unchanged, so 2
     * with "kg" becomes Kilograms(2), not 2000 grams.
     */
    private fun ValueWithUnit.toWeight() = when (unit) {
        "g" -> Weight.Grams(value)
        "kg" -> Weight.Kilograms(value)
        else -> {
            // Logs the unit through Timber before giving null. Callers choose the effect: drop a
            // product for maxWeight, drop a service for additionalWeight, or keep a null
            // minWeight.
            Timber.e("Unknown weight unit %s", unit)
            null
        }
    }

    /**
     * Maps each remote service by its type string. Unknown types and services with a null name are
     * left out.
     */
    private fun List<RemoteSeAdditionalService>.toAdditionalServices(): List<OstSeAdditionalService> {
        // Inside weightChoice, return@mapNotNull null skips only that service when
        // additionalWeight is absent or has an unknown unit. The rest of the list is still
        // converted.
        return mapNotNull {
            // Every branch copies the shared fields and turns the id lists into sets, keeping null
            // when absent. responsibilityAddition takes value and unit from the first remote
            // field, falling back to the second. If both are null, !! throws NullPointerException
            // and the whole conversion stops. Popups use the service name as their title.
            when (it.type) {
                "deliveryOption" -> it.name?.let { name ->
                    OstSeAdditionalService.DeliveryOption(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,
                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                        moreInformationPopup = it.helpTextButton?.let { helpTextButton ->
                            MoreInformationPopup(
                                buttonLink = helpTextButton.buttonLink,
                                buttonLabel = helpTextButton.buttonLabel,
                                infoTitle = it.name,
                                infoText = helpTextButton.helpText
                            )
                        }
                    )
                }

                "weightChoice" -> it.name?.let { name ->
                    OstSeAdditionalService.WeightChoice(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,

                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                        maxWeight = it.additionalWeight?.toWeight() ?: return@mapNotNull null,
                    )
                }

                "extraSize" -> it.name?.let { name ->
                    OstSeAdditionalService.ExtraSize(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,
                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                        priceUnit = it.priceUnit,
                        description = it.description,
                    )
                }

                "responsibilityAddition" -> it.name?.let { name ->
                    OstSeAdditionalService.Responsibility(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,
                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                        responsibilityMaxValue = it.responsibilityMaxValue1 ?: it.responsibilityMaxValue2!!,
                        responsibilityMaxValueUnit = it.responsibilityMaxValueUnit1
                            ?: it.responsibilityMaxValueUnit2!!,
                        priceUnit = it.priceUnit,
                        description = it.description,
                        moreInformationPopup = it.helpTextButton?.let { remoteApp ->
                            MoreInformationPopup(
                                buttonLink = remoteApp.buttonLink,
                                buttonLabel = remoteApp.buttonLabel,
                                infoTitle = it.name,
                                infoText = remoteApp.helpText
                            )
                        }
                    )
                }

                "returnOption" -> it.name?.let { name ->
                    OstSeAdditionalService.ReturnOption(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,
                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                    )
                }

                "deliveryPointOption" -> it.name?.let { name ->
                    OstSeAdditionalService.DeliveryPointOption(
                        additionalServiceId = it.additionalServiceId,
                        baseProductId = it.baseProductId,
                        baseProductName = it.baseProductName,
                        productCode = it.productCode,
                        name = name,
                        included = it.included,
                        validForAdditionalServiceIds = it.validForAdditionalServiceIds?.toSet(),
                        disabledForAdditionalServiceIds = it.disabledForAdditionalServiceIds?.toSet(),
                        validForBaseProductIds = it.validForBaseProductIds?.toSet(),
                        price = it.price,
                        vat = it.vat,
                        additionalServiceName = it.additionalServiceName,
                        dimensions = it.dimensions?.toParcelDimensions(),
                        minWeight = it.minWeight?.toWeight(),
                        shipmentDays = it.shipmentDays?.let { ShipmentDays.parse(it) },
                        destinationType = it.destination?.let { OstSeDestinationType.ApiValue(it) },
                        productTerms = it.productTerms
                    )
                }

                else -> null
            }
        }
    }

    /**
     * Null when the remote product has no shipmentDays string; otherwise the string is handed to
     * ShipmentDays.parse.
     */
    private fun RemoteSeProduct.toShipmentDays() = shipmentDays?.let { ShipmentDays.parse(it) }

    /**
     * Shared by both product families. The remote priceUnit becomes the currency of the base
     * price.
     */
    private fun RemoteBaseProduct.toProductPrice() =
        ProductPrice(price = price, vat = vat, currency = priceUnit)

    /**
     * Type of the first document only. takeIf guards get(0), so a null or empty list gives null
     * instead of throwing.
     */
    private fun RemoteBaseProduct.toDocumentType() = documents?.takeIf { it.isNotEmpty() }?.get(0)?.type
    /**
     * A missing part prints as an empty string. Example: maxValue 35 with unit "cm" gives "35 cm",
     * and maxValue 35 with no unit gives "35 " with a trailing space.
     */
    private fun RemoteDimensions.RemoteDimensionDescription.format() = "${maxValue ?: ""} ${unit ?: ""}"
    /**
     * Null when min is absent; otherwise min and unit separated by a space.
     */
    private fun RemoteDimensions.RemoteDimensionValue.formatMinValue() = min?.let { "$it $unit" }
    /**
     * Positional: the first description is taken as the maximum length and the second as the
     * maximum sum. The list must have at least two entries, or indexing throws
     * IndexOutOfBoundsException.
     */
    private fun RemoteDimensions.toLetterDimensions() = LetterDimensions(
        maxLength = dimensionDescriptions[0].format(),
        maxSumOfLengthWidthHeight = dimensionDescriptions[1].format()
    )

    /**
     * A null or unrecognised dimensionType falls back to LengthWidthHeight. The package limits
     * need at least two descriptions, as in toLetterDimensions. The roll limits use getOrNull, so
     * a missing roll or missing entries give null instead of throwing.
     */
    private fun RemoteDimensions.toParcelDimensions() = ParcelDimensions(
        type = when (dimensionType) {
            "lengthCircumference" -> ParcelDimensions.ParcelDimensionType.LengthCircumference
            "lengthWidthHeight" -> ParcelDimensions.ParcelDimensionType.LengthWidthHeight
            else -> ParcelDimensions.ParcelDimensionType.LengthWidthHeight
        },
        packageMaxLength = dimensionDescriptions[0].format(),
        packageMaxSumOfLengthWidthHeight = dimensionDescriptions[1].format(),
        packageMinHeight = height?.formatMinValue(),
        rollMaxLength = roll?.dimensionDescriptions?.getOrNull(0)?.format(),
        rollMaxLengthDoubleDiameter = roll?.dimensionDescriptions?.getOrNull(1)?.format(),
    )
}
