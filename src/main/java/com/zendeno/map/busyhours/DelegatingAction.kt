/*
 * No-argument action that forwards each invocation to the wrapped action.
 */
package com.zendeno.map.busyhours

internal class DelegatingAction(private val action: () -> Unit) : () -> Unit {
  override fun invoke() {
    action.invoke()
  }
}
