/*
 * Assembles a FlexParcelLockerErrorTree from a HAL resource in three steps run in order:
 * shortErrorText, then errorText, then faults. Both texts use the same resolution, built on one
 * RemoteHalRequest that carries the path and executor for parsing, fetching and unwrapping. Fault
 * decoding is best-effort, while a BindThrowable anywhere in the try block makes the whole call
 * return request.error.
 */
package app.errors

import app.dispatch.ApiResult
import app.hal.NodeExecutor
import app.hal.RemoteHalRequest
import app.hal.RemoteHalResource
import com.zendeno.common.either.BindThrowable
import com.zendeno.net.hal.RemoteLink

/**
 * Every part is nullable: an absent text link, or faults that are missing or fail to decode,
 * leaves that field null.
 */
data class FlexParcelLockerErrorTree(
    val shortErrorText: ShortErrorText?,
    val errorText: ErrorText?,
    val faults: List<Fault>?
) {
    companion object {
        suspend fun parseErrorTree(
            executor: NodeExecutor,
            path: String,
            resource: RemoteHalResource
        ): ApiResult<FlexParcelLockerErrorTree> {
            val request = RemoteHalRequest(path, executor)

            return try {
                // Embedded resources are parsed directly; linked ones are fetched first and then parsed.
                val shortErrorTextParser = ShortErrorTextLoader
                // Branches are tried top-down, so an embedded copy wins over a link. Example: with
                // no embedded entry but a shortErrorText link, the link branch applies only if
                // ShortErrorText is the RemoteLink class itself; otherwise the null branch is
                // skipped because the link exists, and the href is fetched.
                val shortErrorTextResult: ApiResult<Any?> = when {
                    "shortErrorText" in resource._embedded && shortErrorTextParser != null -> {
                        val shortErrorEmbedded = resource._embedded.getValue("shortErrorText")
                        ApiResult.Success(shortErrorTextParser.create(request, shortErrorEmbedded))
                    }
                    "shortErrorText" in resource._links && ShortErrorText::class.java == RemoteLink::class.java -> {
                        val link = resource._links["shortErrorText"]!!.link
                        ApiResult.Success(link)
                    }
                    "shortErrorText" !in resource._links || shortErrorTextParser == null -> ApiResult.Success(null)
                    else -> {
                        // The href is fetched relative to request.path; a Failure is passed on
                        // unchanged instead of being parsed.
                        val fetched = request.halApiService.fetch(
                            resource._links.getValue("shortErrorText").link.href,
                            request.path
                        )
                        when (fetched) {
                            is ApiResult.Failure -> fetched
                            is ApiResult.Success -> ApiResult.Success(
                                shortErrorTextParser.create(request, fetched.value as RemoteHalResource)
                            )
                        }
                    }
                }
                // The result is unwrapped within the request's scope and cast to ShortErrorText?,
                // so a null result stays null.
                val shortErrorText = with(request) { shortErrorTextResult.execute() } as ShortErrorText?

                val errorTextParser = ErrorTextFetcher
                // Same resolution order as for shortErrorText, using the errorText keys and
                // ErrorTextFetcher.
                val errorTextResult: ApiResult<Any?> = when {
                    "errorText" in resource._embedded && errorTextParser != null -> {
                        val errorTextEmbedded = resource._embedded.getValue("errorText")
                        ApiResult.Success(errorTextParser.create(request, errorTextEmbedded))
                    }
                    "errorText" in resource._links && ErrorText::class.java == RemoteLink::class.java -> {
                        val link = resource._links["errorText"]!!.link
                        ApiResult.Success(link)
                    }
                    "errorText" !in resource._links || errorTextParser == null -> ApiResult.Success(null)
                    else -> {
                        val fetched = request.halApiService.fetch(
                            resource._links.getValue("errorText").link.href,
                            request.path
                        )
                        when (fetched) {
                            is ApiResult.Failure -> fetched
                            is ApiResult.Success -> ApiResult.Success(
                                errorTextParser.create(request, fetched.value as RemoteHalResource)
                            )
                        }
                    }
                }
                val errorText = with(request) { errorTextResult.execute() } as ErrorText?

                val faults: List<Fault>? = runCatching { resource.parseFaults() }.getOrNull()

                ApiResult.Success(
                    FlexParcelLockerErrorTree(
                        shortErrorText = shortErrorText,
                        errorText = errorText,
                        faults = faults
                    )
                )
            } catch (e: BindThrowable) {
                // A failed bind short-circuits to the failure recorded by the request.
                request.error
            }
        }
    }
}
