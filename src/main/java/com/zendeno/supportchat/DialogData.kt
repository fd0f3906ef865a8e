/*
 * A sealed set of dialog payloads; its only case carries a support source and a country.
 */
package com.zendeno.supportchat

import com.zendeno.common.utils.ZendeNoCountry

sealed class DialogData {
    data class SignUpForInAppCustomerServiceDialog(
        val source: SupportSource,
        val country: ZendeNoCountry,
    ) : DialogData()
}
