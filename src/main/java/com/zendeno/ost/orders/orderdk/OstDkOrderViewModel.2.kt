/*
 * Turns a confirmed order into the view data for its confirmation screen. buildViewData sorts the
 * order's items into up to five sections by the kind of selected product (letter, international
 * letter goods, package) and, for goods and packages, by whether the destination is an EU member
 * state. Letters are built inline. Each goods or package group goes through buildPackagesSection,
 * which makes one row per item and gathers the pakkeboks codes for the whole group. A section is
 * null when no item falls into it, and an item of any other product kind appears in no section.
 */
package com.zendeno.ost.orders.orderdk

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.extensions.formatAdditionalServiceTitle

/**
 * packageOutsideEu is true when the destination country is not an EU member state, for packages
 * and letter goods alike; the header passed in does not change it.
 */
private fun buildPackagesSection(context: Context, header: OrderConfirmationSection.Header, confirmation: OrderConfirmation<OstDkOrderItem>, orderItems: List<OstDkOrderItem>, isLetterGoodsPackage: Boolean = false): OrderConfirmationSection.Packages {
    // Each order item becomes one row, in input order. Every item's cartItem must be an
    // OstCartItem.AddressOrder and its item an OstDkSelectedProduct, or the casts throw
    // ClassCastException. Only OstDkSelectedProduct.Package items list their add-ons as formatted
    // additional services. Letter goods always get an empty list.
    val packages = orderItems.map { orderItem ->
        val hasCustomsDeclaration = (orderItem.cartItem as OstCartItem.AddressOrder<String>).customsDeclaration != null
        // When the cart item has a customs declaration, the translated customs-declaration text
        // replaces the product's own shipping instructions, and the declaration's item
        // descriptions fill customsItemDescriptions. Without a declaration, that list is empty and
        // the product's instructions are used.
        OrderConfirmationSection.Packages.Package(
            cartItemId = orderItem.cartItem.itemId,
            title = (orderItem.cartItem.item.product as OstDkProduct).name,
            weight = orderItem.cartItem.item.product.maxWeight.toString(),
            deliveryDestination = (orderItem.cartItem.item as OstDkSelectedProduct).deliveryOption?.name,
            destinationCountry = orderItem.cartItem.item.product.destinationCountry.name,
            validUntil = orderItem.getValidUntil(confirmation),
            recipient = (orderItem.cartItem as OstCartItem.AddressOrder<String>).receiver.displayName,
            additionalServices = when (val product = orderItem.cartItem.item) {
                is OstDkSelectedProduct.Package -> product.selectedAddons.map { addonChoice -> addonChoice.formatAdditionalServiceTitle(context) }
                else -> listOf()
            },
            shippingInstructions = if (hasCustomsDeclaration) {
                context.getString(R.string.ost_customsDeclarationLetter_text)
            } else {
                (orderItem.cartItem.item as OstDkSelectedProduct).capabilities.shippingInstructions
            },
            handInAt = (orderItem.cartItem.item as OstDkSelectedProduct).capabilities.handInAt,
            packageOutsideEu = orderItem.cartItem.item.product.destinationCountry.euMemberState.not(),
            isLetterGoodsPackage = isLetterGoodsPackage,
            customsItemDescriptions = (orderItem.cartItem as OstCartItem.AddressOrder<String>).customsDeclaration?.items?.map { item -> item.description } ?: listOf(),
        )
    }

    // Distinct pakkeboks codes of the items whose codes are still valid
    val pkbCodes = orderItems.asSequence()
        .mapNotNull { orderItem ->
            orderItem.pakkeboksCode?.takeIf { orderItem.hasValidCode(confirmation) }
        }
        .distinct()
        .toList()

    // waybillCount counts every item in the group, with or without a code, so it can exceed the
    // number of codes. For example, three items sharing one valid code plus one item whose code is
    // no longer valid give uniqueCodes of size 1 and waybillCount 4.
    val pakkeboksInfo = PakkeboksInfo(
        uniqueCodes = pkbCodes,
        waybillCount = orderItems.size,
    )

    // The header is passed through unchanged, so the caller decides how the section is titled.
    // Both the rows and the pakkeboks info come from the same orderItems.
    return OrderConfirmationSection.Packages(
        header = header,
        packages = packages,
        pakkeboksInfo = pakkeboksInfo,
    )
}

