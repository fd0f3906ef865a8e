/*
 * Turns remote cart and order API responses into the app's own address, cart, customs and
 * order-confirmation types. toDkOrderConfirmation calls toOstCart, which resolves countries of
 * origin by name with one OstCountryRepository call, then resolves each item's receiver country by
 * code and converts the item through toItem. toItem builds addresses and customs declarations with
 * the other mappers. Most mappers return null rather than throwing when a required field is
 * missing; a null item is dropped from the cart, while a failed name lookup or an empty result
 * drops the whole cart. resolveCompositeStatus reduces a confirmation's items to one status.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.data.OstCompositeNttStatus
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.api.cart.RemoteAnalyticsInfo
import com.zendeno.ost.api.cart.RemoteCustomsInformation
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteReceiver
import com.zendeno.ost.api.cart.RemoteSender
import com.zendeno.ost.api.cart.toWireName as toApiCategory
import com.zendeno.ost.api.products.ApiObjectTransformer
import com.zendeno.ost.data.CountryOrigin
import com.zendeno.ost.data.CustomsDeclaration
import app.checkout.CustomsGoodsType
import app.core.CardType
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstSeOrderItem

/**
 * A sender without a company counts as private. Street, zip code and city are required: each `?:
 * return null` inside the argument list leaves the whole function, so a missing one gives null,
 * not a partial address.
 */
fun RemoteSender.toOstAddressOrNull(): OstAddress? { return OstAddress(
    isPrivate = company == null,
    fullName = name,
    companyName = company?.name,
    companyOrgNo = company?.organizationNumber,
    address = address.street ?: return null,
    zipCode = address.zipCode ?: return null,
    city = address.city ?: return null,
    co = address.co,
    countryCode = address.countryCode,
    email = email,
) }

/**
 * Follows the same rules as the sender mapper, but company is used directly as the company name,
 * and attn and phone are also carried over.
 */
fun RemoteReceiver.toOstAddressOrNull(): OstAddress? { return OstAddress(
    isPrivate = company == null,
    fullName = name,
    companyName = company,
    address = address.street ?: return null,
    zipCode = address.zipCode ?: return null,
    city = address.city ?: return null,
    co = address.co,
    attn = attn,
    countryCode = address.countryCode,
    email = email,
    phone = phone,
) }

fun OrderConfirmation<OstSeOrderItem>.resolveCompositeStatus(): OstCompositeNttStatus {
    // Only AddressOrder items with a non-null shipmentStatus count, and the lowest rank wins. The
    // winner is mapped by id, so an id unknown to OstCompositeNttStatus gives null here.
    val statusForParcel = items.mapNotNull { (it.cartItem as? OstCartItem.AddressOrder)?.shipmentStatus }.minByOrNull { it.rank }
        ?.let { OstCompositeNttStatus.fromIdOrNull(it.id) }
    // Only the first SeLetter is looked at: an expired letter counts as DELIVERED, and any other
    // letter as INFORMED.
    val statusForLetter = items.firstNotNullOfOrNull { it.cartItem as? OstCartItem.SeLetter }?.let {
        if (it.isExpired) OstCompositeNttStatus.DELIVERED else OstCompositeNttStatus.INFORMED
    }

    // The lower-ranked of the two wins. With no parcel status and no letter, for example an empty
    // item list, the result falls back to INFORMED.
    return listOfNotNull(statusForParcel, statusForLetter).minByOrNull { it.rank } ?: OstCompositeNttStatus.INFORMED
}

private fun RemoteAnalyticsInfo.toAnalyticsInfo(): OstCartItem.AnalyticsInfo =
    OstCartItem.AnalyticsInfo(sku = sku, productName = productName)

/**
 * cartItemWithId is the already converted cart item for this response item. Porto codes, quick
 * letter and pincode are null when the content lacks those sections.
 */
private fun RemoteDkCartResponse.DkCartItem.toDkOrderItem(
    cartItemWithId: OstCartItem<String>
): OstDkOrderItem {
    return OstDkOrderItem(
        cartItem = cartItemWithId,
        consignmentNumber = consignmentNumber,
        portoCodes = content.portoCodes?.codes,
        quickLetter = content.portoCodes?.quickletter,
        pakkeboksCode = content.kebaInfo?.pincode
    )
}

/**
 * Header fields come from the first item, so items must not be empty. A category is found by
 * comparing each CustomsGoodsType's wire name with typeOfExport; when nothing matches, the
 * category is null.
 */
fun RemoteCustomsInformation.toCustomsDeclaration(countryForNameSet: Map<String, OstCountry>): CustomsDeclaration? {
    return CustomsDeclaration(
        type = type,
        items = items.map {
            // A missing or unknown country of origin on any item makes the whole declaration null,
            // because map is inline and return leaves the function.
            val country = countryForNameSet[it.countryOfOrigin ?: return null] ?: return null
            // Numbers are turned into text with string templates, and a missing description or HS
            // number becomes an empty string.
            CustomsDeclaration.Item(
                customsValue = "${it.customsValue}",
                quantity = it.quantity,
                weight = "${it.weight}",
                description = it.description ?: "",
                countryOfOrigin = CountryOrigin(countryCode = country.countryCode, countryName = country.name),
                hsTariffNumber = it.hsTariffNumber ?: ""
            )
        },
        eoriOrPersonalIdentityNumber = items.first().eori ?: "",
        commercialInvoiceNumber = items.first().invoiceNumber ?: "",
        category = items.firstOrNull()?.let { first ->
            @Suppress("DEPRECATION")
            CustomsGoodsType.values().firstOrNull { it.toApiCategory() == first.typeOfExport }
        },
        categoryDescription = items.first().typeOfExportExplanation ?: "",
        currency = items.first().currency ?: "",
        comment = items.first().comments ?: "",
    )
}

