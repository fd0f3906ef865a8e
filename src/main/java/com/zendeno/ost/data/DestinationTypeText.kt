/*
 * Gives display text for a destination type: API values pass through unchanged, and send-home
 * reads a translated string.
 */
package com.zendeno.ost.data

import android.content.Context
import com.zendeno.common.translations.R.string as StringIds

fun OstSeDestinationType.destinationTypeLabel(context: Context): String {
    return when (this) {
        is OstSeDestinationType.ApiValue -> value
        OstSeDestinationType.SendHome -> context.getString(StringIds.ost_se_product_detail_delivery_type_value_send_home)
    }
}
