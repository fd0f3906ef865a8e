/*
 * Checks whether either of two payment apps is installed by passing its fixed application ID to
 * the imported installed-app check on a Context.
 */
package com.zendeno.payments

import android.content.Context
import app.util.isAppInstalled as isApplicationInstalled

object PaymentUtils {

    const val MOBILE_PAY_APPLICATION_ID = "dk.danskebank.mobilepay"
    const val SWISH_APPLICATION_ID = "se.bankgirot.swish"

    fun isMobilePayInstalled(context: Context) = context.isApplicationInstalled(MOBILE_PAY_APPLICATION_ID)
    fun isSwishInstalled(context: Context) = context.isApplicationInstalled(SWISH_APPLICATION_ID)
}
