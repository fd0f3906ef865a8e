/*
 * Turns a remote HAL resource into a list of return instruction types. The companion's transformer
 * follows the returnInstructions list relation, decodes each linked item with
 * ModeOfReturnInstruction, and maps its modeOfReturn string to an InstructionType.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.traverseListRelation
import com.zendeno.jalravex.data.InstructionType

data class SmallReturnInstructions(
    val instructions: List<InstructionType>
) {
    companion object : HalRelationTransformer<SmallReturnInstructions> {
        override val transformer: suspend (HalScope, RemoteHalResource) -> SmallReturnInstructions = { scope, it ->

            // A missing relation is treated as an empty list of instructions
            val instructions = scope.bind(scope.traverseListRelation(it, ModeOfReturnInstruction, "returnInstructions"), )
                ?: emptyList()

            SmallReturnInstructions(
                instructions = instructions.map {
                    // Only these two exact strings are accepted. Any other value, including a case
                    // variant, throws and aborts the whole transform rather than being skipped.
                    when (it.modeOfReturn) {
                        "pickupFromSender" -> InstructionType.PICKUP_FROM_SENDER
                        "returnToServicePoint" -> InstructionType.RETURN_TO_SERVICE_POINT
                        else -> throw IllegalArgumentException("Unknown modeOfReturn: ${it.modeOfReturn}")
                    }
                }
            )
        }
    }
}
