/*
 * Immutable pair of a code and an item id, with data-class equality and copy.
 */
package com.zendeno.common.utils

data class CustomsLinkData(val code: String, val itemId: String)
