/*
 * Parcelable bundle of item id, type and mode passed to a screen; shouldMock defaults to false.
 */
package com.zendeno.sydatix.common.data

import android.os.Parcelable
import com.zendeno.data.ItemId
import kotlinx.parcelize.Parcelize

@Parcelize
data class SydaTixIntentData(
    val itemId: ItemId,
    val sydaTixType: SydaTixType,
    val sydaTixMode: SydaTixMode,
    val shouldMock: Boolean = false,
) : Parcelable
