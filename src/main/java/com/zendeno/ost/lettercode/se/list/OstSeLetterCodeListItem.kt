/*
 * Defines the closed set of row kinds the list shows, so a when over them covers every case.
 */
package com.zendeno.ost.lettercode.se.list

internal sealed class OstSeLetterCodeListItem {

    data class Button(
        val type: OstSeLetterCodeListButtonType,
        val showBottomDivider: Boolean
    ) : OstSeLetterCodeListItem()

    data class HeadingItem(
        val title: String
    ) : OstSeLetterCodeListItem()

    /**
     * Weight is held as ready text here, unlike the Weight type in the input data.
     */
    data class ProductItem(
        val code: String,
        val weight: String,
        val isInternational: Boolean,
        val showBottomDivider: Boolean
    ) : OstSeLetterCodeListItem()
}
