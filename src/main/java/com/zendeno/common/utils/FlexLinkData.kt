/*
 * Holds two nullable strings, p and id, with data-class equality, hashing and copy.
 */
package com.zendeno.common.utils

data class FlexLinkData(
    val p: String?,
    val id: String?,
)
