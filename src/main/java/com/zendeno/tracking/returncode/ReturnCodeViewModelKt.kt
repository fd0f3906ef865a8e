/*
 * Maps a stored return-code row to an item, preferring the custom name over the consignee name.
 */
@file:JvmName("ReturnCodeViewModelKt")

package com.zendeno.tracking.returncode

import com.zendeno.persistence.queries.SelectReturnCodeData

fun SelectReturnCodeData.toReturnCodeItem(): ReturnCodeItem = ReturnCodeItem(
  itemId = itemId,
  name = customName ?: consigneeName ?: "Unknown",
  code = outgoingQrCode ?: ""
)
