/*
 * Converts a local OstCartItem into the serializable request body used to add or update a line in
 * a remote cart. fromCartItem branches on the three cart item kinds. Both letter kinds send only
 * product ids, weight, quantity, country codes and add-on services. Address orders also send full
 * sender and receiver details, optional customs information and an optional custom service point.
 * The nested AdditionalService and RemoteWeight types are wire shapes. Each call is a pure mapping
 * with no shared state.
 */
package com.zendeno.ost.api.cart

import com.zendeno.ost.data.extensions.getActiveAddons
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight
import kotlinx.serialization.Serializable

/**
 * Wire body for one cart line. quantity, customServicePoint and customsInformation default to
 * null, so the letter branches leave them unset. A null cartId is passed through unchanged.
 */
@Serializable
internal data class RemoteCartUpdateRequest(
    val baseProductId: String,
    val cartId: String?,
    val maxWeight: RemoteWeight,
    val productId: Long,
    val quantity: Int? = null,
    val receiver: RemoteReceiver,
    val sender: RemoteSender,
    val additionalServices: List<AdditionalService>,
    val customServicePoint: RemoteCustomServicePoint? = null,
    val customsInformation: RemoteCustomsInformation? = null,
) {
    companion object {
        /**
         * Maps a cart item into a request. The caller supplies the sender country, which only the
         * two letter branches use; address orders take the sender from the item itself.
         */
        @Suppress("ComplexMethod", "LongMethod")
        fun fromCartItem(
            cartId: String?,
            cartItem: OstCartItem<*>,
            senderCountryCode: String,
        ): RemoteCartUpdateRequest = when (cartItem) {
            is OstCartItem.Letter<*> -> {
                // A Letter yields zero or one service, depending on whether a delivery option is
                // set.
                val additionalServices =
                    listOfNotNull(cartItem.item.deliveryOption?.toAdditionalService())

                // Sender and receiver carry only a country code here. The receiver country comes
                // from the product's destination and the sender country from the parameter.
                RemoteCartUpdateRequest(
                    baseProductId = cartItem.item.product.id.baseProductId,
                    cartId = cartId,
                    maxWeight = RemoteWeight.fromWeight(cartItem.item.product.maxWeight),
                    productId = cartItem.item.product.id.productId,
                    quantity = cartItem.item.quantity,
                    receiver = RemoteReceiver(
                        address = RemoteAddress(
                            countryCode = cartItem.item.product.destinationCountry.countryCode,
                        ),
                    ),
                    sender = RemoteSender(
                        address = RemoteAddress(
                            countryCode = senderCountryCode,
                        ),
                    ),
                    additionalServices = additionalServices,
                )
            }

            is OstCartItem.SeLetter<*> -> {
                // Each addon returned by getActiveAddons becomes one service, in the same order.
                val additionalServices =
                    cartItem.item.getActiveAddons().map { it.toAdditionalService() }

                // Unlike the Letter branch, the weight here is product.weight, sent in the
                // maxWeight field.
                RemoteCartUpdateRequest(
                    baseProductId = cartItem.item.product.id.baseProductId,
                    cartId = cartId,
                    maxWeight = RemoteWeight.fromWeight(cartItem.item.product.weight),
                    productId = cartItem.item.product.id.productId,
                    quantity = cartItem.item.quantity,
                    receiver = RemoteReceiver(
                        address = RemoteAddress(
                            countryCode = cartItem.item.product.destinationCountry.countryCode,
                        ),
                    ),
                    sender = RemoteSender(
                        address = RemoteAddress(
                            countryCode = senderCountryCode,
                        ),
                    ),
                    additionalServices = additionalServices,
                )
            }

            is OstCartItem.AddressOrder<*> -> {
                // Both DK letter subtypes send no services. A DK package sends its selected addons
                // followed by the delivery option, if any: two addons plus a delivery option give
                // three entries in that order. The exhaustive when fails to compile if a new
                // product subtype is added without a case here.
                val additionalServices = when (val product = cartItem.item) {
                    is OstDkSelectedProduct.LetterInternationalGoods -> emptyList()
                    is OstDkSelectedProduct.Letter -> emptyList()
                    is OstDkSelectedProduct.Package -> product.selectedAddons.map { it.toAdditionalService() } +
                        listOfNotNull(product.deliveryOption?.toAdditionalService())
                    is OstSeSelectedProduct -> product.getActiveAddons().map { it.toAdditionalService() }
                }

                // Quantity is always null for address orders. The sender conversion also receives
                // the selected product.
                RemoteCartUpdateRequest(
                    baseProductId = cartItem.item.product.id.baseProductId,
                    cartId = cartId,
                    maxWeight = RemoteWeight.fromWeight(cartItem.item.product.maxWeight),
                    productId = cartItem.item.product.id.productId,
                    quantity = null,
                    receiver = cartItem.receiver.toRemoteReceiver(),
                    sender = cartItem.sender.toRemoteSender(cartItem.item),
                    additionalServices = additionalServices,
                    customsInformation = cartItem.customsDeclaration?.let {
                        // Built only when a customs declaration exists. It requires a non-null
                        // type and a country of origin on every item, or the non-null assertions
                        // throw. Items keep declaration order, and index 0 decides where header
                        // fields go. typeOfExport and currency repeat on every item. The
                        // explanation, EORI, invoice number and comments appear only on the first
                        // item and only when non-empty. An empty HS tariff number is sent as null.
                        RemoteCustomsInformation(
                            type = it.type!!,
                            items = it.items.mapIndexed { index, item ->
                                // Declaration-wide details are only sent with the first item
                                RemoteCustomsInformation.Item(
                                    quantity = item.quantity,
                                    customsValue = item.customsValue.toDouble(),
                                    hsTariffNumber = item.hsTariffNumber.takeIf { hs -> hs.isNotEmpty() },
                                    weight = item.weight.toDouble(),
                                    description = item.description,
                                    typeOfExport = it.category?.toWireName(),
                                    typeOfExportExplanation = it.categoryDescription.takeIf { descr -> descr.isNotEmpty() && index == 0 },
                                    currency = it.currency,
                                    countryOfOrigin = item.countryOfOrigin!!.countryName,
                                    eori = it.eoriOrPersonalIdentityNumber.takeIf { eori -> eori.isNotEmpty() && index == 0 },
                                    invoiceNumber = it.commercialInvoiceNumber.takeIf { cin -> cin.isNotEmpty() && index == 0 },
                                    comments = it.comment.takeIf { comment -> comment.isNotEmpty() && index == 0 },
                                )
                            },
                        )
                    },
                    customServicePoint = when (val product = cartItem.item) {
                        is OstDkSelectedProduct.Package -> product.customServicePoint?.let { point ->
                            RemoteCustomServicePoint(
                                servicePointId = point.servicePointId,
                                name = point.servicePointName,
                                deliveryAddress = RemoteCustomServicePoint.DeliveryAddress(
                                    streetName = point.streetName,
                                    streetNumber = point.streetNumber,
                                    postalCode = point.postalCode,
                                    city = point.city,
                                    countryCode = point.countryCode,
                                ),
                            )
                        }

                        is OstDkSelectedProduct.LetterInternationalGoods -> null
                        is OstDkSelectedProduct.Letter -> null
                        is OstSeSelectedProduct -> null
                    },
                )
            }
        }
    }

    /**
     * selected defaults to true, so a service built without an explicit flag is sent as chosen.
     */
    @Serializable
    internal data class AdditionalService(
        val additionalServiceId: String,
        val selected: Boolean = true,
    )

    /**
     * value is an integer count in the given unit; no conversion between grams and kilograms
     * happens.
     */
    @Serializable
    internal data class RemoteWeight(
        val value: Int,
        val unit: String,
    ) {
        companion object {
            /**
             * Keeps the original unit and number, for example Weight.Grams(500) becomes 500 "g"
             * and Weight.Kilograms(2) becomes 2 "kg". The two when expressions must stay in step:
             * both are exhaustive over Weight, so a new subtype forces a case in each.
             */
            fun fromWeight(weight: Weight): RemoteWeight {
                val w = when (weight) {
                    is Weight.Grams -> weight.grams
                    is Weight.Kilograms -> weight.kilograms
                }
                val unit = when (weight) {
                    is Weight.Grams -> "g"
                    is Weight.Kilograms -> "kg"
                }
                return RemoteWeight(value = w, unit = unit)
            }
        }
    }
}
