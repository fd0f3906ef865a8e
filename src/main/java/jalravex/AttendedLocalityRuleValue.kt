/*
 * Builds an attended-locality rule value from a HAL resource by loading its embedded "localities"
 * list through the Locality factory and unwrapping the result with the node context.
 */
package jalravex

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

data class AttendedLocalityRuleValue(
    val localities: List<Locality>
) {
    companion object : NodeFactory {
        override val factory: suspend (NodeContext, RemoteHalResource) -> AttendedLocalityRuleValue = { context, resource ->
            val localities = context.execute(loadEmbeddedList(context, resource, Locality, "localities"))
            // Missing embedded localities are treated as none
            AttendedLocalityRuleValue(localities ?: emptyList())
        }
    }
}
