/*
 * Holds the immutable snapshot that the product list screen draws, built by toListState.
 */
package app.inbox

/**
 * Before any data arrives, destinationCountryFlag and productsCount default to -1, and isLoading
 * defaults to true.
 */
data class OstProductListState(
    val isLoading: Boolean = true,
    val items: List<ListItem> = listOf(),
    val isInternational: Boolean = false,
    val destinationName: String? = null,
    val destinationCountryFlag: Int? = -1,
    val destinationCountryCode: String? = null,
    val productsCount: Int = -1,
    val hasNewItem: Boolean = false,
    val bottomSheetData: SelectionState? = null,
    val dialogData: LoadState? = null,
    val shoppingCartPreview: ShoppingCartPreview? = null,
    val shouldAnimateCartId: String? = null,
    val isPostcardsWinterPromotionEnabled: Boolean = false
)
