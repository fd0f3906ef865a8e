/*
 * Names the two printing choices. Each carries a string resource for its title and a drawable
 * resource for its icon, and the resource annotations mark both kinds.
 */
package com.zendeno.ost.alnovio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class PrintingOptionType(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
  PrintAtServicePoint(
    titleRes = R.string.ost_se_printing_options_print_at_service_point,
    iconRes = com.zendeno.common.views.R.drawable.ic_map_pin
  ),
  PrintAtHome(
    titleRes = R.string.ost_se_printing_options_print_at_home,
    iconRes = com.zendeno.common.views.R.drawable.ic_print
  )
}
