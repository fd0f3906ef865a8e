/*
 * Collects the ReturnInstruction entries reached through a HAL resource's "returnInstructions"
 * list relation, converting each one with ReturnInstruction's transformer.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.traverseListRelation

data class ReturnInstructions(
    val instructions: List<ReturnInstruction>,
) {
    companion object: HalRelationTransformer<ReturnInstructions> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> ReturnInstructions = { resource ->
            val instructions = bind(traverseListRelation(resource, ReturnInstruction, "returnInstructions")).orEmpty()
            ReturnInstructions(instructions.filterNotNull())
        }
    }
}
