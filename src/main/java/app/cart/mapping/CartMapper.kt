/*
 * Turns a remote cart response into the app's cart, order, address and customs models. fetchCart
 * looks up countries and maps each remote item through toCartItem, which in turn uses the address
 * and customs converters. buildOrder runs fetchCart and pairs each resulting cart item with its
 * remote item to build order items. A missing required field gives null, and that null moves
 * upward. An item can drop out alone, or the whole cart can become null.
 */
package app.cart.mapping

import api.products.ProductMapper
import app.checkout.CustomsGoodsType
import app.checkout.OstDkOrderItem
import app.core.SupportedCountry
import app.directions2.ShipmentStatus
import app.errorreporting.ErrorUtils
import com.zendeno.ost.api.cart.RemoteAnalyticsInfo
import com.zendeno.ost.api.cart.RemoteCustomsInformation
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteReceiver
import com.zendeno.ost.api.cart.RemoteSender
import com.zendeno.ost.api.cart.toWireName
import com.zendeno.ost.data.CountryOrigin
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage

// The status with the lowest rank among address orders and the letter wins.
private fun OrderConfirmation.resolveStatus(): ShipmentStatus {
    val shipmentStatus = this.items.mapNotNull {
        (it.cartItem as? OstCartItem.AddressOrder)?.shipmentStatus
    }.minByOrNull { it.rank }

    val letter = this.items.firstNotNullOfOrNull { it.cartItem as? OstCartItem.SeLetter }
    val letterStatus = if (letter != null) {
        if (letter.isExpired) ShipmentStatus.DELIVERED else ShipmentStatus.INFORMED
    } else {
        null
    }

    return listOfNotNull(shipmentStatus, letterStatus).minByOrNull { it.rank }
        ?: ShipmentStatus.INFORMED
}

private fun RemoteAnalyticsInfo.toAnalyticsInfo() = OstCartItem.AnalyticsInfo(
    itemSku = this.sku,
    productName = this.productName
)

/**
 * Returns null for the whole declaration as soon as any item's countryOfOrigin is not a key in
 * countryForNameSet, because the return inside the map leaves this function. The category comes
 * from the first item's typeOfExport, matched against each CustomsGoodsType wire name, and is null
 * if nothing matches. The invoice number, currency, explanation, EORI and comment come from the
 * last item. With an empty items list, last() throws NoSuchElementException.
 */
fun RemoteCustomsInformation.toCustomsDeclaration(
    countryForNameSet: Map<String, OstCountry>,
): CustomsDeclaration? {
    val customsDeclarationType: String = this.type
    return CustomsDeclaration(
        type = customsDeclarationType,
        items = this.items.map {
            // Value and weight are kept as their toString text. A missing description or tariff
            // number becomes an empty string rather than null.
            CustomsDeclaration.Item(
                itemValue = it.customsValue.toString(),
                numberOfItems = it.quantity,
                weight = it.weight.toString(),
                description = it.description ?: "",
                origin = countryForNameSet[it.countryOfOrigin]?.let { country ->
                    CountryOrigin(
                        code = country.countryCode,
                        fullName = country.name,
                    )
                } ?: return null,
                customsTarifNumber = it.hsTariffNumber ?: "",
            )
        },
        category = this.items.firstOrNull()?.let { item ->
            CustomsGoodsType.values().firstOrNull { it.toWireName() == item.typeOfExport }
        },
        commercialInvoiceNumber = this.items.last().invoiceNumber ?: "",
        currency = this.items.last().currency ?: "",
        categoryDescription = this.items.last().typeOfExportExplanation ?: "",
        eoriOrPersonalIdentityNumber = this.items.last().eori ?: "",
        comment = this.items.last().comments ?: "",
    )
}

/**
 * Returns null only when fetchCart does. After that, the confirmation time, receipt number and
 * invoice email are asserted non-null, so a response without them throws instead of returning
 * null.
 */
internal suspend fun RemoteDkCartResponse.buildOrder(
    countryRepository: CountryRepository,
): OrderConfirmation? {
    val order = this.fetchCart(countryRepository) ?: return null
    return OrderConfirmation(
        success = true,
        confirmationTime = this.collectFirstValue()!!,
        cartId = order.cartId,
        cart = order,
        items = order.items.map { cartItem ->
            val remoteItem = this.items.firstOrNull { it.itemId == cartItem.itemId }!!
            remoteItem.toOrderItem(cartItem)
        },
        receiptNumber = getFirstProductName()!!,
        invoiceEmail = getFirstItemCode()!!,
        paymentMethodInfo = this.getServicePointInfo(),
        creditCardPaymentMethod = this.getSavedCreditCardPayment(SupportedCountry.Denmark),
    )
}

/**
 * ProductMapper chooses the product kind. Plain letters need a quantity. International letters and
 * packages become address orders and need both a sender and a receiver address. Any other product,
 * or a null product, gives null. The delivery option is the first one listed, or null if there are
 * none. Customs is null when shipping is absent or an origin country is unknown.
 */
