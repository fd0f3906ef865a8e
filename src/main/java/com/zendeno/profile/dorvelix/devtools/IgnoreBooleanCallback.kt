/*
 * Holds a Boolean callback whose body ignores the value it receives.
 */
package com.zendeno.profile.dorvelix.devtools

internal object IgnoreBooleanCallback {
  fun onToggled(it: Boolean) {
  }

}
