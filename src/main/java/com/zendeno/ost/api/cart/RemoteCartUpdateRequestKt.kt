/*
 * Extension functions that turn delivery options, addons, addresses, selected products and customs
 * categories into the request types for a cart update. The receiver and sender builders share a
 * private address converter. The sender builder also checks the selected product to decide whether
 * to send a pickup block.
 */
package com.zendeno.ost.api.cart

import com.zendeno.ost.data.CustomsDeclarationCategory
import com.zendeno.ost.data.DeliveryOption
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct

internal fun DeliveryOption.toAdditionalService(): RemoteCartUpdateRequest.AdditionalService {
    return RemoteCartUpdateRequest.AdditionalService(additionalServiceId)
}

internal fun OstPackage.Addon.toAdditionalService() =
    RemoteCartUpdateRequest.AdditionalService(additionalServiceId)

/**
 * Unlike the two converters above, which pass only the id, this one also passes true as a second
 * argument.
 */
internal fun OstSeAdditionalService.toAdditionalService(): RemoteCartUpdateRequest.AdditionalService {
    return RemoteCartUpdateRequest.AdditionalService(this.additionalServiceId, true)
}

private fun OstAddress.toRemoteAddress(): RemoteAddress {
    return RemoteAddress(
        street = this.address,
        zipCode = this.zipCode,
        city = this.city,
        co = this.co,
        countryCode = this.countryCode,
    )
}

/**
 * For private addresses the company is null, because takeIf returns null when isPrivate is true.
 */
internal fun OstAddress.toRemoteReceiver(): RemoteReceiver {
    return RemoteReceiver(
        name = fullName,
        company = companyName.takeIf { !isPrivate },
        attn = attn,
        email = email,
        phone = phone,
        address = toRemoteAddress(),
    )
}

/**
 * The company wraps the name and org number only for non-private addresses. Pickup is set only for
 * an OstDkSelectedProduct.Package with an isPickup addon, and is null for every other product.
 */
internal fun OstAddress.toRemoteSender(product: OstSelectedProduct<*>): RemoteSender {
    return RemoteSender(
        name = fullName,
        company = companyName.takeIf { !isPrivate }?.let { name ->
            RemoteSender.Company(name, companyOrgNo)
        },
        email = email,
        address = toRemoteAddress(),
        pickup = when (product) {
            is OstDkSelectedProduct.Package -> {
                if (product.selectedAddons.any { it.isPickup }) {
                    // When a pickup addon is selected, pickupInstructions must be non-null or the
                    // !! throws.
                    RemoteSender.Pickup(locationInstruction = product.pickupInstructions!!)
                } else null
            }
            is OstDkSelectedProduct.LetterInternationalGoods,
            is OstSeSelectedProduct -> {
                null
            }
            else -> null
        }
    )
}

fun CustomsDeclarationCategory.toApiCategory(): String {
    // With no else branch, a new category will not compile until it is mapped here. SaleOfGoods is
    // the only value sent with a different spelling.
    return when (this) {
        CustomsDeclarationCategory.Document -> "Document"
        CustomsDeclarationCategory.Gift -> "Gift"
        CustomsDeclarationCategory.Return -> "Return"
        CustomsDeclarationCategory.Sample -> "Sample"
        CustomsDeclarationCategory.SaleOfGoods -> "Sale_Of_Goods"
        CustomsDeclarationCategory.Other -> "Other"
    }
}
