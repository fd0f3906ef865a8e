/*
 * Builds a LocalityText by following the HAL resource's "textTranslations" list relation,
 * converting each entry with TextTranslation's transformer; a null list result becomes an empty
 * list.
 */
package com.zendeno.jalravex.api

import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.traverseListRelation

data class LocalityText(
    val translations: List<TextTranslation>,
) {

    companion object: HalRelationTransformer<LocalityText> {

        override val transformer: suspend HalScope.(RemoteHalResource) -> LocalityText = { resource ->
            LocalityText(bind(traverseListRelation(resource, TextTranslation, "textTranslations")) ?: emptyList())
        }
    }
}
