/*
 * A no-argument action whose invoke does nothing, passed where a click should be ignored.
 */
package com.zendeno.profile.dorvelix.devtools

internal object NoOpUnitAction : Function0<Unit> {
  override fun invoke() {
  }

}
