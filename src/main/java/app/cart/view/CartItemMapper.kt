/*
 * Turns a cart item into the view data for its details screen. The product kind picks the branch:
 * parcel, domestic letter or international letter. toViewModel hands off to buildViewModel, which
 * casts the item and its selected product to the matching subtypes. It then builds the general
 * info, any add-on rows and the total price. For kinds with addresses it also formats receiver and
 * sender through toAddressModel and gets a customs declaration from OstSeViewStateMapper, and any
 * other product kind throws IllegalArgumentException.
 */
package app.cart.view

import android.content.Context
import app.checkout.FullPrice
import app.directions2.formatCents
import app.formatting.formatAddress
import app.formatting.formatAlternateAmount
import app.formatting.formatAmount
import app.formatting.formatContactLines
import app.order.details.OstSeViewStateMapper
import app.resources2.StringIds
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import ost.product.getAddonSummary

fun toViewModel(
    item: OstCartItem,
    context: Context,
): OstDkCartItemDetailsViewData {
    return buildViewModel(item, context)
}

/**
 * Only the service point name can be dropped by listOfNotNull, because the two interpolated lines
 * are non-null strings and are always present, so the block has two or three lines.
 */
private fun formatServicePoint(point: OstDkSelectedProduct.Package.CustomServicePoint) =
    listOfNotNull(
        point.servicePointName,
        "${point.streetName} ${point.streetNumber}",
        "${point.postalCode} ${point.city}",
    ).joinToString(separator = "\n")

/**
 * Contact lines and address text stay separate; the address text is the formatted address,
 * followed on new lines by the service point block when a point is passed. For example, a two-line
 * address plus a three-line point gives five lines.
 */
private fun toAddressModel(
    address: OstAddress,
    context: Context,
    point: OstDkSelectedProduct.Package.CustomServicePoint?,
): OrderInfoAddress {
    val contact = formatContactLines(address)
    val addr =
        listOfNotNull(
            formatAddress(address, context),
            point?.let { formatServicePoint(it) },
        ).joinToString(separator = "\n")
    return OrderInfoAddress(contact, addr)
}

/**
 * The same price yields two label formattings and its currency, and is used as the total row for
 * every product kind.
 */
private fun toProductInfoModel(price: FullPrice): PriceSummary {
    return PriceSummary(
        label = formatAmount(price),
        labelVisualTransformed = formatAlternateAmount(price),
        currency = price.currency,
    )
}

private fun buildViewModel(
    item: OstCartItem,
    context: Context,
): OstDkCartItemDetailsViewData {
    // The when checks only the product type, but each branch then hard-casts the cart item and its
    // selected product; if they don't match the product kind, the cast throws ClassCastException.
    val product = item.item.product
    return when {
        product is OstPackage -> {
            // The type argument in this cast is not checked at runtime, so only the AddressOrder
            // part of the cast can fail here.
            val (receiver, sender) = (item as OstCartItem.AddressOrder<String>).run { receiver to sender }
            val selectedPackage = item.item as OstDkSelectedProduct.Package
            val deliveryOption = selectedPackage.deliveryOption
            val generalInfo =
                GeneralProductInfo(
                    nameLabel = StringIds.ost_dk_productsParcel_label,
                    valueText = product.title,
                    maxWeight = product.maxWeight.toString(),
                    productPrice = formatCents(selectedPackage.basePrice),
                    currency = selectedPackage.priceBreakdown.currency,
                    deliveryOptionText = deliveryOption?.name2 ?: "",
                )
            val additionalServices =
                selectedPackage.selectedAddons.mapIndexed { i, addon ->
                    AdditionalService(
                        name = "+ ${addon.getAddonSummary(context)}",
                        price = formatCents(selectedPackage.addonPriceDifference(addon).amount),
                        currency = selectedPackage.priceBreakdown.currency,
                        isFirst = i == 0,
                        isLast = i == selectedPackage.selectedAddons.size - 1,
                    )
                }

            val totalPrice = toProductInfoModel(selectedPackage.priceBreakdown)
            // Only the receiver can get a custom service point appended; the sender is always
            // formatted with null.
            val receiverAddress = toAddressModel(receiver, context, selectedPackage.customServicePoint)
            val senderAddress = toAddressModel(sender, context, null)
            val customsDeclaration =
                with(OstSeViewStateMapper) {
                    // toCustomsDeclaration is an extension declared inside OstSeViewStateMapper,
                    // so with() is needed to bring it into scope.
                    item.toCustomsDeclaration()
                }
            OstDkCartItemDetailsViewData(
                generalInfo = generalInfo,
                totalPrice = totalPrice,
                additionalServices = additionalServices,
                receiverAddress = receiverAddress,
                senderAddress = senderAddress,
                customsDeclaration = customsDeclaration,
            )
        }
        product is OstLetter -> {
            // Letters pass no addresses or customs declaration, so those fields take the view data
            // constructor's defaults.
            val selectedLetter = item.item as OstDkSelectedProduct.Letter
            val deliveryOption = selectedLetter.deliveryOption
            val generalInfo =
                GeneralProductInfo(
                    nameLabel = StringIds.ost_dk_productsLetter_label,
                    valueText = product.title,
                    maxWeight = product.maxWeight.toString(),
                    productPrice = formatAmount(selectedLetter.priceBreakdown),
                    currency = selectedLetter.priceBreakdown.currency,
                    deliveryOptionText = deliveryOption?.name2 ?: "",
                    quantity = selectedLetter.quantity,
                )
            val additionalServices = emptyList<AdditionalService>()
            val totalPrice = toProductInfoModel(selectedLetter.priceBreakdown)
            OstDkCartItemDetailsViewData(
                generalInfo = generalInfo,
                totalPrice = totalPrice,
                additionalServices = additionalServices,
            )
        }
        product is OstLetterInternational -> {
            val (receiver, sender) = (item as OstCartItem.AddressOrder<String>).run { receiver to sender }
            val selectedPackage = item.item as OstDkSelectedProduct.LetterInternationalGoods
            val deliveryOption = selectedPackage.deliveryOption
            val generalInfo =
                GeneralProductInfo(
                    nameLabel = StringIds.ost_dk_productsParcel_label,
                    valueText = product.title,
                    maxWeight = product.maxWeight.toString(),
                    productPrice = formatAmount(selectedPackage.priceBreakdown),
                    currency = selectedPackage.priceBreakdown.currency,
                    deliveryOptionText = deliveryOption?.name2 ?: "",
                )
            val additionalServices = emptyList<AdditionalService>()
            val totalPrice = toProductInfoModel(selectedPackage.priceBreakdown)
            val receiverAddress = toAddressModel(receiver, context, null)
            val senderAddress = toAddressModel(sender, context, null)
            val customsDeclaration =
                with(OstSeViewStateMapper) {
                    item.toCustomsDeclaration()
                }
            OstDkCartItemDetailsViewData(
                generalInfo = generalInfo,
                totalPrice = totalPrice,
                additionalServices = additionalServices,
                receiverAddress = receiverAddress,
                senderAddress = senderAddress,
                customsDeclaration = customsDeclaration,
            )
        }
        else -> throw IllegalArgumentException("toViewModel does not support product: $product")
    }
}
