/*
 * Builds default selected products, prices and web-portal links for SE and DK postal products. For
 * SE products, a weight becomes one weight-choice addon, chosen by a smallest or a closest rule,
 * plus any delivery-point option; that addon set goes to a type switch that wraps the product in
 * its matching selected-product variant, and the effective price is that selection's total. DK
 * products take no addons and are priced straight from their base price.
 */
package com.zendeno.ost.utils

import android.net.Uri
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstExtraSecureLetter
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSePackage
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSeSendHome
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.totalPrice
import app.checkout.applyVatRate

public fun OstSeProduct.createDefaultOstSeSelectedProduct(
    maxWeight: Weight,
): OstSeSelectedProduct {

    // setOfNotNull drops any lookup that finds nothing, so the selection may carry zero, one or
    // two addons.
    return createDefaultOstSeSelectedProduct(
        setOfNotNull(
            getSmallestRequiredWeightAddon(maxWeight),
            findDeliveryPointOption(),
        )
    )
}

public fun OstSeProduct.getEffectivePrice(maxWeight: Weight): FullPrice {
    // The price depends on maxWeight through the addon picked by the smallest rule.
    return createDefaultOstSeSelectedProduct(maxWeight).totalPrice()
}

public fun OstSeProduct.shouldLinkToWeb(): Boolean {
    // Letters never link out; any other SE product links out only for a destination outside the
    // EU.
    return this !is OstSeLetter && !destinationCountry.euMemberState
}

public fun OstSeProduct.toUri(
    countryCode: String = destinationCountry.countryCode,
): Uri {
    // appendQueryParameter encodes each value, and countryCode defaults to the destination's code.
    return Uri.parse("https://portal.example/skickadirekt/")
        .buildUpon()
        .appendQueryParameter("toCountry", countryCode)
        .appendQueryParameter("productId", id.productId.toString())
        .build()
}

public fun OstDkProduct.getEffectivePrice(): FullPrice {
    // totalPrice keeps the net base price, while totalPriceWithVat applies the base price's own
    // VAT rate to it.
    return FullPrice(
        totalPrice = basePrice.price,
        totalPriceWithVat = basePrice.price.applyVatRate(basePrice.vat),
        currency = basePrice.currency,
    )
}

public fun OstDkProduct.shouldLinkToWeb(ostDkOutsideEULinkToWebEnabled: Boolean): Boolean {
    // All three must hold: the flag is on, the destination is outside the EU, and the type is a DK
    // package or letter.
    return ostDkOutsideEULinkToWebEnabled && !destinationCountry.euMemberState && (productType == ProductType.DK_PACKAGE || productType == ProductType.DK_LETTER)
}

public fun OstDkProduct.toUri(
    countryCode: String = destinationCountry.countryCode,
): Uri {
    return Uri.parse("https://portal.example/onlineporto/")
        .buildUpon()
        .appendQueryParameter("toCountry", countryCode)
        .appendQueryParameter("productId", id.productId.toString())
        .build()
}

public fun OstProduct.createDefaultOstSeSelectedProduct(
    selectedAddons: Set<OstSeAdditionalService>,
): OstSeSelectedProduct {
    // Branches are tried in order and the first matching type wins; any other type makes error
    // throw an IllegalStateException.
    return when (val multiWeightProduct = this) {
        is OstExtraSecureLetter -> OstSeSelectedProduct.ExtraSecure(
            product = multiWeightProduct,
            selectedAddons = selectedAddons,
        )

        is OstSePackage -> OstSeSelectedProduct.Package(
            product = multiWeightProduct,
            selectedAddons = selectedAddons,
        )

        is OstSeLetter -> OstSeSelectedProduct.Letter(
            product = multiWeightProduct,
            selectedAddons = selectedAddons,
        )

        is OstSeSendHome -> OstSeSelectedProduct.SendHomePackage(
            product = multiWeightProduct,
            selectedAddons = selectedAddons,
        )

        is OstSePostPaket -> OstSeSelectedProduct.PostPaket(
            product = multiWeightProduct,
            selectedAddons = selectedAddons,
        )

        else -> error("Unsupported product $multiWeightProduct")
    }
}

/**
 * Only the first delivery-point option in additionalServices is used.
 */
private fun OstSeProduct.findDeliveryPointOption(): OstSeAdditionalService.DeliveryPointOption? {
    return additionalServices
        .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
        .firstOrNull()
}

public fun OstSeProduct.createClosestMatchOstSeSelectedProduct(
    maxWeight: Weight,
): OstSeSelectedProduct {

    // Unlike the smallest rule, the closest rule still returns a lighter choice when maxWeight
    // exceeds every choice.
    return createDefaultOstSeSelectedProduct(
        setOfNotNull(
            getClosestRequiredWeightAddon(maxWeight),
            findDeliveryPointOption(),
        )
    )
}

public fun OstProduct.createDefaultDkSelectedProduct(): OstDkSelectedProduct {
    // Other product types throw via error.
    return when (val product = this) {
        is OstLetter -> OstDkSelectedProduct.Letter(
            product = product,
        )

        is OstLetterInternational -> OstDkSelectedProduct.LetterInternationalGoods(
            product = product,
        )

        is OstPackage -> OstDkSelectedProduct.Package(
            product = product,
        )

        else -> error("Unsupported product $product")
    }
}

// Falls back from an exact weight match to the first heavier choice, then to the last lighter one.
public fun OstSeProduct.getClosestRequiredWeightAddon(
    maxWeight: Weight,
): OstSeAdditionalService.WeightChoice? {
    // An active weight choice strictly heavier than maxWeight wins first, and the heaviest of
    // those is taken: active choices of 1, 3 and 5 kg with maxWeight 2 kg give 5 kg. Only when
    // none exists is additionalServices searched, where "first heavier" means first in list order:
    // choices of 1, 2 and 5 kg give 5 kg for maxWeight 3 kg, and the last lighter one, 5 kg, for 6
    // kg.
    return activeServices
        .filterIsInstance<OstSeAdditionalService.WeightChoice>()
        .filter { it.maxWeight > maxWeight }
        .maxByOrNull { it.maxWeight }
        ?: additionalServices
            .filterIsInstance<OstSeAdditionalService.WeightChoice>()
            .let { weightChoices ->
                weightChoices.firstOrNull { it.maxWeight == maxWeight }
                    ?: weightChoices.firstOrNull { it.maxWeight >= maxWeight }
                    ?: weightChoices.lastOrNull { it.maxWeight <= maxWeight }
            }
}

public fun OstSeProduct.getSmallestRequiredWeightAddon(
    maxWeight: Weight,
): OstSeAdditionalService.WeightChoice? {
    // The active step matches the closest rule. The fallback takes the lightest choice at or above
    // maxWeight and never a lighter one, so choices of 1, 2 and 5 kg give 5 kg for 3 kg and null
    // for 6 kg.
    return activeServices
        .filterIsInstance<OstSeAdditionalService.WeightChoice>()
        .filter { it.maxWeight > maxWeight }
        .maxByOrNull { it.maxWeight }
        ?: additionalServices.asSequence()
            .filterIsInstance<OstSeAdditionalService.WeightChoice>()
            .filter { it.maxWeight >= maxWeight }
            .minByOrNull { it.maxWeight }
}
