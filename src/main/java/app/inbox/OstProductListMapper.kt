/*
 * Turns the view model's raw state into the product list screen's state: the destination, the
 * products, prices, banners, unsent orders and the cart. toListState works out the delivery scope
 * from the current and destination country codes. It then calls buildItems, which keeps one
 * product per postage type, sorts them by price and passes each to createItem. createItem hands SE
 * and DK products to their own builders, each of which picks a tappable link row or a plain
 * product row. The sections are then put together in a fixed order, and a cart preview is built
 * alongside.
 */
package app.inbox

import android.content.Context

import app.checkout.FullPrice
import app.delivery.types.DeliveryScope
import app.delivery.types.ProductType
import app.delivery.types.getDescriptionRes
import app.delivery.types.getDisplayName
import app.delivery.types.getImageRes
import app.delivery.types.getPostageProductDescriptionRes
import app.delivery.types.getPostageProductImageRes
import app.delivery.types.isParcel
import app.delivery.types.toPostageProductType
import app.formatting.formatAmount
import app.formatting.formatAmountWithCurrency
import app.payment.compose.WeightListItem
import app.resources2.StringIds
import analytics.productSummary
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight
import ost.helpers.dkPortalUri
import ost.helpers.isEligibleDkProduct
import ost.helpers.isSeParcelEligible
import ost.helpers.sePortalUri
import app.config3.RolloutTierExtended

/**
 * Dispatches on the product's runtime subtype, and returns null for any OstProduct that is neither
 * SE nor DK. buildItems applies !! to the result, so every product that reaches it must be one of
 * these two. Only the SE branch receives portokoderExperiment.
 */
private fun createItem(
    product: OstProduct,
    context: Context,
    index: Int,
    fullPrice: FullPrice,
    destinationType: DeliveryScope,
    isLinkDisabled: Boolean,
    portokoderExperiment: RolloutTierExtended
): ListItem? {
    return when (product) {
        is OstSeProduct -> createSeItem(product, context, index, fullPrice, destinationType, isLinkDisabled, portokoderExperiment)
        is OstDkProduct -> createDkItem(product, context, index, fullPrice, destinationType, isLinkDisabled)
        else -> null
    }
}

private fun createSeItem(
    product: OstSeProduct,
    context: Context,
    index: Int,
    fullPrice: FullPrice,
    destinationType: DeliveryScope,
    isLinkDisabled: Boolean,
    portokoderExperiment: RolloutTierExtended
): ListItem {
    // Both conditions are needed for a link row: the product must be parcel-eligible, and links
    // must not be disabled. A link row carries a portal URI but no description or analytics item,
    // so ListItem.dispatch sends nothing for it.
    return if (isSeParcelEligible(product) && !isLinkDisabled) {
        val type = product.toPostageProductType()
        ListItem.ProductLink(
            productType = type,
            imageRes = type.getImageRes(),
            title = product.getDisplayName(context),
            fullPrice = fullPrice,
            isTraceable = type.isParcel,
            link = product.sePortalUri()
        )
    } else {
        val type = product.toPostageProductType()
        // Unlike the link row, this row's image and description both depend on
        // portokoderExperiment as well as on the type. The description also varies with
        // destinationType.
        ListItem.Product(
            productType = type,
            imageRes = getPostageProductImageRes(type, portokoderExperiment),
            title = product.getDisplayName(context),
            description = context.getString(getPostageProductDescriptionRes(type, destinationType, portokoderExperiment)),
            fullPrice = fullPrice,
            isTraceable = type.isParcel,
            analyticsItem = product.productSummary(index, fullPrice)
        )
    }
}

private fun createDkItem(
    product: OstDkProduct,
    context: Context,
    index: Int,
    fullPrice: FullPrice,
    destinationType: DeliveryScope,
    isLinkDisabled: Boolean
): ListItem {
    // A link row needs isEligibleDkProduct(true) to pass and links to be enabled. Otherwise the
    // branch below builds a plain row.
    return if (product.isEligibleDkProduct(true) && !isLinkDisabled) {
        val type = product.toPostageProductType()
        ListItem.ProductLink(
            productType = type,
            imageRes = type.getImageRes(),
            title = product.getDisplayName(context),
            fullPrice = fullPrice,
            isTraceable = type.isParcel,
            link = product.dkPortalUri()
        )
    } else {
        val type = product.toPostageProductType()
        // The DK plain row takes its image and its destination-dependent description from the type
        // alone. No experiment tier is involved.
        ListItem.Product(
            productType = type,
            imageRes = type.getImageRes(),
            title = product.getDisplayName(context),
            description = context.getString(type.getDescriptionRes(destinationType)),
            fullPrice = fullPrice,
            isTraceable = type.isParcel,
            analyticsItem = product.productSummary(index, fullPrice)
        )
    }
}

