/*
 * Builds a LocalityRuleValue by resolving the "localities" list relation of a HAL resource, with
 * Locality's transformer applied to each entry. When the bound list is null, the result holds an
 * empty list.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalRelationTransformerMethod
import com.zendeno.net.hal.traverseListRelation

data class LocalityRuleValue(
        val localities: List<Locality>
) {
    companion object : HalRelationTransformer<LocalityRuleValue> {

        override val transformer: HalRelationTransformerMethod<LocalityRuleValue> = { scope, resource ->
            with(scope) {
                LocalityRuleValue(
                        scope.traverseListRelation(resource, Locality, "localities").bind().orEmpty()
                )
            }
        }
    }
}
