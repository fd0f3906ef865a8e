package app.cart.mapping

import app.checkout.OstSeOrderItem
import app.core.SupportedCountry
import app.directions2.ShipmentStatus
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import com.zendeno.ost.api.cart.RemoteAnalyticsInfo
import com.zendeno.ost.api.cart.RemoteCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSeSendHome

/**
 * All members live in the companion object and the class is abstract, so nothing here holds state;
 * the extension functions work on a response only where the companion's members are in scope, for
 * instance through an import.
 */
abstract class CartMapper2 {
    companion object {

        /**
         * Copies only the sku and product name into the cart item's analytics info.
         */
        private fun toAnalyticsInfo(info: RemoteAnalyticsInfo): OstCartItem.AnalyticsInfo {
            return OstCartItem.AnalyticsInfo(
                sku = info.sku,
                productName = info.productName,
            )
        }

        /**
         * Gathers the country of origin of every customs item across all carts, skipping carts
         * without customs and items without an origin; the set removes repeats, so two items with
         * the same origin code give one entry.
         */
        fun RemoteCartResponse.collectIds() = items.flatMap { cart ->
            cart.content.customs?.items.orEmpty().mapNotNull { customsItem -> customsItem.countryOfOrigin }
        }.toSet()

        private fun createCartItem(
            cartItem: RemoteSeCartResponse.SeCartItem,
            country: OstCountry,
            countryMap: Map<String, OstCountry>,
            easyPaymentEnabled: Boolean,
        ): OstCartItem? {
            val digitalStamps = cartItem.content.digitalStamps

            // With easy payment enabled the expiry ignores the stamps entirely. Otherwise it comes
            // from the first stamp only, and stays null when there is no stamp or no communicated
            // expiry. Only the letter branch uses this value.
            val expiryDate = when {
                easyPaymentEnabled -> ab0.e_2.e0().c0(1)
                else -> digitalStamps?.stamps?.firstOrNull()?.userCommunicatedStampExpiryDateTime?.u(ab0.p_2.x())?.A()
            }

            // An item without digital stamps yields an empty list, not null.
            val stamps = digitalStamps?.stamps.orEmpty().map { it.stampCode }

            // A missing status and both CREATED and INFORMED count as informed, DELIVERED as
            // delivered, and every other string as on its way; only address orders carry this
            // status.
            val status = when (cartItem.consignmentStatus) {
                null -> ShipmentStatus.INFORMED
                "CREATED", "INFORMED" -> ShipmentStatus.INFORMED
                "DELIVERED" -> ShipmentStatus.DELIVERED
                else -> ShipmentStatus.ON_ITS_WAY
            }

            // The product type picks the result shape: the four parcel-like types become address
            // orders, letters become letter items, and any other product yields null. Inside a
            // branch, a missing sender or receiver address, or a letter's missing quantity,
            // returns null from the whole function, so buildCart drops the item.
            return when (val product = CartMapper.toOstProduct(cartItem.content, country)) {
                is OstExtraSecureLetter -> {
                    OstCartItem.AddressOrder(
                        cartItem.itemId,
                        OstSeSelectedProduct.ExtraSecure(product, product.additionalServices.toSet()),
                        cartItem.analyticsInfo?.let(::toAnalyticsInfo),
                        status = status,
                        sender = cartItem.content.sender.toContactAddress() ?: return null,
                        receiver = cartItem.content.receiver.toShippingAddress() ?: return null,
                        customsDeclaration = cartItem.content.customs?.toCustomsDeclaration(countryMap)
                    )
                }

                is OstSePackage -> {
                    OstCartItem.AddressOrder(
                        cartItem.itemId,
                        OstSeSelectedProduct.Package(product, product.additionalServices.toSet()),
                        cartItem.analyticsInfo?.let(::toAnalyticsInfo),
                        status = status,
                        sender = cartItem.content.sender.toContactAddress() ?: return null,
                        receiver = cartItem.content.receiver.toShippingAddress() ?: return null,
                        customsDeclaration = cartItem.content.customs?.toCustomsDeclaration(countryMap)
                    )
                }

                is OstSeLetter -> {
                    OstCartItem.SeLetter(
                        itemId = cartItem.itemId,
                        product = OstSeSelectedProduct.Letter(
                            letter = product,
                            additionalServices = product.additionalServices.toSet(),
                            stampCount = cartItem.content.quantity ?: return null
                        ),
                        analyticsInfo = cartItem.analyticsInfo?.let(::toAnalyticsInfo),
                        stampExpiredDate = expiryDate,
                        stamps = stamps,
                    )
                }

                is OstSeSendHome -> {
                    OstCartItem.AddressOrder(
                        cartItem.itemId,
                        OstSeSelectedProduct.SendHomePackage(product, product.additionalServices.toSet()),
                        cartItem.analyticsInfo?.let(::toAnalyticsInfo),
                        status = status,
                        sender = cartItem.content.sender.toContactAddress() ?: return null,
                        receiver = cartItem.content.receiver.toShippingAddress() ?: return null,
                        customsDeclaration = cartItem.content.customs?.toCustomsDeclaration(countryMap)
                    )
                }

                is OstSePostPaket -> {
                    OstCartItem.AddressOrder(
                        cartItem.itemId,
                        OstSeSelectedProduct.PostPaket(product, product.additionalServices.toSet()),
                        cartItem.analyticsInfo?.let(::toAnalyticsInfo),
                        status = status,
                        sender = cartItem.content.sender.toContactAddress() ?: return null,
                        receiver = cartItem.content.receiver.toShippingAddress() ?: return null,
                        customsDeclaration = cartItem.content.customs?.toCustomsDeclaration(countryMap)
                    )
                }

                else -> null
            }
        }

        /**
         * Builds the cart in two lookup stages. One batched lookup for customs origin countries
         * abandons the whole cart if it fails. Then one lookup per item for the receiver's country
         * drops only that item if it fails.
         */
        suspend fun RemoteSeCartResponse.buildCart(countries: CountryRepository, easyPaymentEnabled: Boolean = false): OstCart? {
            val firstCartWithDigitalStamps = this.items.firstOrNull()
            // The cart id comes from the first item whatever its content; an empty response
            // returns null here, before any lookup.
            val cartId = firstCartWithDigitalStamps?.cartId ?: return null
            val customsIds = collectIds()
            val countryMap = when (val result = countries.getCountriesByCodes(customsIds)) {
                is ApiResult.Failure -> {
                    // The error is reported before returning, so callers see only the null.
                    ErrorUtils.reportError(result.error, "Failed to get countries for names")
                    return null
                }

                is ApiResult.Success -> result.value
            }
            val items = this.items.mapNotNull {
                val countryCode = it.content.receiver.country.code
                when (val result = countries.findCountry(countryCode)) {
                    is ApiResult.Failure -> {
                        ErrorUtils.reportError(result.error, "Failed to get country: $countryCode")
                        null
                    }

                    is ApiResult.Success -> createCartItem(it, result.value, countryMap, easyPaymentEnabled)
                }
            }
            // An empty result becomes null rather than an empty cart: of three items where one
            // country lookup fails and one has an unknown product, the cart keeps one item, while
            // losing all three gives null.
            return items.takeIf { it.isNotEmpty() }?.let { OstCart(cartId, it) }
        }

        /**
         * The masked card number and issuer are null unless booking info, payment and easy payment
         * are all present.
         */
        private fun toItemInfo(cartItem: RemoteSeCartResponse.SeCartItem, item: OstCartItem): OstSeOrderItem {
            return OstSeOrderItem(
                item,
                cartItem.consignmentNumber,
                cartItem.content.bookingInfo?.payment?.easyPayment?.maskedCardNumber,
                cartItem.content.bookingInfo?.payment?.easyPayment?.cardIssuer,
            )
        }

        /**
         * Reuses buildCart, so it returns null in the same cases, then adds consignment and card
         * details to each cart item from the remote item with the same id.
         */
        suspend fun RemoteSeCartResponse.createOrder(countries: CountryRepository, easyPaymentEnabled: Boolean = false): OrderConfirmation? {
            val cart = buildCart(countries, easyPaymentEnabled) ?: return null
            // Every cart item was built from a remote item with the same id, so the forced lookup
            // in items finds a match; with repeated ids the first remote item is paired. success
            // is set to true with no further checks.
            return OrderConfirmation(
                confirmationTime = collectFirstValue(),
                success = true,
                cartId = cart.cartId,
                cart = cart,
                items = cart.items.map { item ->
                    toItemInfo(this.items.find { it.itemId == item.itemId }!!, item)
                },
                receiptNumber = getFirstProductName()!!,
                invoiceEmail = getFirstItemCode()!!,
                creditCardPaymentMethod = getSavedCreditCardPayment(SupportedCountry.Sweden),
                paymentMethodInfo = getServicePointInfo()
            )
        }
    }
}
