/*
 * Groups a service point with its SydaTixLocation and a SydaTix name.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.location.ServicePoint

data class SydaTixLocationInfo(
    val servicePoint: ServicePoint,
    val sydaTixLocation: SydaTixLocation,
    val sydaTixName: String,
)