/**
 * Each section is computed by a separate filter over the whole items list, and takeIf turns an
 * empty result into a null section. Letters are kept regardless of destination. Letter goods and
 * packages are split on euMemberState, so every such item lands in exactly one of its two
 * sections. Both letter-goods sections use the LETTER_GOODS header. They differ only in which
 * field holds them and in each row's packageOutsideEu flag.
 */
internal fun OrderConfirmation<OstDkOrderItem>.buildViewData(context: Context): OstDkOrderViewData {
    // orderId comes from the confirmation's cartId, and the receipt message wraps invoiceEmail.
    // For example, an order with one letter, one package to an EU member state and one package to
    // a non-member gives letters with one entry, packages and packagesOutsideEu with one row each,
    // and both letter-goods sections null.
    return OstDkOrderViewData(
        orderId = cartId,
        receiptMessage = OrderConfirmationSection.ReceiptMessage(invoiceEmail),
        letters = items.filter { orderItem ->
            when (val item = orderItem.cartItem.item) {
                is OstDkSelectedProduct.Letter -> true
                else -> false
            }
        }.takeIf { it.isNotEmpty() }?.let { orderItems ->
            OrderConfirmationSection.Letters(
                letters = orderItems.map { orderItem ->
                    val letterItem = orderItem.cartItem.item as OstDkSelectedProduct.Letter
                    // Porto codes show only while hasValidCode holds for the confirmation,
                    // otherwise an empty list. isPriorityLetter is set when the destination
                    // country code is anything but "DK". A missing quickLetter counts as false.
                    OrderConfirmationSection.Letters.Letter(
                        cartItemId = orderItem.cartItem.itemId,
                        title = (orderItem.cartItem.item.product as OstDkProduct).name,
                        deliveryTime = letterItem.deliveryOption?.name,
                        destinationCountry = orderItem.cartItem.item.product.destinationCountry.name,
                        weight = orderItem.cartItem.item.product.maxWeight.toString(),
                        shippingInstructions = letterItem.capabilities.shippingInstructions,
                        portoCodes = orderItem.portoCodes
                            ?.takeIf { orderItem.hasValidCode(this@buildViewData) }
                            ?: emptyList(),
                        isPriorityLetter = orderItem.cartItem.item.product.destinationCountry.countryCode != "DK",
                        isQuickLetter = orderItem.quickLetter ?: false,
                        validUntil = orderItem.getValidUntil(this@buildViewData),
                        quantity = letterItem.quantity,
                        handInAt = letterItem.capabilities.handInAt,
                    )
                },
            )
        },
        letterGoodsInsideEu = items.filter { orderItem ->
            when (val item = orderItem.cartItem.item) {
                is OstDkSelectedProduct.LetterInternationalGoods -> item.product.destinationCountry.euMemberState
                else -> false
            }
        }.takeIf { it.isNotEmpty() }?.let { orderItems ->
            buildPackagesSection(
                context = context,
                header = OrderConfirmationSection.Header.LETTER_GOODS,
                confirmation = this,
                orderItems = orderItems,
                isLetterGoodsPackage = true,
            )
        },
        letterGoodsOutsideEu = items.filter { orderItem ->
            when (val item = orderItem.cartItem.item) {
                is OstDkSelectedProduct.LetterInternationalGoods -> item.product.destinationCountry.euMemberState.not()
                else -> false
            }
        }.takeIf { it.isNotEmpty() }?.let { orderItems ->
            buildPackagesSection(
                context = context,
                header = OrderConfirmationSection.Header.LETTER_GOODS,
                confirmation = this,
                orderItems = orderItems,
                isLetterGoodsPackage = true,
            )
        },
        packages = items.filter { orderItem ->
            when (val item = orderItem.cartItem.item) {
                is OstDkSelectedProduct.Package -> item.product.destinationCountry.euMemberState
                else -> false
            }
        }.takeIf { it.isNotEmpty() }?.let { orderItems ->
            buildPackagesSection(
                context = context,
                header = OrderConfirmationSection.Header.PACKAGES,
                confirmation = this,
                orderItems = orderItems,
            )
        },
        packagesOutsideEu = items.filter { orderItem ->
            when (val item = orderItem.cartItem.item) {
                is OstDkSelectedProduct.Package -> item.product.destinationCountry.euMemberState.not()
                else -> false
            }
        }.takeIf { it.isNotEmpty() }?.let { orderItems ->
            buildPackagesSection(
                context = context,
                header = OrderConfirmationSection.Header.PACKAGES_OUTSIDE_EU,
                confirmation = this,
                orderItems = orderItems,
            )
        },
    )
}