/**
 * Gives null when the cart cannot be built. Otherwise confirmationTime, receiptNumber and
 * invoiceEmail must be present, or the `!!` throws. The payment name must also exist in CardType,
 * or valueOf throws.
 */
suspend fun RemoteDkCartResponse.toDkOrderConfirmation(
    ostCountryRepository: OstCountryRepository
): OrderConfirmation<OstDkOrderItem>? {
    val cart = toOstCart(ostCountryRepository) ?: return null

    // Each cart item is matched back to its raw response item by itemId so that consignment and
    // porto data can be attached. The cart items were built from these same response items.
    return OrderConfirmation(
        confirmationTime = confirmationTime!!,
        success = true,
        cartId = cart.cartId,
        cart = cart,
        items = cart.items.map { item ->
            @Suppress("UNCHECKED_CAST")
            items.find { it.itemId == item.itemId }!!.toDkOrderItem(item as OstCartItem<String>)
        },
        receiptNumber = receiptNumber!!,
        invoiceEmail = invoiceEmail!!,
        creditCardPaymentMethod = toCardPaymentMethodOrNull(ZendeNoCountry.Denmark),
        paymentMethodInfo = toPaymentMethodInfoOrNull()?.let { CardType.valueOf(it.name) },
    )
}

fun RemoteDkCartResponse.DkCartItem.toItem(
    country: OstCountry,
    countryForNameSet: Map<String, OstCountry>
): OstCartItem<String>? {
    // The product kind picks the branch. Any other kind, or a product that cannot be converted,
    // gives null.
    return when (val product = with(ApiObjectTransformer) { content.toOstDkProductOrNull(country) }) {
        is OstLetter -> {
            // Letters need a quantity, and the first delivery option is used, or null when there
            // is none.
            val letter = OstDkSelectedProduct.Letter(
                product = product,
                quantity = content.quantity ?: return null,
                deliveryOption = product.deliveryOptions.firstOrNull(),
            )

            OstCartItem.Letter(
                itemId = itemId,
                item = letter,
                analyticsInfo = analyticsInfo?.toAnalyticsInfo(),
            )
        }

        is OstPackage -> {
            // Every addon the product offers is marked as selected.
            val pkg = OstDkSelectedProduct.Package(
                product = product,
                deliveryOption = product.deliveryOptions.firstOrNull(),
                selectedAddons = product.addons.toSet(),
                customServicePoint = product.customServicePoint,
                pickupInstructions = content.sender.pickup?.locationInstruction
            )

            // Sender and receiver are required, but a missing or unresolvable customs declaration
            // only leaves that field null and keeps the item.
            OstCartItem.AddressOrder(
                itemId = itemId,
                item = pkg,
                analyticsInfo = analyticsInfo?.toAnalyticsInfo(),
                sender = content.sender.toOstAddressOrNull() ?: return null,
                receiver = content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration = content.customsInformation?.toCustomsDeclaration(countryForNameSet)
            )
        }

        is OstLetterInternational -> {
            val goods = OstDkSelectedProduct.LetterInternationalGoods(
                product = product,
                deliveryOption = product.deliveryOptions.firstOrNull(),
            )

            OstCartItem.AddressOrder(
                itemId = itemId,
                item = goods,
                analyticsInfo = analyticsInfo?.toAnalyticsInfo(),
                sender = content.sender.toOstAddressOrNull() ?: return null,
                receiver = content.receiver.toOstAddressOrNull() ?: return null,
                customsDeclaration = content.customsInformation?.toCustomsDeclaration(countryForNameSet)
            )
        }

        else -> null
    }
}

suspend fun RemoteDkCartResponse.toOstCart(ostCountryRepository: OstCountryRepository): OstCart? {
    // An empty item list has no cart id, so it gives no cart.
    val cartId = items.firstOrNull()?.cartId ?: return null

    // Countries of origin are gathered first so that every name resolves in one repository call.
    val countryOfOriginSet = toCustomsInformationCountryOfOriginSet()
    val countryForNameSet = when (val test =
        ostCountryRepository.getCountryForCountryNameMap(countryOfOriginSet)) {
        is Either.Error -> {
            // A failed name lookup is logged and drops the whole cart.
            test.value.log("Failed to get countries for names")
            return null
        }
        is Either.Success -> test.value
    }

    return OstCart(
        cartId = cartId,
        items = items.mapNotNull { item ->
            val countryCode = item.content.receiver.address.countryCode
            // A failed lookup of the receiver country is logged and skips only that item. If no
            // item survives, ifEmpty makes the cart null.
            when (val result = ostCountryRepository.getCountryForCode(countryCode)) {
                is Either.Error -> {
                    result.value.log("Failed to get country: $countryCode")
                    return@mapNotNull null
                }
                is Either.Success -> item.toItem(result.value, countryForNameSet)
            }
        }.ifEmpty { return null },
    )
}
