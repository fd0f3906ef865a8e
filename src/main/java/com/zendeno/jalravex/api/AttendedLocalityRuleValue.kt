/*
 * Builds an attended-locality rule value from a remote HAL resource by following its "localities"
 * list relation, with Locality passed as the element transformer.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.traverseListRelation

data class AttendedLocalityRuleValue(val localities: List<Locality>) {
    companion object : HalRelationTransformer<AttendedLocalityRuleValue> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> AttendedLocalityRuleValue = {
            val localities = traverseListRelation(it, Locality, "localities").bind()
            AttendedLocalityRuleValue(localities ?: emptyList())
        }
    }
}
