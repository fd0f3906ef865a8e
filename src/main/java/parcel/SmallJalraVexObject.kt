/*
 * Input read by toJalraVexData, where the instruction type set and optional sender time slot
 * together choose the ServicePointAction.
 */
package parcel

import android.net.Uri
import com.zendeno.jalravex.data.InstructionType
import com.zendeno.jalravex.data.JalraVexTimeSlot

data class SmallJalraVexObject(
    val instructionTypes: Set<InstructionType>,
    val pickupFromSenderTimeSlot: JalraVexTimeSlot?,
    val selectedLocality: String?,
    val selectedAccessCode: String?,
    val proofOfPickupRequired: Boolean,
    val cancellationLink: Uri?
)
