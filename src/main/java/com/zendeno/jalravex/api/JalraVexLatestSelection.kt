/*
 * Reads the latest return selection from a HAL resource by resolving its required
 * returnInstruction relation with ReturnInstruction's transformer and wrapping the result.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink

internal data class JalraVexLatestSelection(
    val latestSelection: ReturnInstruction.PickupFromSender
) {
    internal companion object : HalRelationTransformer<JalraVexLatestSelection> {
        /**
         * The cast accepts only a pickup-from-sender instruction, so any other kind or a null
         * binding throws an exception instead of producing a selection.
         */
        override val transformer: suspend (HalScope, RemoteHalResource) -> JalraVexLatestSelection = { halScope, resource ->
            val selection = halScope.bind(
                halScope.getToOneRelation(
                    resource = resource,
                    selfLink = RemoteLink::class,
                    embeddedTransformer = ReturnInstruction.Companion,
                    name = JalraVexRelation.RETURN_INSTRUCTION,
                    isRequired = true
                )
            ) as ReturnInstruction.PickupFromSender

            JalraVexLatestSelection(
                latestSelection = selection
            )
        }
    }
}
