/*
 * Holds a second String callback whose body also ignores its text.
 */
package com.zendeno.profile.dorvelix.devtools

internal object IgnoreStringCallbackTwo {
  fun onTextChanged(it: String) {
  }

}
