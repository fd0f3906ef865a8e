/*
 * Wraps a resource's embedded "localities" list, built through the LocalityNode factory, and maps
 * it to domain Locality values. A null embedded load yields an empty list, and toLocalities keeps
 * only entries whose translation can be selected.
 */
package com.zendeno.flex.network.nodes

import app.errorreporting.ErrorUtils
import app.errors.selectTranslation
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import com.zendeno.flex.network.Locality

data class LocalityValuesNode(
    val localities: List<LocalityNode>
) {
    fun toLocalities(): List<Locality> {
        return localities.mapNotNull {
            val textTranslation = it.textTranslation.selectTranslation()
            // A locality with no selectable translation is reported and dropped, so three nodes
            // with one missing a translation yield two localities.
            if (textTranslation == null) {
                ErrorUtils.reportError(IllegalStateException("Flex translation missing for locality ${it.data.localityId}"))
                null
            } else {
                Locality(it.data.localityId, textTranslation, it.data.highlighted)
            }
        }.toList()
    }

    companion object : NodeFactory<LocalityValuesNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = nodeContext.loader(resource)

        val loader: suspend NodeContext.(RemoteHalResource) -> LocalityValuesNode = { resource ->
            LocalityValuesNode(
                localities = loadEmbeddedList(this, resource, LocalityNode, "localities").execute() ?: emptyList()
            )
        }
    }
}
