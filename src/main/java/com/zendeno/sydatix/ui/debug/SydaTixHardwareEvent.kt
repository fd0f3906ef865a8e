/*
 * Contract shared by every debug event: a numeric status code and a label.
 */
package com.zendeno.sydatix.ui.debug

interface SydaTixHardwareEvent {
    val sydatixStatusCode: Int
    val name: String
}
