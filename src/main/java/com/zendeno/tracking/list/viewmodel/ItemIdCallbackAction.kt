/*
 * Suspendable action that ignores its scope and hands the stored item id, wrapped in ItemId, to
 * the callback.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.data.ItemId
import kotlinx.coroutines.CoroutineScope

private class ItemIdCallbackAction(
  private val callback: (ItemId) -> Unit,
  private val itemId: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    callback(ItemId(itemId))
  }
}
