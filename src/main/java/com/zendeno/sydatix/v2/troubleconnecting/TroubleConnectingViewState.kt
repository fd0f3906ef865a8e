/*
 * All fields start null until the view model fills them.
 */
package com.zendeno.sydatix.v2.troubleconnecting

data class TroubleConnectingViewState(
    val boxName: String? = null,
    val supportPhoneNumber: String? = null,
    val isConnected: Boolean? = null,
)
