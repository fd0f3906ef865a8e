/*
 * Screen state pairing a parcel type with a packing instructions link.
 */
package app.jalravex.packing

import android.net.Uri
import parcel.ParcelType

data class JalraVexPackingInstructionsViewState(
    val type: ParcelType = ParcelType.Parcel,
    val packingInstructionsUrl: Uri = Uri.EMPTY
)
