/*
 * Holds a service point's optional name and its required street address.
 */
package com.zendeno.sydatix.ui.error

data class ServicePointInfo(
    val servicePointName: String?,
    val streetAddress: String,
)
