@file:JvmName("InstructionTypeKt")

package com.zendeno.jalravex.data

/**
 * Exhaustive over both instruction kinds, so a new JalraVexInstruction subtype fails to
 * compile until it is mapped here.
 */
val JalraVexInstruction.instructionType: InstructionType
    get() = when (this) {
        JalraVexInstruction.ReturnToServicePoint -> InstructionType.RETURN_TO_SERVICE_POINT
        is JalraVexInstruction.JalraVexFromSender -> InstructionType.PICKUP_FROM_SENDER
    }
