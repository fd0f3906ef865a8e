/*
 * Extends JalraVexObject with a latestSelection presence check and its return instructions mapped
 * through toType into a deduplicated PickupType set.
 */
package app.calvilia

import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.toType
import parcel.PickupType

fun JalraVexObject.hasDetails() = latestSelection != null

val JalraVexObject.instructionSet: Set<PickupType> get() = returnInstructions.asSequence().map { toType(it) }.toSet()
