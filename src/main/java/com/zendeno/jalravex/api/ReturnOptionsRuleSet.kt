/*
 * Builds a ReturnOptionsRuleSet from a HAL resource: the schema comes from a required single
 * relation decoded by Schema's transformer, and the rules come from a list relation decoded by
 * Rule's transformer.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.traverseListRelation

data class ReturnOptionsRuleSet(
    val schema: Schema,
    val rules: List<Rule>
) {
    internal companion object : HalRelationTransformer<ReturnOptionsRuleSet> {
        /**
         * A null schema binding makes requireNotNull throw IllegalArgumentException, while a
         * missing rules list becomes empty and null entries drop out, so [r1, null, r2] yields
         * [r1, r2].
         */
        override val transformer: suspend (HalScope, RemoteHalResource) -> ReturnOptionsRuleSet = { halScope, resource ->
            val schema: Schema? = halScope.bind(
                halScope.getToOneRelation(
                    resource = resource,
                    selfLink = RemoteLink::class,
                    embeddedTransformer = Schema.Companion,
                    name = JalraVexRelation.SCHEMA,
                    isRequired = true
                )
            )
            val rules: List<Rule>? = halScope.bind(
                halScope.traverseListRelation(resource, Rule.Companion, JalraVexRelation.RULES)
            )

            ReturnOptionsRuleSet(
                schema = requireNotNull(schema),
                rules = rules?.filterNotNull() ?: emptyList()
            )
        }
    }
}
