/*
 * Holds the packing screen state, with Parcel and an empty Uri as defaults.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import com.zendeno.jalravex.data.JalraVexServiceType

data class JalraVexPackingInstructionsViewState(
    val type: JalraVexServiceType = JalraVexServiceType.Parcel,
    val packingInstructionsUrl: Uri = Uri.EMPTY,
)
