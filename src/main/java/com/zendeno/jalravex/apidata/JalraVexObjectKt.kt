package com.zendeno.jalravex.apidata

import com.zendeno.jalravex.data.InstructionType
import com.zendeno.jalravex.data.instructionType

/** True when the shipment already has a booked pickup, which a new booking then reschedules. */
val JalraVexObject.hasPreviousSelection: Boolean
    get() = latestSelection != null

/** The kinds of return the instructions offer, each once, in the order they first appear. */
val JalraVexObject.instructionTypes: List<InstructionType>
    get() = returnInstructions.map { it.instructionType }.distinct()
