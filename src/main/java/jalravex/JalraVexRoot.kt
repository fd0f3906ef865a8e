/*
 * Builds a JalraVexRoot from a HAL resource by resolving three parts at the same time inside one
 * coroutine scope: two ReturnInstructions and a latest selection. Each part goes through the same
 * three-way choice. If the resource embeds it and a decoder exists, the embedded entry is decoded;
 * otherwise, if a link is present, the link is followed and the fetched resource is decoded;
 * otherwise the part is left null. All three async blocks share one RemoteHalRequest and pass
 * every outcome through its complete method. A BindThrowable raised during resolution is turned
 * into the request's failure result.
 */
package jalravex

import com.zendeno.common.either.BindThrowable
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RemoteLinkWrapper
import app.dispatch.ApiResult
import app.hal.NodeExecutor
import app.hal.RemoteHalRequest
import app.hal.RemoteHalResource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Any field can be null: load leaves a part null when neither a decodable embedded entry nor a
 * usable link exists for it.
 */
data class JalraVexRoot(
    val requiredReturnInstructions: ReturnInstructions?,
    val optionalReturnInstructions: ReturnInstructions?,
    val latestSelection: ReturnMode?,
) {
    companion object {
        /**
         * Returns Success only after all three parts have resolved; fetches go through the given
         * executor and the request's path.
         */
        suspend fun load(
            executor: NodeExecutor,
            resource: RemoteHalResource,
        ): ApiResult<JalraVexRoot> {
            // One request object is shared by all three concurrent blocks, so its executor and
            // path serve every fetch.
            val request = RemoteHalRequest(null, executor, null)

            // A failed bind anywhere below ends loading with the request's failure result
            return try {
                // coroutineScope returns only when every async child is done, and a child that
                // throws cancels its siblings before the exception reaches the catch below.
                ApiResult.Success(coroutineScope {
                    // Each part is taken from the embedded resources first, else fetched through its link
                    val requiredReturnInstructions = async {
                        // The loader is read once into a local, so the compiler knows it is
                        // non-null in the embedded branch, which is reached only when loader !=
                        // null.
                        val loader = ReturnInstructions.loader
                        if (!resource.embedded.containsKey("requiredReturnInstructions") || loader == null) {
                            // Hands back the raw first link instead of a decoded object; this
                            // branch is taken only when the part's class is exactly RemoteLink.
                            if (resource.links.containsKey("requiredReturnInstructions") && ReturnInstructions::class.java == RemoteLink::class.java) {
                                request.complete(
                                    ApiResult.Success(
                                        resource.links["requiredReturnInstructions"]!!.firstLink
                                    )
                                )
                            } else if (resource.links.containsKey("requiredReturnInstructions") && loader != null) {
                                // Follows the first link's href. A Failure goes to complete
                                // unchanged, while a Success body is cast to RemoteHalResource and
                                // decoded by the loader.
                                when (val fetched = request.executor.fetch(
                                    resource.links.getValue("requiredReturnInstructions").firstLink.href,
                                    request.path
                                )) {
                                    is ApiResult.Failure -> request.complete(fetched)
                                    is ApiResult.Success -> request.complete(
                                        ApiResult.Success(
                                            loader.fetcher(request, fetched.value as RemoteHalResource)
                                        )
                                    )
                                }
                            } else {
                                // For example, a resource with no "requiredReturnInstructions" key
                                // under either embedded or links ends up here, so the field
                                // becomes null.
                                request.complete(ApiResult.Success<ReturnInstructions?>(null))
                            }
                        } else {
                            // Embedded data wins even when a link with the same name also exists;
                            // no fetch is made in that case.
                            val key = loader.fetcher(
                                request,
                                resource.embedded.getValue("requiredReturnInstructions")
                            )
                            request.complete(ApiResult.Success(key))
                        }
                    }
                    // Same resolution as the block above, keyed by "optionalReturnInstructions",
                    // and it runs concurrently with the other two.
                    val optionalReturnInstructions = async {
                        val loader = ReturnInstructions.loader
                        if (!resource.embedded.containsKey("optionalReturnInstructions") || loader == null) {
                            if (resource.links.containsKey("optionalReturnInstructions") && ReturnInstructions::class.java == RemoteLink::class.java) {
                                request.complete(
                                    ApiResult.Success(
                                        resource.links["optionalReturnInstructions"]!!.firstLink
                                    )
                                )
                            } else if (resource.links.containsKey("optionalReturnInstructions") && loader != null) {
                                when (val fetched = request.executor.fetch(
                                    resource.links.getValue("optionalReturnInstructions").firstLink.href,
                                    request.path
                                )) {
                                    is ApiResult.Failure -> request.complete(fetched)
                                    is ApiResult.Success -> request.complete(
                                        ApiResult.Success(
                                            loader.fetcher(request, fetched.value as RemoteHalResource)
                                        )
                                    )
                                }
                            } else {
                                request.complete(ApiResult.Success<ReturnInstructions?>(null))
                            }
                        } else {
                            val key = loader.fetcher(
                                request,
                                resource.embedded.getValue("optionalReturnInstructions")
                            )
                            request.complete(ApiResult.Success(key))
                        }
                    }
                    val latestSelection = async {
                        // Latest selection is decoded as a JalraVexLatestSelection wrapper, and
                        // only its latestSelection value is kept in the root.
                        val selectionProvider = JalraVexLatestSelection.selectionProvider
                        if (!resource.embedded.containsKey("latestSelection") || selectionProvider == null) {
                            if (resource.links.containsKey("latestSelection") && JalraVexLatestSelection::class.java == RemoteLink::class.java) {
                                request.complete(
                                    ApiResult.Success(
                                        resource.links["latestSelection"]!!.firstLink
                                    )
                                )
                            } else if (resource.links.containsKey("latestSelection") && selectionProvider != null) {
                                when (val fetched = request.executor.fetch(
                                    resource.links.getValue("latestSelection").firstLink.href,
                                    request.path
                                )) {
                                    is ApiResult.Failure -> request.complete(fetched)
                                    is ApiResult.Success -> request.complete(
                                        ApiResult.Success(
                                            selectionProvider.fetcher(request, fetched.value as RemoteHalResource)
                                        )
                                    )
                                }
                            } else {
                                // The explicit type argument keeps this null Success typed the
                                // same as the decoded branches.
                                request.complete(ApiResult.Success<JalraVexLatestSelection?>(null))
                            }
                        } else {
                            val key = selectionProvider.fetcher(
                                request,
                                resource.embedded.getValue("latestSelection")
                            )
                            request.complete(ApiResult.Success(key))
                        }
                    }
                    // Each await yields whatever complete returned, so the casts restore the part
                    // types. The safe call turns a missing selection into a null ReturnMode.
                    JalraVexRoot(
                        requiredReturnInstructions.await() as ReturnInstructions?,
                        optionalReturnInstructions.await() as ReturnInstructions?,
                        (latestSelection.await() as JalraVexLatestSelection?)?.latestSelection,
                    )
                })
            } catch (e: BindThrowable) {
                // The caller receives the request's failure result in place of a partially built
                // root.
                request.failure()
            }
        }
    }
}
