/*
 * Turns the product-list view-model state into the render state that the list UI consumes.
 * toProductListState first classifies the destination against the current country. It then calls
 * toSelectableProducts, which keeps one product per type, pairs each with its from-price, sorts
 * them by price and hands each to createProductListItem. That dispatcher picks the Se or Dk
 * builder, and each builder chooses between a web link item and a full product item. The resulting
 * items are placed among banners, titles, the destination row and the postcards link-out, and cart
 * data becomes a preview only when a cart is in progress.
 */
@file:JvmName("OstProductListViewModelStateKt")

package com.zendeno.ost.selectproduct.compose

import android.content.Context

import com.zendeno.common.translations.R
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.firebase.ExperimentType5
import com.zendeno.ost.common.analytics.toGa4AnalyticsProduct
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.data.DestinationType
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.imageRes
import com.zendeno.ost.common.data.isTraceable
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.data.toDescriptionRes
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.selectproduct.compose.OstProductListItem.Destination
import com.zendeno.ost.selectproduct.compose.OstProductListItem.PostcardsLinkout
import com.zendeno.ost.selectproduct.compose.OstProductListItem.Title
import com.zendeno.ost.utils.shouldLinkToWeb
import com.zendeno.ost.utils.toUri

/**
 * Drops DK_LETTER_INTERNATIONAL, keeps the first product of each type in list order, then sorts
 * ascending by from-price. For example, types A(25), A(30), B(10) give B at index 0 and A at index
 * 1, and that index goes into the analytics item. Every remaining type must have a fromPricesMap
 * entry, and every product must be an OstSeProduct or OstDkProduct, or the !! throws.
 */
fun <T : OstProduct> OstProductListViewModelState<T>.toSelectableProducts(
    context: Context,
    fromPricesMap: Map<ProductType, FullPrice>,
    destinationType: DestinationType,
    isCustomsDeclarationEnabled: Boolean,
    portokoderExperiment: ExperimentType5,
): List<OstProductListItem> = products
    .filterNot { product -> product.productType == ProductType.DK_LETTER_INTERNATIONAL }
    .groupBy { product ->
        product.productType
    }
    // Only the first product of each product type is listed
    .mapNotNull { entry ->
        entry.value.firstOrNull()
    }
    .map { product ->
        (product to fromPricesMap[product.productType]!!)
    }
    .sortedBy { (_, fromPrice) ->
        fromPrice.totalPrice
    }
    .mapIndexed { index, (product, fromPrice) ->
        product.createProductListItem(context, index, fromPrice, destinationType, isCustomsDeclarationEnabled, portokoderExperiment)!!
    }

/**
 * Assembles the full list in a fixed order and copies the state fields through; productsCount uses
 * the unfiltered products list, so it can exceed the number of product rows.
 */
fun <T : OstProduct> OstProductListViewModelState<T>.toProductListState(
    context: Context,
    hasNewItem: Boolean = false,
    currentCountryCode: String,
    fromPricesMap: Map<ProductType, FullPrice>,
    notSentOrderItems: List<OstProductListItem> = emptyList(),
    inAppMessagingBanners: List<InAppMessagingData>,
    cartIdInProgress: String?,
    cart: OstCart?,
    isCustomsDeclarationEnabled: Boolean,
    shouldAnimateCartId: String? = null,
    isPostcardsWinterPromotionEnabled: Boolean,
    portokoderExperiment: ExperimentType5,
): OstProductListState {
    val isInternational = currentCountryCode != destination?.countryCode
    // A missing destination and a destination in the current country both count as national; only
    // foreign destinations are split by EU membership, which then selects the product
    // descriptions.
    val destinationType = when {
        destination == null -> DestinationType.National
        destination.countryCode == currentCountryCode -> DestinationType.National
        destination.euMemberState -> DestinationType.InternationalWithinEU
        else -> DestinationType.InternationalOutsideEU
    }
    val selectableProducts = toSelectableProducts(context, fromPricesMap, destinationType, isCustomsDeclarationEnabled, portokoderExperiment)
    val productListItems = buildList<OstProductListItem> {
        // Banners come first, in input order; the flag passed is false only for the first banner.
        inAppMessagingBanners.mapIndexed { index, data ->
            OstProductListItem.InAppMessagingBanner(
                data,
                index != 0,
            )
        }.run(::addAll)
        // The postcards link-out appears at most once, and never without products: here at the top
        // when the winter promotion is on, otherwise at the end.
        listOfNotNull(
            PostcardsLinkout.takeIf { selectableProducts.isNotEmpty() && isPostcardsWinterPromotionEnabled },
        ).run(::addAll)
        // The bought-postage title is shown only when unsent order items follow it.
        listOfNotNull(
            Title(R.string.ost_postageBought_label).takeIf { notSentOrderItems.isNotEmpty() },
        ).run(::addAll)
        addAll(notSentOrderItems)
        // The destination title and row are always present; the shipping-options heading is added
        // only when products are listed.
        listOfNotNull(
            Title(R.string.ost_destination_label),
            Destination,
            Title(R.string.ost_shippingOptions_label).takeIf { selectableProducts.isNotEmpty() },
        ).run(::addAll)
        addAll(selectableProducts)
        listOfNotNull(
            PostcardsLinkout.takeIf { selectableProducts.isNotEmpty() && !isPostcardsWinterPromotionEnabled },
        ).run(::addAll)
    }
    return OstProductListState(
        isLoading = isLoading,
        items = productListItems,
        isInternational = isInternational,
        destinationName = destination?.name,
        destinationCountryFlag = destination?.flagIcon,
        destinationCountryCode = destination?.countryCode,
        productsCount = products.size,
        hasNewItem = hasNewItem,
        shouldAnimateCartId = shouldAnimateCartId,
        bottomSheetData = bottomSheetData,
        dialogData = dialogData,
        shoppingCartPreview = if (cartIdInProgress != null && cart != null) {
            // The preview needs both a cart in progress and a cart; the count is turned into a
            // string and the total is formatted without currency, with the currency passed
            // separately.
            OstShoppingCartPreview(
                cart.itemCount.toString(),
                cart.total.formatPriceWithoutCurrency(),
                cart.total.currency,
            )
        } else {
            null
        },
        isPostcardsWinterPromotionEnabled = isPostcardsWinterPromotionEnabled,
    )
}

