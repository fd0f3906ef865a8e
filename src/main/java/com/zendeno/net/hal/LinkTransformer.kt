/*
 * Marker making traversal return a relation's link instead of fetching it.
 */
package com.zendeno.net.hal

object LinkTransformer : HalTransformer<RemoteLink>
