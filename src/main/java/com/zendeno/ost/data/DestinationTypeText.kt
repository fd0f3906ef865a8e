package com.zendeno.ost.data

import android.content.Context
import app.resources2.StringIds

/**
 * API-provided types show their raw value untranslated; only SendHome uses a localized string.
 */
fun OstSeDestinationType.destinationTypeLabel(context: Context): String {
    return when (this) {
        is OstSeDestinationType.ApiValue -> value
        OstSeDestinationType.SendHome -> context.getString(StringIds.ost_se_product_detail_delivery_type_value_send_home)
    }
}
