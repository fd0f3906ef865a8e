/*
 * Loads the embedded "returnInstructions" list of a resource as DriverInstruction values and wraps
 * it in ReturnInstructions; the companion hands out this loader as its NodeFactory.
 */
package jalravex

import app.hal.NodeFactory
import hal.NodeLoader
import hal.loadEmbeddedList

data class ReturnInstructions(
    val instructions: List<DriverInstruction>,
) {

    companion object : NodeFactory {
        private val loader: NodeLoader<ReturnInstructions> = { context, resource ->
            val key = "returnInstructions"
            val result = loadEmbeddedList(context, resource, DriverInstruction.Factory, key)
            val instructions = context.execute(result)

            ReturnInstructions(
                instructions = instructions.orEmpty().toList(),
            )
        }

        override fun getLoader():  NodeLoader<ReturnInstructions> {
            return loader
        }
    }

}
