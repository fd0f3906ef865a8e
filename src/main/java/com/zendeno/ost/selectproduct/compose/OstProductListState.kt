/*
 * Holds one immutable snapshot of the product list screen: loading flag, items, destination
 * details, cart preview, animation target and any pending bottom sheet or dialog data.
 */
package com.zendeno.ost.selectproduct.compose

/**
 * A default instance starts out loading with no items; productsCount and destinationCountryFlag
 * both default to -1, not null or zero.
 */
data class OstProductListState(
    val isLoading: Boolean = true,
    val items: List<OstProductListItem> = emptyList(),
    val isInternational: Boolean = false,
    val destinationName: String? = null,
    val destinationCountryFlag: Int? = -1,
    val destinationCountryCode: String? = null,
    val productsCount: Int = -1,
    val hasNewItem: Boolean = false,
    val bottomSheetData: OstProductListBottomSheetData? = null,
    val dialogData: OstProductListDialogData? = null,
    val shoppingCartPreview: OstShoppingCartPreview? = null,
    val shouldAnimateCartId: String? = null,
    val isPostcardsWinterPromotionEnabled: Boolean = false,
)
