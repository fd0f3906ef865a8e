/*
 * Maps a list index to its item's key using keyOf.
 */
package com.zendeno.map.busyhours

class ItemKeyLambda(private val keyOf: (Any?) -> Any, private val items: Array<Any?>) : (Int) -> Any {
  override fun invoke(item: Int): Any {
    return keyOf(items[item])
  }
}
