/*
 * Bundles an item identifier, the locker data model, and the SydaTix mode and type into one
 * immutable value that can be handed around as a unit.
 */
package com.zendeno.sydatix.v2.sesamwrapper

import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia

data class ObletiaWrapperManagerData(
    val itemId: ItemId,
    val obletiaDataModel: DataModelObletia,
    val sydaTixMode: SydaTixMode,
    val sydaTixType: SydaTixType,
)