fun RemoteDkCartResponse.DkCartItem.toCartItem(
    country: OstCountry,
    countryForNameSet: Map<String, OstCountry>,
): OstCartItem? {
    val product: OstDkProduct? = ProductMapper.instance.toDkProduct(fullProduct = content, country)
    return when (product) {
        is OstLetter -> OstCartItem.Letter(
            itemId = this.itemId,
            selectedProduct = OstDkSelectedProduct.Letter(
                product = product,
                quantity = this.content.quantity ?: return null,
                deliveryOption = product.deliveryOptions.firstOrNull(),
            ),
            analyticsInfo = this.analyticsInfo?.toAnalyticsInfo(),
        )

        is OstLetterInternational -> OstCartItem.AddressOrder(
            itemId = this.itemId,
            selectedProduct = OstDkSelectedProduct.LetterInternationalGoods(
                deliveryOption = product.deliveryOptions.firstOrNull(),
                product = product,
            ),
            analyticsInfo = this.analyticsInfo?.toAnalyticsInfo(),
            sender = this.content.sender.toContactAddress() ?: return null,
            receiver = this.content.receiver.toShippingAddress() ?: return null,
            customs = this.content.shipping?.toCustomsDeclaration(countryForNameSet),
        )

        is OstPackage -> OstCartItem.AddressOrder(
            itemId = this.itemId,
            selectedProduct = OstDkSelectedProduct.Package(
                product = product,
                deliveryOption = product.deliveryOptions.firstOrNull(),
                customServicePoint = product.customServicePoint,
                selectedAddons = product.addons.toSet(),
                locationInstruction = this.content.sender.pickup?.locationInstruction,
            ),
            analyticsInfo = this.analyticsInfo?.toAnalyticsInfo(),
            sender = this.content.sender.toContactAddress() ?: return null,
            receiver = this.content.receiver.toShippingAddress() ?: return null,
            customs = this.content.shipping?.toCustomsDeclaration(countryForNameSet),
        )

        else -> null
    }
}


/**
 * privateAddress is true exactly when no company is given. The result is null if street address,
 * zip code or city is missing.
 */
fun RemoteReceiver.toShippingAddress(): OstAddress? = OstAddress(
    privateAddress = this.company == null,
    fullName = this.name,
    companyName = this.company,
    address = this.address.address ?: return null,
    zipCode = this.address.zipCode ?: return null,
    city = this.address.city ?: return null,
    co = this.address.co,
    attn = this.attn,
    countryCode = this.address.countryCode,
    email = this.email,
    phone = this.phone,
)

/**
 * Here company is an object, so its name and organization number are read separately. Missing
 * street address, zip code or city gives null.
 */
fun RemoteSender.toContactAddress(): OstAddress? = OstAddress(
    privateAddress = this.company == null,
    fullName = this.name,
    companyName = this.company?.name,
    companyOrgNo = this.company?.organizationNumber,
    address = this.address.address ?: return null,
    zipCode = this.address.zipCode ?: return null,
    city = this.address.city ?: return null,
    co = this.address.co,
    countryCode = this.address.countryCode,
    email = this.email,
)

/**
 * Returns null in three cases: the response has no items, the bulk country lookup fails (which is
 * reported), or no item survives mapping. An item whose receiver country cannot be resolved is
 * reported and skipped, and the others continue.
 */
suspend fun RemoteDkCartResponse.fetchCart(
    countryRepository: CountryRepository,
): OstCart? {
    // The cart id is taken from the first item only.
    val cartId = this.items.firstOrNull()?.cartId ?: return null

    val countries = countryRepository.getCountriesByCodes(
        this.collectIds(),
    ).onFailure { exception ->
        ErrorUtils.reportError(exception, "Failed to get countries for names")
    }.getOrNull() ?: return null

    return OstCart(
        cartId = cartId,
        items = this.items.mapNotNull {
            val country = countryRepository.resolveCountry(it.content.receiver.address.countryCode)
                .onFailure { exception ->
                    ErrorUtils.reportError(
                        exception,
                        "Failed to get country: ${it.content.receiver.address.countryCode}",
                    )
                }
                .getOrNull() ?: return@mapNotNull null

            it.toCartItem(country = country, countryForNameSet = countries)
        }.ifEmpty { return null }
    )
}

/**
 * Porto codes and the quick-letter flag are both null when the content has no portoCodes. The
 * pincode is null when kebaInfo is absent.
 */
private fun RemoteDkCartResponse.DkCartItem.toOrderItem(cartItem: OstCartItem): OstDkOrderItem = OstDkOrderItem(
    cartItem = cartItem,
    consignmentNumber = this.consignmentNumber,
    portoCodes = this.content.portoCodes?.codes,
    quickLetter = this.content.portoCodes?.isQuickletter,
    pakkeboksCode = this.content.kebaInfo?.pincode,
)
