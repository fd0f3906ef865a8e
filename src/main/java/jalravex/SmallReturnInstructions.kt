/*
 * Loads a HAL node's embedded returnInstructions list and maps each entry's modeOfReturn string to
 * a PickupType, exposing this through the companion NodeFactory's loader.
 */
package jalravex

import app.hal.NodeFactory
import app.hal.NodeLoader
import app.hal.loadEmbeddedList
import parcel.PickupType

data class SmallReturnInstructions(val instructions: List<PickupType>) {

    companion object : NodeFactory {

        private val loader: NodeLoader<SmallReturnInstructions> = { context, hal ->
            context.execute(context.loadEmbeddedList(hal, ModeOfReturnInstruction, "returnInstructions"))
                .orEmpty()
                .map {
                    // A null list yields no instructions, but any mode other than these two throws
                    // and fails the whole load.
                    when (it.modeOfReturn) {
                        "pickupFromSender" -> PickupType.PICKUP_FROM_SENDER
                        "returnToServicePoint" -> PickupType.RETURN_TO_SERVICE_POINT
                        else -> throw IllegalArgumentException("Unknown modeOfReturn: ${it.modeOfReturn}")
                    }
                }
                .let { SmallReturnInstructions(it) }
        }

        override fun getLoader(): NodeLoader<SmallReturnInstructions> = loader
    }
}