/**
 * Builds an unselected weight row, pairing the weight with its formatted total cost.
 */
fun (Pair<Weight, FullPrice>).toSelectableWeight(): SelectWeightListItem =
    SelectWeightListItem(
        weight = first,
        price = second.formatTotalCost(),
        selected = false,
    )

/**
 * Tries the Se builder, then the Dk builder, and returns the first item produced.
 */
private fun OstProduct.createProductListItem(
    context: Context,
    index: Int,
    fromPrice: FullPrice,
    destinationType: DestinationType,
    isCustomsDeclarationEnabled: Boolean,
    portokoderExperiment: ExperimentType5,
): OstProductListItem? {
    (this as? OstSeProduct)?.createSeProductListItem(context, index, fromPrice, destinationType, isCustomsDeclarationEnabled, portokoderExperiment)?.let { return it }
    (this as? OstDkProduct)?.createDkProductListItem(context, index, fromPrice, destinationType, isCustomsDeclarationEnabled)?.let { return it }
    // Any other product subtype yields null, which toSelectableProducts turns into an exception.
    return null
}

private fun OstSeProduct.createSeProductListItem(
    context: Context,
    index: Int,
    fromPrice: FullPrice,
    destinationType: DestinationType,
    isCustomsDeclarationEnabled: Boolean,
    portokoderExperiment: ExperimentType5,
): OstProductListItem =
    when {
        // When the product should go to the web and customs declaration is off, a link item with
        // no description or analytics is built; otherwise a full item is built whose image and
        // description depend on the experiment and the destination type.
        shouldLinkToWeb() && !isCustomsDeclarationEnabled -> OstProductListItem.ProductLink(
            type = productType,
            imageRes = productType.imageRes(),
            title = productName(context),
            fromPrice = fromPrice,
            isTraceable = productType.isTraceable(),
            link = toUri(),
        )

        else -> OstProductListItem.Product(
            type = productType,
            imageRes = productType.imageRes(portokoderExperiment),
            title = productName(context),
            description = context.getString(productType.toDescriptionRes(destinationType, portokoderExperiment)),
            fromPrice = fromPrice,
            isTraceable = productType.isTraceable(),
            analyticsItem = toGa4AnalyticsProduct(index, fromPrice),
        )
    }

/**
 * Mirrors the Se builder, but passes true to shouldLinkToWeb and does not use the experiment for
 * the image or the description.
 */
private fun OstDkProduct.createDkProductListItem(
    context: Context,
    index: Int,
    fromPrice: FullPrice,
    destinationType: DestinationType,
    isCustomsDeclarationEnabled: Boolean,
): OstProductListItem =
    when {
        shouldLinkToWeb(true) && !isCustomsDeclarationEnabled -> OstProductListItem.ProductLink(
            type = productType,
            imageRes = productType.imageRes(),
            title = productName(context),
            fromPrice = fromPrice,
            isTraceable = productType.isTraceable(),
            link = toUri(),
        )

        else -> OstProductListItem.Product(
            type = productType,
            imageRes = productType.imageRes(),
            title = productName(context),
            description = context.getString(productType.toDescriptionRes(destinationType)),
            fromPrice = fromPrice,
            isTraceable = productType.isTraceable(),
            analyticsItem = toGa4AnalyticsProduct(index, fromPrice),
        )
    }
