/*
 * Screen state holding the current return-code item, or null while none is loaded.
 */
package com.zendeno.tracking.returncode

data class ReturnCodeViewState(
  val returnCodeItem: ReturnCodeItem?
)
