/*
 * Holds the terms link and the not-accepted error flag.
 */
package app.flex.delivery

import com.zendeno.net.hal.RemoteLink

data class TermsAndConditionData(
    val link: RemoteLink,
    val showErrorTermsAndConditionsNotAccepted: Boolean,
)
