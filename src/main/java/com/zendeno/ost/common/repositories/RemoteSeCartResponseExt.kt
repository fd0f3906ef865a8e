/*
 * Converts a remote cart response into an `OstCart`, and from that into an order confirmation.
 * `toOstCart` first gathers every customs country-of-origin name and resolves them all in one
 * repository call. It then resolves each item's receiver country and maps the item by its product
 * type. `toSeOrderConfirmation` runs `toOstCart`, then pairs each converted item with its raw item
 * by `itemId` to add consignment and card details. The two `Either` helpers at the end turn
 * failures into a logged null or an early return.
 */
package com.zendeno.ost.common.repositories

import app.core.CardType
import app.directions2.ShipmentStatus
import com.zendeno.common.either.Either
import com.zendeno.common.either.fold
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.api.cart.RemoteAnalyticsInfo
import com.zendeno.ost.api.cart.RemoteBaseCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSeSendHome
import com.zendeno.common.utils.ZendeNoCountry
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Walks the customs lines of every item; items without customs information add nothing and null
 * origins are dropped. Duplicate names collapse into one entry, and an empty cart gives an empty
 * set.
 */
fun RemoteBaseCartResponse.toCustomsInformationCountryOfOriginSet(): Set<String> {
    return this.items
        .flatMap { it.content.customsInformation?.items ?: emptyList() }
        .mapNotNull { it.countryOfOrigin }
        .toSet()
}

suspend fun RemoteSeCartResponse.toOstCart(
    ostCountryRepository: OstCountryRepository,
    shouldForceExpireLetterCodes: Boolean = false,
): OstCart? {
    // The cart id is read from the first item only, so an empty item list returns null before any
    // repository call is made.
    val cartId = this.items.firstOrNull()?.cartId ?: return null

    val customsCountryOfOriginSet = this.toCustomsInformationCountryOfOriginSet()
    // All origin names are looked up in one call so every item's customs declaration can reuse the
    // same map. Because `getOrElse` is inline, the `return null` in its lambda leaves `toOstCart`
    // itself, so a failed lookup yields no cart at all.
    val countryForCountryNameMap =
        ostCountryRepository.getCountryForCountryNameMap(customsCountryOfOriginSet)
            .getOrElse {
                it.log("Failed to get countries for names")
                return null
            }

    // An item whose country lookup fails, or whose conversion gives null, is dropped rather than
    // failing the cart. For example, three items with one unknown country code give a cart of two.
    // If every item is dropped, the empty list makes the result null.
    return this.items.mapNotNull {
        val countryCode = it.content.receiver.address.countryCode
        // The country is fetched once per item, in item order, through a suspending call.
        val countryResult = ostCountryRepository.getCountryForCode(
            countryCode = countryCode
        )

        countryResult
            .resolve {
                it.log("Failed to get country: $countryCode")
                null
            }
            ?.let { country ->
                it.toOstCartItem(
                    country = country,
                    countryForNameMap = countryForCountryNameMap,
                    shouldForceExpireLetterCodes = shouldForceExpireLetterCodes,
                )
            }
    }
        .takeIf(List<*>::isNotEmpty)
        ?.let<List<OstCartItem<String>>, OstCart> { ostCartItems -> OstCart(cartId = cartId, items = ostCartItems) }
}

/**
 * Returns null for a product type outside the five handled below, for a sender or receiver address
 * that cannot be converted, or for a letter without a quantity.
 */
