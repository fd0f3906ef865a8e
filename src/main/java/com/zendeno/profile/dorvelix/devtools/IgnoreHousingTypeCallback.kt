/*
 * Holds a HousingType selection callback whose body ignores the chosen value.
 */
package com.zendeno.profile.dorvelix.devtools

import com.zendeno.profile.dorvelix.preferences.HousingType

internal object IgnoreHousingTypeCallback {
  fun onHousingTypeSelected(it: HousingType) {
  }

}
