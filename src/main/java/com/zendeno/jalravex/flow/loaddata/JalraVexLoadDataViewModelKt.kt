package com.zendeno.jalravex.flow.loaddata

import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.apidata.instructionTypes
import com.zendeno.jalravex.data.InstructionType
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.flow.JalraVexScreen

// If there is one instruction and it is of type JalraVexFromSender, show the time slot selection screen directly
internal fun JalraVexObject.initialScreen(): JalraVexScreen =
    if (returnInstructions.size == 1 && returnInstructions.first() is JalraVexInstruction.JalraVexFromSender) {
        // A single instruction of the pickup from sender type skips the instruction choice.
        JalraVexScreen.TimeSlotSelection
    } else if (instructionTypes.size == 1 && instructionTypes.first() == InstructionType.PICKUP_FROM_SENDER) {
        JalraVexScreen.TimeSlotSelection
    } else JalraVexScreen.ReturnInstructions
