/*
 * Key function that returns null for every item it receives.
 */
package com.zendeno.map.busyhours

object DefaultKeyLambda : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
