/*
 * Maps a list index to its item's content type through contentTypeOf.
 */
package com.zendeno.map.busyhours

class ContentTypeLambda(private val contentTypeOf: (Any?) -> Any?, private val items: Array<Any?>) : (Int) -> Any? {
  override fun invoke(item: Int): Any? {
    return contentTypeOf(items[item])
  }
}
