/*
 * Turns a cart item into the view data of the cart item details screen, choosing the layout by the
 * type of the item's product. Parcels and international letters are address orders, so they also
 * get a recipient, a sender and a customs declaration. Domestic letters get only product info and
 * a total. Local helpers inside the function format service points, addresses and totals, and any
 * other product type throws IllegalArgumentException.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import android.content.Context
import com.zendeno.common.data.formatCentesimal
import com.zendeno.common.translations.R
import com.zendeno.ost.common.extensions.formatAddress
import com.zendeno.ost.common.extensions.formatName
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.common.extensions.formatVatWithoutCurrency
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.extensions.formatAdditionalServiceTitle
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsSection.AdditionalService
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsSection.GeneralProductInfo
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsSection.OrderInfoAddress
import com.zendeno.ost.orders.orderinfose.toCustomsDeclaration

internal fun OstCartItem<*>.toViewData(context: Context): OstDkCartItemDetailsViewData {

    // Builds up to three lines: name, street with number, then postal code with city.
    // listOfNotNull can only drop the name here, since the two concatenated lines are always
    // non-null strings.
    fun formatServicePoint(servicePoint: OstDkSelectedProduct.Package.CustomServicePoint): String {
        val name = servicePoint.servicePointName
        val address = servicePoint.streetName + " " + servicePoint.streetNumber
        val postaladdress =
            servicePoint.postalCode + " " + servicePoint.city

        return listOfNotNull(name, address, postaladdress)
            .joinToString(separator = "\n")
    }

    // The address text is the formatted address, followed on new lines by the service point block
    // when one is given, so a receiver with a service point shows both.
    fun OstAddress.toOrderInfoAddress(
        customServicePoint: OstDkSelectedProduct.Package.CustomServicePoint? = null
    ): OrderInfoAddress {
        val name = formatName()

        val address =
            listOfNotNull(
                formatAddress(context),
                customServicePoint?.let { formatServicePoint(it) }
            )
                .joinToString(separator = "\n")

        return OrderInfoAddress(
            name = name,
            address = address
        )
    }

    // Keeps price and VAT as text without currency and passes the currency separately for the view
    // to place.
    fun FullPrice.toTotal() = OstDkCartItemDetailsSection.Total(
        formatPriceWithoutCurrency(),
        formatVatWithoutCurrency(),
        currency
    )

    return when (val product = item.product) {
        is OstPackage -> {
            // Unchecked cast: it throws ClassCastException if a parcel item is not an
            // AddressOrder, and the String type argument is not checked at runtime because of
            // erasure.
            val order = this as OstCartItem.AddressOrder<String>
            val receiver = order.receiver
            val sender = order.sender

            val selectedProduct = item as OstDkSelectedProduct.Package
            val deliveryOption = selectedProduct.deliveryOption
            // The main line shows the parcel price without add-ons. A copy with selectedAddons
            // emptied is priced, so add-ons appear only in extraServices below and in the total.
            val mainDeliveryInfo = GeneralProductInfo(
                header = R.string.ost_dk_productsParcel_label,
                title = product.name,
                weight = product.maxWeight.toString(),
                price = formatCentesimal(selectedProduct.copy(selectedAddons = emptySet()).priceBreakdown.totalPriceWithVat),
                currency = selectedProduct.priceBreakdown.currency,
                productDescription = deliveryOption?.name ?: ""
            )
            // Each add-on row shows the price difference it adds, and firstItem and lastItem let
            // the view style the ends of the group. With one add-on both flags are true; with
            // three, the rows get (true, false), (false, false) and (false, true).
            val extraServices = selectedProduct.selectedAddons.mapIndexed { index, serviceType ->
                AdditionalService(
                    title = "+ %s".format(serviceType.formatAdditionalServiceTitle(context)),
                    price = selectedProduct.addonPriceDifference(serviceType).formatPriceWithoutCurrency(),
                    currency = selectedProduct.priceBreakdown.currency,
                    firstItem = index == 0,
                    lastItem = index == selectedProduct.selectedAddons.size - 1
                )
            }
            // Unlike the main line, the total uses the full breakdown, add-ons included.
            val total = selectedProduct.priceBreakdown.toTotal()

            OstDkCartItemDetailsViewData(
                generalProductInfo = mainDeliveryInfo,
                total = total,
                additionalServices = extraServices,
                recipient = receiver.toOrderInfoAddress(customServicePoint = selectedProduct.customServicePoint),
                sender = sender.toOrderInfoAddress(),
                customsDeclaration = order.toCustomsDeclaration()
            )
        }
        is OstLetter -> {
            // Letters carry a quantity and no addresses, so recipient, sender and customs
            // declaration are left to the constructor's defaults.
            val selectedProduct = item as OstDkSelectedProduct.Letter
            val deliveryOption = selectedProduct.deliveryOption
            val mainDeliveryInfo = GeneralProductInfo(
                header = R.string.ost_dk_productsLetter_label,
                title = product.name,
                weight = product.maxWeight.toString(),
                price = selectedProduct.priceBreakdown.formatPriceWithoutCurrency(),
                currency = selectedProduct.priceBreakdown.currency,
                productDescription = deliveryOption?.name ?: "",
                quantity = selectedProduct.quantity
            )

            OstDkCartItemDetailsViewData(
                generalProductInfo = mainDeliveryInfo,
                total = selectedProduct.priceBreakdown.toTotal(),
                additionalServices = emptyList()
            )
        }

        is OstLetterInternational -> {
            // Same unchecked AddressOrder cast as for parcels. No service point is passed for this
            // product, so the recipient address is plain.
            val order = this as OstCartItem.AddressOrder<String>
            val receiver = order.receiver
            val sender = order.sender

            val selectedProduct = item as OstDkSelectedProduct.LetterInternationalGoods
            val deliveryOption = selectedProduct.deliveryOption
            val mainDeliveryInfo = GeneralProductInfo(
                header = R.string.ost_dk_productsParcel_label,
                title = product.name,
                weight = product.maxWeight.toString(),
                price = selectedProduct.priceBreakdown.formatPriceWithoutCurrency(),
                currency = selectedProduct.priceBreakdown.currency,
                productDescription = deliveryOption?.name ?: ""
            )

            OstDkCartItemDetailsViewData(
                generalProductInfo = mainDeliveryInfo,
                total = selectedProduct.priceBreakdown.toTotal(),
                additionalServices = emptyList(),
                recipient = receiver.toOrderInfoAddress(),
                sender = sender.toOrderInfoAddress(),
                customsDeclaration = order.toCustomsDeclaration()
            )
        }

        else -> throw IllegalArgumentException("toViewModel does not support product: $product")
    }
}