fun OstProductListViewModelState.toListState(
    context: Context,
    hasNewItem: Boolean = false,
    currentCountryCode: String,
    fromPricesMap: Map<ProductType, FullPrice>,
    notSentOrderItems: List<ListItem> = emptyList(),
    inAppMessagingBanners: List<InAppMessagingData>,
    cartId: String?,
    cart: OstCart?,
    isLinkDisabled: Boolean,
    shouldAnimateCartId: String? = null,
    isPostcardsWinterPromotionEnabled: Boolean,
    portokoderExperiment: RolloutTierExtended,
): OstProductListState {

    val destinationCountry = destination
    val isInternational = currentCountryCode != destinationCountry?.countryCode

    // The branches are checked in order, and a missing destination counts as National. For
    // example, if the current code is SE and the destination is an EU member with a different
    // code, the scope is InternationalWithinEU.
    val destinationType = when {
        destinationCountry == null -> DeliveryScope.National
        destinationCountry.countryCode == currentCountryCode -> DeliveryScope.National
        destinationCountry.isEuMemberState -> DeliveryScope.InternationalWithinEU
        else -> DeliveryScope.InternationalOutsideEU
    }

    val listItems = buildItems(context, fromPricesMap, destinationType, isLinkDisabled, portokoderExperiment)

    // For the flag passed with each banner, the first banner gets false and every later one gets
    // true. The spacer here and the one at the list's end depend on
    // isPostcardsWinterPromotionEnabled in opposite ways. When products exist, exactly one Empty
    // spacer appears: at the top if the promotion is on, at the bottom if it is off.
    val topListItems = inAppMessagingBanners.mapIndexed { index, it ->
        ListItem.InAppMessagingBanner(it, index != 0)
    }.plus(listOfNotNull(
        if (listItems.isNotEmpty() && isPostcardsWinterPromotionEnabled) ListItem.Empty else null
    ))

    // Section order is: banners, the bought-postage title and unsent orders (only when there are
    // any), the destination title, Initial, the shipping-options title and products (only when
    // products exist), then the optional spacer.
    val allItems = topListItems.plus(
        listOfNotNull(
            if (notSentOrderItems.isEmpty()) {
                null
            } else {
                ListItem.Title(StringIds.ost_postageBought_label)
            }
        )
    ).plus(
        notSentOrderItems
    ).plus(
        listOfNotNull(
            ListItem.Title(StringIds.ost_destination_label),
            ListItem.Initial,
            if (listItems.isEmpty()) {
                null
            } else {
                ListItem.Title(StringIds.ost_shippingOptions_label)
            }
        )
    ).plus(
        listItems
    ).plus(
        listOfNotNull(
            if (listItems.isEmpty() || isPostcardsWinterPromotionEnabled) null else ListItem.Empty
        )
    )
    // A preview is built only when both cartId and cart are present. The item count is turned into
    // a string and the total is formatted without its currency, which is passed separately.
    val shoppingCartPreview = if (cartId != null && cart != null) {
        ShoppingCartPreview(
            itemCount = cart.itemCount.toString(),
            price = cart.total.formatAmount(),
            currency = cart.total.currency
        )
    } else {
        null
    }
    // productsCount uses the raw products list, before buildItems filters and deduplicates it. It
    // can therefore be larger than the number of product rows.
    return OstProductListState(
        isLoading = this.isLoading,
        items = allItems,
        isInternational = isInternational,
        destinationName = destinationCountry?.name,
        destinationCountryFlag = destinationCountry?.flagIcon,
        destinationCountryCode = destinationCountry?.countryCode,
        productsCount = products.size,
        hasNewItem = hasNewItem,
        bottomSheetData = this.bottomSheetData,
        dialogData = this.dialogData,
        shoppingCartPreview = shoppingCartPreview,
        shouldAnimateCartId = shouldAnimateCartId,
        isPostcardsWinterPromotionEnabled = isPostcardsWinterPromotionEnabled
    )
}

/**
 * DK international letters are dropped first. Then groupBy keeps the first product of each postage
 * type, in the order they are met. Each remaining type must have an entry in fromPricesMap, or the
 * !! lookup throws. The sort is stable and ascending by totalPrice, and the index after sorting
 * goes to the analytics summary. Example: [letter A, package B, letter C], with letter 10 and
 * package 5, gives rows B (index 0) and A (index 1).
 */
fun OstProductListViewModelState.buildItems(
    context: Context,
    fromPricesMap: Map<ProductType, FullPrice>,
    destinationType: DeliveryScope,
    isLinkDisabled: Boolean,
    portokoderExperiment: RolloutTierExtended
): List<ListItem> {
    return products
        // Exclude DK international letters
        .filterNot { it.toPostageProductType() == ProductType.DK_LETTER_INTERNATIONAL }
        .groupBy {
            it.toPostageProductType()
        }.mapNotNull {
            // Groups made by groupBy are never empty, so this always yields the group's first
            // product.
            it.value.firstOrNull()
        }.map {
            Pair(it, fromPricesMap[it.toPostageProductType()]!!)
        }.sortedBy {
            it.second.totalPrice
        }.mapIndexed { index, productWithPrice ->
            createItem(productWithPrice.first, context, index, productWithPrice.second, destinationType, isLinkDisabled, portokoderExperiment)!!
        }
}

/**
 * Splits the pair and formats the price with its currency. The divider is always off.
 */
fun Pair<Weight, FullPrice>.toShipmentQuote(): WeightListItem {
    val (weight, price) = this
    return WeightListItem(
        weight = weight,
        price = price.formatAmountWithCurrency(),
        showDivider = false
    )
}
