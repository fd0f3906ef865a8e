/*
 * Loads the embedded heavyItemHandlings list into HeavyItemNode values and turns them into
 * HeavyItem objects. The companion factory delegates to the private loader, and toHeavyItems then
 * picks one translation per item and pairs it with that item's handling id.
 */
package com.zendeno.flex.network.nodes

import app.errorreporting.reportError
import app.errors.selectTranslation
import app.hal.NodeFactory
import app.hal.NodeContext
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import com.zendeno.flex.network.HeavyItem

data class HeavyItemValuesNode(
    val heavyItems: List<HeavyItemNode>
) {
    // Items without a usable translation are reported and skipped
    fun toHeavyItems(): List<HeavyItem> {
        return heavyItems.mapNotNull {
            val translations = it.textTranslation

            val text = translations.selectTranslation()
            if (text == null) {
                // The exception carries the handling id for reporting and is never thrown, so one
                // bad item does not fail the whole list.
                IllegalStateException("Flex translation missing for heavyItem ${it.data.heavyItemHandlingId}")
                    .reportError()
                // This leaves only the lambda, not toHeavyItems, and mapNotNull drops the null
                // entry.
                return@mapNotNull null
            }

            HeavyItem(it.data.heavyItemHandlingId, text)
        }.toList()
    }

    companion object : NodeFactory<HeavyItemValuesNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = HeavyItemValuesLoader(nodeContext, resource)
    }
}

private suspend fun HeavyItemValuesLoader(ctx: NodeContext, resource: RemoteHalResource): HeavyItemValuesNode {
    val rawHeavyItems = with(ctx) { loadEmbeddedList(ctx, resource, HeavyItemNode, "heavyItemHandlings").execute() }
    // A missing list gives a node with no items, so toHeavyItems returns an empty list.
    return HeavyItemValuesNode(rawHeavyItems ?: emptyList())
}
