/*
 * Holds a String callback whose body ignores the text it receives.
 */
package com.zendeno.profile.dorvelix.devtools

internal object IgnoreStringCallback {
  fun onTextChanged(it: String) {
  }

}
