/*
 * Loads a SmallJalraVexRoot from a HAL resource by resolving two values: return instructions and
 * the latest pickup selection. Each value goes through the same four-way choice: a loader applied
 * to inline data, the embedded link returned as is, a fetch of the embedded link's href followed
 * by the loader, or null. Every result passes through context.bind inside context.buildResult, so
 * a fetch Failure is handed on rather than thrown here. Optional instructions are read only when
 * the required ones come back null.
 */
package jalravex

import com.zendeno.net.hal.RemoteLink
import app.dispatch.ApiResult
import app.hal.NodeExecutor
import app.hal.RemoteHalRequest
import app.hal.RemoteHalResource

/**
 * Both fields are nullable; each is null when none of the branches below produced a value for it.
 */
data class SmallJalraVexRoot(
    val returnInstructions: SmallReturnInstructions?,
    val latestSelection: ReturnMode.PickupFromSender?
) {
    companion object {
        // Each part is built from the resource's data when present, otherwise fetched through its link.
        suspend fun loadSmallJalraVexRoot(executor: NodeExecutor, resource: RemoteHalResource): ApiResult<SmallJalraVexRoot> {
            // Only the executor is supplied; fetches below resolve their hrefs against this
            // request's baseUrl.
            val context = RemoteHalRequest(null, executor, null)
            return context.buildResult {
                // The loader may be null; then the inline and fetch branches are skipped, and
                // unless the RemoteLink branch applies the value is null.
                val requiredLoader = SmallReturnInstructions.loader
                val requiredReturnInstructions = context.bind(
                    if (resource.data.containsKey("requiredReturnInstructions") && requiredLoader != null) {
                        // Inline data is checked first, so it wins when a key appears in both data
                        // and embedded.
                        ApiResult.Success(requiredLoader.create(context, resource.data.getValue("requiredReturnInstructions")))
                    } else if (resource.embedded.containsKey("requiredReturnInstructions") && SmallReturnInstructions::class.java == RemoteLink::class.java) {
                        ApiResult.Success(resource.embedded["requiredReturnInstructions"]!!.link)
                    } else if (resource.embedded.containsKey("requiredReturnInstructions") && requiredLoader != null) {
                        // A fetch Failure is passed to bind unchanged; on Success the fetched body
                        // goes through the same loader as inline data.
                        when (val fetched = context.executor.fetch(resource.embedded.getValue("requiredReturnInstructions").link.href, context.baseUrl)) {
                            is ApiResult.Failure -> fetched
                            is ApiResult.Success -> ApiResult.Success(requiredLoader.create(context, fetched.value))
                        }
                    } else {
                        ApiResult.Success(null)
                    }
                ) as SmallReturnInstructions?
                val returnInstructions = requiredReturnInstructions ?: run {
                    val optionalLoader = SmallReturnInstructions.loader
                    context.bind(
                        if (resource.data.containsKey("optionalReturnInstructions") && optionalLoader != null) {
                            ApiResult.Success(optionalLoader.create(context, resource.data.getValue("optionalReturnInstructions")))
                        } else if (resource.embedded.containsKey("optionalReturnInstructions") && SmallReturnInstructions::class.java == RemoteLink::class.java) {
                            ApiResult.Success(resource.embedded["optionalReturnInstructions"]!!.link)
                        } else if (resource.embedded.containsKey("optionalReturnInstructions") && optionalLoader != null) {
                            when (val fetched = context.executor.fetch(resource.embedded.getValue("optionalReturnInstructions").link.href, context.baseUrl)) {
                                is ApiResult.Failure -> fetched
                                is ApiResult.Success -> ApiResult.Success(optionalLoader.create(context, fetched.value))
                            }
                        } else {
                            ApiResult.Success(null)
                        }
                    ) as SmallReturnInstructions?
                }
                val selectionLoader = JalraVexLatestSelection.loader
                // Same four-way resolution keyed by latestSelection; only the loaded object's
                // selection field is kept, so a null object gives a null latestSelection.
                val latestSelection = context.bind(
                    if (resource.data.containsKey("latestSelection") && selectionLoader != null) {
                        ApiResult.Success(selectionLoader.create(context, resource.data.getValue("latestSelection")))
                    } else if (resource.embedded.containsKey("latestSelection") && JalraVexLatestSelection::class.java == RemoteLink::class.java) {
                        ApiResult.Success(resource.embedded["latestSelection"]!!.link)
                    } else if (resource.embedded.containsKey("latestSelection") && selectionLoader != null) {
                        when (val fetched = context.executor.fetch(resource.embedded.getValue("latestSelection").link.href, context.baseUrl)) {
                            is ApiResult.Failure -> fetched
                            is ApiResult.Success -> ApiResult.Success(selectionLoader.create(context, fetched.value))
                        }
                    } else {
                        // With neither a data key nor an embedded key, the part resolves to null
                        // instead of failing.
                        ApiResult.Success(null)
                    }
                ) as JalraVexLatestSelection?
                SmallJalraVexRoot(returnInstructions = returnInstructions, latestSelection = latestSelection?.selection)
            }
        }
    }
}
