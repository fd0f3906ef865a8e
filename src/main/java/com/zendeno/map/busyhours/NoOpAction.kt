/*
 * Shared no-argument action whose invocation does nothing at all.
 */
package com.zendeno.map.busyhours

internal object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
