/*
 * Converts an embedded or fetched resource into T inside a HalScope.
 */
package com.zendeno.net.hal

interface HalRelationTransformer<out T> : HalTransformer<T> {
    val transformer: suspend HalScope.(RemoteHalResource) -> T
}
