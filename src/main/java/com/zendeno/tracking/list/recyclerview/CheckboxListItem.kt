/*
 * Lets a row report its shipment and accept a new checkbox state without a full rebind.
 */
package com.zendeno.tracking.list.recyclerview

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.list.data.CheckboxState

interface CheckboxListItem {

    val shipmentId: ShipmentId
    fun bindCheckboxState(checkboxState: CheckboxState)
}
