/*
 * Process-wide slot for one 3DS redirect: startThreeDs marks it pending and launches
 * ThreeDsActivity, which fills redirectResult, and reset clears both.
 */
package com.zendeno.adyen

import androidx.appcompat.app.AppCompatActivity

object ThreeDsRedirectState {

    var isPending = false
        private set

    var redirectResult: String? = null

    fun startThreeDs(activity: AppCompatActivity, threeDSData: ThreeDSAuthenticationInfo) {
        isPending = true
        activity.startActivity(ThreeDsActivity.createIntent(activity, threeDSData))
    }

    fun reset() {
        redirectResult = null
        isPending = false
    }
}
