/*
 * Holds one address search result: its index, a company flag, a title and a subtitle.
 */
package com.zendeno.ost.common.compose

data class SearchAddressDataItem(
    val index: Int,
    val isCompany: Boolean,
    val title: String,
    val subtitle: String,
)
