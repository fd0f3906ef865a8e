/*
 * Turns an order confirmation into the view data for the order summary screen. Items are split by
 * product type and destination into five optional sections: plain letters, letter goods inside and
 * outside the EU, and packages inside and outside the EU. A section is null when no item matches
 * it. Letters are built inline; every other group goes through buildProductGroup, which also
 * bundles the group's pakkeboks codes with its item count. The five sections are filtered
 * independently, so an item that fits none of the filters appears in no section.
 */
package app.ost.summary

import android.content.Context
import app.checkout.OstDkOrderItem
import app.resources2.StringIds
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.orders.orderdk.PakkeboksInfo
import ost.product.getAddonSummary

/**
 * Public entry point; the Context is needed only to resolve string resources for instructions and
 * addon summaries.
 */
fun toSummary(orderConfirmation: OrderConfirmation, context: Context): OstDkOrderViewData {
	return orderConfirmation.buildSummary(context)
}

private fun OrderConfirmation.buildSummary(context: Context): OstDkOrderViewData {
	val orderId = cartId
	val receiptMessage = OrderSection.ReceiptMessage(
		invoiceEmail = invoiceEmail
	)

	// takeIf on the filtered list turns an empty match into a null section instead of an empty
	// Letters block.
	val letters = items
		.filter { it.cartItem.item is OstDkSelectedProduct.Letter }
		.takeIf { it.isNotEmpty() }
		?.let { letterItems ->
			OrderSection.Letters(
				letters = letterItems.map {
					// Both casts throw ClassCastException if an item's product is not an
					// OstDkProduct, so every letter in the confirmation must carry one.
					val product = it.cartItem.item.product as OstDkProduct
					val oaItem = it.cartItem.item as OstDkSelectedProduct.Letter
					val country = product.destinationCountry.name
					val weight = product.maxWeight.toString()
					val portoCodes = it.portoCodes?.takeIf { _ -> it.hasExpired(this) } ?: emptyList()

					OrderSection.Letters.Letter(
						itemId = it.cartItem.itemId,
						productTitle = product.title,
						deliveryOption = oaItem.deliveryOption?.name2,
						country = country,
						weight = weight,
						portoCodes = portoCodes,
						quickLetter = it.quickLetter ?: false,
						isCustomsGoods = product.destinationCountry.countryCode != "DK",
						quantity = oaItem.quantity,
						expiryDate = it.calculateExpiryDate(this),
						productDescription = oaItem.capabilities.description,
						services = oaItem.capabilities.services,
					)
				})
		}

	// Letter goods always pass true for isCustomsGoods, whatever their destination.
	val letterGoodsInsideEu = items
		.filter { it.cartItem.item is OstDkSelectedProduct.LetterInternationalGoods && it.cartItem.item.product.destinationCountry.isEu }
		.takeIf { it.isNotEmpty() }
		?.let {
			buildProductGroup(context, OrderSection.HeaderType.LETTER_GOODS, this, it, true)
		}

	// Outside-EU letter goods reuse the LETTER_GOODS header, so the two letter goods groups differ
	// only in their items.
	val letterGoodsOutsideEu = items
		.filter { it.cartItem.item is OstDkSelectedProduct.LetterInternationalGoods && !it.cartItem.item.product.destinationCountry.isEu }
		.takeIf { it.isNotEmpty() }
		?.let {
			buildProductGroup(context, OrderSection.HeaderType.LETTER_GOODS, this, it, true)
		}

	val packagesInsideEu = items
		.filter { it.cartItem.item is OstDkSelectedProduct.Package && it.cartItem.item.product.destinationCountry.isEu }
		.takeIf { it.isNotEmpty() }
		?.let {
			buildProductGroup(context, OrderSection.HeaderType.PACKAGES, this, it, false)
		}

	// Only outside-EU packages get their own header type, which buildProductGroup also checks to
	// decide whether to show the customs declaration.
	val packagesOutsideEu = items
		.filter { it.cartItem.item is OstDkSelectedProduct.Package && !it.cartItem.item.product.destinationCountry.isEu }
		.takeIf { it.isNotEmpty() }
		?.let {
			buildProductGroup(context, OrderSection.HeaderType.PACKAGES_OUTSIDE_EU, this, it, false)
		}

	// Arguments are positional, and inside-EU groups come before outside-EU ones, so reordering
	// them would put items under the wrong section.
	return OstDkOrderViewData(
		orderId,
		receiptMessage,
		letters,
		letterGoodsInsideEu,
		packagesInsideEu,
		letterGoodsOutsideEu,
		packagesOutsideEu
	)
}

@Suppress("UNCHECKED_CAST")
private fun buildProductGroup(context: Context, type: OrderSection.HeaderType, orderConfirmation: OrderConfirmation, orderItems: List<OstDkOrderItem>, isCustomsGoods: Boolean) =
	OrderSection.Packages(type, orderItems.map {
		// Generic type arguments are erased at runtime, so this cast checks only that the cart
		// item is an AddressOrder; the suppression covers that unchecked part.
		val addressOrder = it.cartItem as OstCartItem.AddressOrder<String>
		val hasCustomsDeclaration = addressOrder.customsDeclaration != null

		val product = it.cartItem.item.product
		// The first matching branch wins: a customs declaration overrides the weight-based
		// domestic instruction, so a domestic package with a declaration shows the customs text.
		val latestInstruction = when {
			hasCustomsDeclaration -> context.getString(StringIds.ost_customsDeclarationLetter_text)
			product.destinationCountry.isDomestic -> context.getString(product.maxWeight.getShippingInstructionResId())
			else -> (it.cartItem.item as OstDkSelectedProduct).capabilities.description
		}
		// The customs declaration flag is false for an inside-EU package even when it has a
		// declaration, because only PACKAGES_OUTSIDE_EU and LETTER_GOODS qualify. Addon summaries
		// are built only for Package items; any other item gets an empty list.
		OrderSection.Packages.Package(
			it.cartItem.itemId,
			(product as OstDkProduct).title,
			product.maxWeight,
			(it.cartItem.item as OstDkSelectedProduct).deliveryOption?.name2,
			product.destinationCountry.name,
			it.calculateExpiryDate(orderConfirmation),
			addressOrder.receiver.name,
			(it.cartItem.item as? OstDkSelectedProduct.Package)?.selectedAddons?.map { addon -> getAddonSummary(addon, context) } ?: emptyList(),
			(it.cartItem.item as OstDkSelectedProduct).capabilities.services,
			latestInstruction,
			// Show customs declaration section if the order contains a customs declaration and
			// it's either outside the Eu or its letter goods
			(type == OrderSection.HeaderType.PACKAGES_OUTSIDE_EU || type == OrderSection.HeaderType.LETTER_GOODS) && hasCustomsDeclaration,
			isCustomsGoods,
			addressOrder.customsDeclaration?.items?.map { it.description } ?: emptyList(),
			it.cartItem.item is OstDkSelectedProduct.Letter
		)
	}, PakkeboksInfo((orderItems.asSequence().map { it.pakkeboksCode?.takeIf { _ -> it.hasExpired(orderConfirmation) } }.filterNotNull().toList()), orderItems.size))
