/*
 * Screen state holding the rows to show, which is empty by default.
 */
package com.zendeno.ost.lettercode.se.list

internal data class OstSeLetterCodeListState(
    val items: List<OstSeLetterCodeListItem> = emptyList()
)
