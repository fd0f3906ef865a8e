/*
 * Two shipment kinds, each holding a string resource id from the shared translations R class.
 */
package com.zendeno.ost.data

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class ShipmentType(@StringRes val stringRes: Int) {
    Domestic(R.string.ost_se_letter_code_list_domestic),
    International(R.string.ost_se_letter_code_list_international)
}
