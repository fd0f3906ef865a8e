/*
 * Maps postal products to selected-product wrappers, picks weight and delivery-point add-ons, and
 * builds price and portal data. The two SE default builders pass a weight choice and the first
 * delivery-point option to toSeSelectedProduct, and setOfNotNull drops whichever is missing. The
 * mapping functions throw IllegalStateException through error for unsupported subtypes.
 */
package ost.helpers

import android.net.Uri
import app.checkout.FullPrice
import checkout.priceWithVat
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
import app.delivery.types.ProductType
import postage.toPostageProductType

/**
 * This builder can settle below maxWeight; for example, choices 1, 2 and 5 with maxWeight 7 and no
 * active choice above 7 select 5.
 */
internal fun OstSeProduct.toSeSelectedProductDefault(maxWeight: Weight): OstSeSelectedProduct =
    toSeSelectedProduct(setOfNotNull(findWeightChoice(maxWeight), firstDeliveryPointOption()))

/**
 * Only letters, international letters and packages map; any other product type throws.
 */
internal fun OstProduct.toDkSelectedProduct(): OstDkSelectedProduct = when (this) {
    is OstLetter -> OstDkSelectedProduct.Letter(this)
    is OstLetterInternational -> OstDkSelectedProduct.LetterInternationalGoods(this)
    is OstPackage -> OstDkSelectedProduct.Package(this)
    else -> error("Unsupported product $this")
}

/**
 * The same add-on set goes to every wrapper, and any subtype not listed here throws.
 */
internal fun OstProduct.toSeSelectedProduct(selectedAddons: Set<OstSeAdditionalService>): OstSeSelectedProduct =
    when (this) {
        is OstExtraSecureLetter -> OstSeSelectedProduct.ExtraSecure(this, selectedAddons)
        is OstSePackage -> OstSeSelectedProduct.Package(this, selectedAddons)
        is OstSeLetter -> OstSeSelectedProduct.Letter(this, selectedAddons)
        is OstSeSendHome -> OstSeSelectedProduct.SendHomePackage(this, selectedAddons)
        is OstSePostPaket -> OstSeSelectedProduct.PostPaket(this, selectedAddons)
        else -> error("Unsupported product $this")
    }

/**
 * Never selects a weight below maxWeight; when no choice reaches it, only the delivery-point
 * option, if any, is selected.
 */
internal fun OstSeProduct.toSeSelectedProductAtWeight(maxWeight: Weight): OstSeSelectedProduct =
    toSeSelectedProduct(setOfNotNull(findWeightChoiceAtLeast(maxWeight), firstDeliveryPointOption()))

/**
 * Picks the heaviest active weight choice above [maxWeight]; otherwise falls back to an exact match,
 * then the first choice at or above [maxWeight], then the last choice at or below it.
 */
internal fun OstSeProduct.findWeightChoice(maxWeight: Weight): OstSeAdditionalService.WeightChoice? {
    val weightChoices = additionalServices.filterIsInstance<OstSeAdditionalService.WeightChoice>()
    val activeOption = activeServices.filterIsInstance<OstSeAdditionalService.WeightChoice>()

    // For example, with choices 1, 3 and 5, maxWeight 4 and no active choice above 4, there is no
    // exact match, so the first choice at or above 4, which is 5, is returned.
    return activeOption.filter { it.maxWeight > maxWeight }
        .maxByOrNull { it.maxWeight }
        ?: weightChoices.firstOrNull { it.maxWeight == maxWeight }
        ?: weightChoices.firstOrNull { it.maxWeight >= maxWeight }
        ?: weightChoices.lastOrNull { it.maxWeight <= maxWeight }
}

/**
 * Pairs the raw price amount with the amount computed by priceWithVat and keeps the currency.
 */
internal fun OstDkProduct.toDkProductInfo(): FullPrice = FullPrice(
    price.amount,
    priceWithVat(price),
    price.currency,
)

/**
 * Returns the first option in list order, or null, and a null option adds nothing to the selected
 * set.
 */
private fun OstSeProduct.firstDeliveryPointOption(): OstSeAdditionalService.DeliveryPointOption? =
    additionalServices.filterIsInstance<OstSeAdditionalService.DeliveryPointOption>().firstOrNull()

/**
 * Picks the heaviest active weight choice above [maxWeight]; otherwise the lightest choice at or above it.
 */
internal fun OstSeProduct.findWeightChoiceAtLeast(maxWeight: Weight): OstSeAdditionalService.WeightChoice? {
    val activeOption = activeServices.filterIsInstance<OstSeAdditionalService.WeightChoice>()
    val weightChoices = additionalServices.filterIsInstance<OstSeAdditionalService.WeightChoice>()

    // Picks by weight rather than list order; for example, choices 5, 3 and 1 with maxWeight 2
    // give 3, and maxWeight 6 gives null.
    return activeOption.filter { it.maxWeight > maxWeight }
        .maxByOrNull { it.maxWeight }
        ?: weightChoices.filter { it.maxWeight >= maxWeight }
            .minByOrNull { it.maxWeight }
}

/**
 * Returns false whenever international is disabled or the destination is restricted; otherwise
 * only DK_PACKAGE and DK_LETTER products qualify.
 */
internal fun OstDkProduct.isEligibleDkProduct(internationalEnabled: Boolean): Boolean {
    return internationalEnabled && !destination.isRestricted &&
        (toPostageProductType() == ProductType.DK_PACKAGE || toPostageProductType() == ProductType.DK_LETTER)
}

/**
 * Every SE product except letters qualifies unless its destination is restricted.
 */
internal fun OstSeProduct.isSeParcelEligible(): Boolean = this !is OstSeLetter && !destination.isRestricted

/**
 * The country defaults to the product's destination, and the id value is sent as a string query
 * parameter.
 */
internal fun OstDkProduct.dkPortalUri(countryCode: String = destination.countryCode): Uri = Uri
    .parse("https://portal.example/onlineporto/")
    .buildUpon()
    .appendQueryParameter("toCountry", countryCode)
    .appendQueryParameter("productId", id.value.toString())
    .build()

/**
 * Uses the same query shape as dkPortalUri under a different portal path.
 */
internal fun OstSeProduct.sePortalUri(countryCode: String = destination.countryCode): Uri = Uri
    .parse("https://portal.example/skickadirekt/")
    .buildUpon()
    .appendQueryParameter("toCountry", countryCode)
    .appendQueryParameter("productId", id.value.toString())
    .build()
