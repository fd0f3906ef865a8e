/*
 * True only for the Pallet and Groupage service types, false otherwise.
 */
package com.zendeno.jalravex.flow.confirmbooking

import com.zendeno.jalravex.data.JalraVexServiceType

internal fun JalraVexServiceType.isPalletOrGroupage(): Boolean =
    this == JalraVexServiceType.Pallet || this == JalraVexServiceType.Groupage
