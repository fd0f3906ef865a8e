/*
 * Describes a dialog to show, here signing up for in-app customer service with a source and
 * country.
 */
package com.zendeno.supportdk

import com.zendeno.common.utils.ZendeNoCountry

sealed class DialogData {
    data class SignUpForInAppCustomerServiceDialog(
        val source: SupportSource,
        val country: ZendeNoCountry,
    ) : DialogData()
}
