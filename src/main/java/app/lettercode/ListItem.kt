/*
 * Defines the three row kinds the letter-code list draws: headings, action cells and product
 * entries. The last two carry a flag that adds a divider after the row.
 */
package app.lettercode

internal sealed class ListItem {

    data class HeadingItem(val title: String) : ListItem()

    data class Button(
            val type: LetterCodeAction,
            val showBottomDivider: Boolean
    ) : ListItem()

    data class ProductItem(
            val code: String,
            val weight: String,
            val isInternational: Boolean,
            val showBottomDivider: Boolean
    ) : ListItem()
}
