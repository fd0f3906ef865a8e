/*
 * Converts checkout data into parts of a remote cart request. Delivery options, package addons and
 * Se additional services each become an AdditionalService entry. An address becomes a receiver or
 * sender record, and customs goods types get their wire names. Receiver and sender records both
 * build their address through toRemoteAddress, so they carry the same address fields.
 */
package com.zendeno.ost.api.cart

import com.zendeno.ost.data.DeliveryOption
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct
import app.checkout.CustomsGoodsType

private fun toDeliveryOptionItem(
    deliveryOption: DeliveryOption,
): RemoteCartUpdateRequest.AdditionalService = RemoteCartUpdateRequest.AdditionalService(
    additionalServiceId = deliveryOption.additionalServiceId,
)

private fun toAddonItem(
    addon: OstPackage.Addon,
): RemoteCartUpdateRequest.AdditionalService = RemoteCartUpdateRequest.AdditionalService(
    additionalServiceId = addon.additionalServiceId,
)

/**
 * This mapper sets selected to true explicitly, while the other two leave selected at its default.
 */
private fun toAdditionalServiceItem(
    additionalService: OstSeAdditionalService,
): RemoteCartUpdateRequest.AdditionalService = RemoteCartUpdateRequest.AdditionalService(
    additionalServiceId = additionalService.additionalServiceId,
    selected = true
)

fun CustomsGoodsType.toWireName(): String = when (this) {
    CustomsGoodsType.Document -> "Document"
    CustomsGoodsType.Gift -> "Gift"
    CustomsGoodsType.Return -> "Return"
    CustomsGoodsType.Sample -> "Sample"
    // SaleOfGoods is the only case whose wire name differs from its Kotlin name, with underscores
    // added.
    CustomsGoodsType.SaleOfGoods -> "Sale_Of_Goods"
    CustomsGoodsType.Other -> "Other"
}

private fun toRemoteAddress(
    address: OstAddress,
): RemoteAddress = RemoteAddress(
    street = address.address,
    zipCode = address.zipCode,
    city = address.city,
    co = address.co,
    countryCode = address.countryCode,
)

/**
 * A private address drops the company, so company is null even when companyName is set.
 */
private fun toRecipient(
    address: OstAddress,
): RemoteReceiver = RemoteReceiver(
    name = address.fullName,
    company = if (address.isPrivate) null else address.companyName,
    attn = address.attn,
    email = address.email,
    phone = address.phone,
    address = toRemoteAddress(address),
)

/**
 * Returns a RemoteSender. pickup is filled only for an OstDkSelectedProduct.Package that has a
 * pickup addon, and every other product type gets null.
 */
private fun toRecipientWithProduct(
    address: OstAddress,
    selectedProduct: OstSelectedProduct<*>,
): RemoteSender = RemoteSender(
    name = address.fullName,
    company = if (address.isPrivate) null else address.companyName?.let {
        // Company is built only for a non-private address whose companyName is non-null; otherwise
        // company is null.
        RemoteSender.Company(
            name = it,
            organizationNumber = address.companyOrgNo,
        )
    },
    email = address.email,
    address = toRemoteAddress(address),
    pickup = when (selectedProduct) {
        is OstDkSelectedProduct.Package -> {
            // One pickup addon anywhere in the list is enough. For example, addons [regular,
            // pickup] give a Pickup, while [] gives null.
            if (selectedProduct.selectedAddons.any { it.isPickup }) {
                // pickupInstructions must be set whenever a pickup addon is selected, since a null
                // value here throws NullPointerException.
                RemoteSender.Pickup(
                    locationInstruction = selectedProduct.pickupInstructions!!,
                )
            } else {
                null
            }
        }
        is OstDkSelectedProduct.LetterInternationalGoods -> null
        is OstDkSelectedProduct.Letter -> null
        is OstSeSelectedProduct -> null
    }
)
