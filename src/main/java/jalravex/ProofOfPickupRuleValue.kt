/*
 * Builds a ProofOfPickupRuleValue from a resource whose body parses as RuleData, keeping that
 * body's list of Boolean values.
 */
package jalravex

import app.hal.NodeFactory
import hal.NodeLoader
import hal.parseAs
import kotlinx.serialization.Serializable

data class ProofOfPickupRuleValue(
    val proofOfPickupRequiredPossibleValues: List<Boolean>,
) {

    @Serializable
    data class RuleData(
        val values: List<Boolean>,
    )

    companion object : NodeFactory {
        /**
         * context.execute unwraps the parse result, and the values list is passed through
         * unchanged, with order and duplicates kept.
         */
        private val loader: NodeLoader<ProofOfPickupRuleValue> = { context, resource ->
            val data = context.execute(resource.parseAs<RuleData>())

            ProofOfPickupRuleValue(data.values)
        }
        override fun getLoader(): NodeLoader<ProofOfPickupRuleValue> {
            return loader
        }
    }
}
