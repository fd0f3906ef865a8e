/*
 * Helpers for parsed HAL resources: testing whether a name has an embedded or link entry, and
 * building nodes from an embedded list concurrently.
 */
package app.hal

import app.dispatch.ApiResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal fun RemoteHalResource.hasResource(name: String): Boolean =
  this@hasResource._embedded.containsKey(name) ||
    this@hasResource._embeddedList.containsKey(name) ||
    this@hasResource._links.containsKey(name)

/**
 * An absent name gives Success(null), unlike a present empty list, which gives an empty list;
 * nodes are created in parallel async children, and awaitAll keeps the list order.
 */
internal suspend fun <T> loadEmbeddedList(
  nodeContext: NodeContext,
  resource: RemoteHalResource,
  nodeFactory: NodeFactory<T>,
  resourceName: String
): ApiResult<List<T>?> =
  coroutineScope {
    if (!resource._embeddedList.containsKey(resourceName)) {
      return@coroutineScope ApiResult.Success(null)
    }
    val results = resource._embeddedList.getValue(resourceName).map { embedding ->
      async {
        ApiResult.Success(nodeFactory.create(nodeContext, embedding))
      }
    }.awaitAll()
    // The first failed entry wins, otherwise all values are collected
    results.filterIsInstance<ApiResult.Failure>().firstOrNull()
      ?: ApiResult.Success(results.map { it.value })
  }
