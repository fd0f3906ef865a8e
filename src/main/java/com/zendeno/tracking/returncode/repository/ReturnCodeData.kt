/*
 * Immutable record pairing an item id and name with a return code string.
 */
package com.zendeno.tracking.returncode.repository

import com.zendeno.data.ItemId

data class ReturnCodeData(
    val itemId: ItemId,
    val name: String,
    val returnCode: String,
)