private fun RemoteSeCartResponse.SeCartItem.toOstCartItem(
    country: OstCountry,
    countryForNameMap: Map<String, OstCountry>,
    shouldForceExpireLetterCodes: Boolean,
): OstCartItem<String>? {
    // Forcing expiry puts the letter codes' expiry date one year in the past
    val expireLetterCode =
        when (shouldForceExpireLetterCodes) {
            // The date is one year before today by the system clock, for example 2 March 2024
            // becomes 2 March 2023.
            true -> LocalDate.now().minusYears(1)
            // Only the first stamp's expiry is used, converted to a date in the device's default
            // time zone. The result is null when there are no stamps.
            false ->
                this.content.digitalStamps
                    ?.stamps
                    ?.firstOrNull()
                    ?.userCommunicatedStampExpiryDateTime
                    ?.atZone(ZoneId.systemDefault())
                    ?.toLocalDate()
        }

    // Keeps every stamp code in order, giving an empty list when either `digitalStamps` or its
    // `stamps` is null.
    val remoteDigitalStampsCodes =
        (this.content.digitalStamps
            ?.stamps ?: emptyList())
            .map { it.stampCode }

    // Matching is exact and case-sensitive. Null, "INFORMED" and "CREATED" map to `INFORMED`,
    // "DELIVERED" maps to `DELIVERED`, and any other string, such as "delivered" or an unknown
    // value, maps to `ON_ITS_WAY`.
    val status =
        when (this.consignmentStatus) {
            null -> ShipmentStatus.INFORMED
            "INFORMED", "CREATED" -> ShipmentStatus.INFORMED
            "DELIVERED" -> ShipmentStatus.DELIVERED
            else -> ShipmentStatus.ON_ITS_WAY
        }

    // Letters become `SeLetter` items carrying expiry date and codes, without addresses or status;
    // the other four product types become address orders. Each `?: return null` inside the
    // argument lists exits this whole function, not just the branch. In every branch the selected
    // add-ons are the product's full list of additional services.
    return when (val product = this.content.toOstProductOrNull(country)) {
        is OstExtraSecureLetter ->
            OstCartItem.AddressOrder(
                itemId = this.itemId,
                item =
                    OstSeSelectedProduct.ExtraSecure(
                        product = product,
                        selectedAddons = product.additionalServices.toSet(),
                    ),
                analyticsInfo = this.analyticsInfo?.toOstAnalyticsInfo(),
                shipmentStatus = status,
                sender = this.content.sender.toOstAddressOrNull() ?: return null,
                receiver = this.content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration =
                    this.content.customsInformation
                        ?.toCustomsDeclaration(countryForNameMap),
            )

        is OstSePackage ->
            OstCartItem.AddressOrder(
                itemId = this.itemId,
                item =
                    OstSeSelectedProduct.Package(
                        product = product,
                        selectedAddons = product.additionalServices.toSet(),
                    ),
                analyticsInfo = this.analyticsInfo?.toOstAnalyticsInfo(),
                shipmentStatus = status,
                sender = this.content.sender.toOstAddressOrNull() ?: return null,
                receiver = this.content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration =
                    this.content.customsInformation
                        ?.toCustomsDeclaration(countryForNameMap),
            )

        is OstSeLetter ->
            OstCartItem.SeLetter(
                itemId = this.itemId,
                item =
                    OstSeSelectedProduct.Letter(
                        product = product,
                        selectedAddons = product.additionalServices.toSet(),
                        quantity = this.content.quantity ?: return null,
                    ),
                analyticsInfo = this.analyticsInfo?.toOstAnalyticsInfo(),
                expiryDate = expireLetterCode,
                letterCodes = remoteDigitalStampsCodes,
            )

        is OstSeSendHome ->
            OstCartItem.AddressOrder(
                itemId = this.itemId,
                item =
                    OstSeSelectedProduct.SendHomePackage(
                        product = product,
                        selectedAddons = product.additionalServices.toSet(),
                    ),
                analyticsInfo = this.analyticsInfo?.toOstAnalyticsInfo(),
                shipmentStatus = status,
                sender = this.content.sender.toOstAddressOrNull() ?: return null,
                receiver = this.content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration =
                    this.content.customsInformation
                        ?.toCustomsDeclaration(countryForNameMap),
            )

        is OstSePostPaket ->
            OstCartItem.AddressOrder(
                itemId = this.itemId,
                item =
                    OstSeSelectedProduct.PostPaket(
                        product = product,
                        selectedAddons = product.additionalServices.toSet(),
                    ),
                analyticsInfo = this.analyticsInfo?.toOstAnalyticsInfo(),
                shipmentStatus = status,
                sender = this.content.sender.toOstAddressOrNull() ?: return null,
                receiver = this.content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration =
                    this.content.customsInformation
                        ?.toCustomsDeclaration(countryForNameMap),
            )

        else -> null
    }
}

/**
 * Copies `sku` and `productName` unchanged.
 */
private fun RemoteAnalyticsInfo.toOstAnalyticsInfo() =
    OstCartItem.AnalyticsInfo(
        sku = this.sku,
        productName = this.productName,
    )

/**
 * Returns null whenever `toOstCart` does, with the same country lookups and the same forced-expiry
 * behaviour.
 */
suspend fun RemoteSeCartResponse.toSeOrderConfirmation(
    ostCountryRepository: OstCountryRepository,
    shouldForceExpireLetterCodes: Boolean = false,
): OrderConfirmation<OstSeOrderItem>? {
    return this
        .toOstCart(
            ostCountryRepository = ostCountryRepository,
            shouldForceExpireLetterCodes = shouldForceExpireLetterCodes,
        )
        ?.let { ostCart ->
            val orderItems =
                ostCart.items.map {
                    // Each cart item was built from one of `this.items`, so a match is expected;
                    // `!!` throws if none is found. If two raw items share an `itemId`, the first
                    // one is used.
                    val rawItem = this.items.firstOrNull { item -> item.itemId == it.itemId }!!
                    @Suppress("UNCHECKED_CAST")
                    rawItem.toSeOrderItem(it as OstCartItem<String>)
                }

            // `success` is always true here. A missing receipt number or invoice email throws at
            // the `!!`. The card type is mapped by enum constant name, so `valueOf` throws
            // `IllegalArgumentException` for a name `CardType` lacks. The card payment method is
            // always read with Sweden as the country.
            OrderConfirmation(
                confirmationTime = this.confirmationTime,
                success = true,
                cartId = ostCart.cartId,
                cart = ostCart,
                items = orderItems,
                receiptNumber = this.receiptNumber!!,
                invoiceEmail = this.invoiceEmail!!,
                paymentMethodInfo = this.toPaymentMethodInfoOrNull()?.let { CardType.valueOf(it.name) },
                creditCardPaymentMethod = this.toCardPaymentMethodOrNull(country = ZendeNoCountry.Sweden),
            )
        }
}

/**
 * `maskedPan` and `cardIssuer` are null whenever any link from `bookingInfo` down to `easyPayment`
 * is null.
 */
private fun RemoteSeCartResponse.SeCartItem.toSeOrderItem(cartItemWithId: OstCartItem<String>) =
    OstSeOrderItem(
        cartItem = cartItemWithId,
        consignmentNumber = this.consignmentNumber,
        maskedPan = this.content.bookingInfo?.payment?.easyPayment?.maskedCardNumber,
        cardIssuer = this.content.bookingInfo?.payment?.easyPayment?.cardIssuer,
    )

/**
 * The success value, or what [onError] gives for the error (it may also return from the caller).
 */
internal inline fun <A, B> Either<A, B>.getOrElse(onError: (A) -> B): B = fold(onError) { it }

/**
 * The success value, or what [onError] gives for the error, which may be null.
 */
internal inline fun <A, B> Either<A, B>.resolve(onError: (A) -> B?): B? = fold(onError) { it }
