/*
 * Passes the item's terms URL to the callback; an item that is not OpenTerms throws
 * ClassCastException.
 */
package app.navigation.choice

class ItemActionRunner(
    private val onTermsClick: (String) -> Unit,
    private val item: ProductInfoItem
) {
    fun runItemAction() {
        onTermsClick((item as ProductInfoItem.OpenTerms).termsUrl)
    }
}
