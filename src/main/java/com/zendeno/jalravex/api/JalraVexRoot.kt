/*
 * Turns a fetched HAL resource into a JalraVexRoot holding two sets of return instructions and the
 * latest selection. buildTree resolves each relation in its own async coroutine inside one
 * coroutineScope, so the embedded data, links and network fetches for the three proceed
 * concurrently. Every branch yields an Either that is passed to bind inside the bindEither block
 * opened on an AuthScopeImpl. The root is assembled only after all three deferred values are
 * awaited. A relation the resource does not name at all ends as null rather than as an error.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.AuthScopeImpl
import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Each field is nullable because a relation missing from both _embedded and _links resolves to
 * Either.Success(null).
 */
data class JalraVexRoot(
    val requiredReturnInstructions: ReturnInstructions?,
    val optionalReturnInstructions: ReturnInstructions?,
    val latestSelection: ReturnInstruction?
) {

    companion object {

        // Each relation is taken from the embedded resources, from a plain link, or by fetching the linked resource.
        suspend fun buildTree(halApiService: HalApiService, resource: RemoteHalResource) = AuthScopeImpl(null, halApiService).bindEither {
            // coroutineScope does not return until all three async children finish, and a failure
            // in one child cancels the others.
            coroutineScope {
                val requiredReturnInstructions = async {
                    // The companion is checked against HalRelationTransformer before use, so only
                    // a companion implementing it can transform embedded or fetched data.
                    val returnInstTf = ReturnInstructions.Companion
                    bind(
                        if (resource._embedded.containsKey("requiredReturnInstructions") && returnInstTf is HalRelationTransformer<*>) {
                            val embeddedData = resource._embedded.getValue("requiredReturnInstructions")
                            // Embedded data is checked first, so a relation that is both embedded
                            // and linked is transformed locally with no network request.
                            Either.Success(returnInstTf.transformer(this@bindEither, embeddedData))
                        } else if (resource._links.containsKey("requiredReturnInstructions") && ReturnInstructions::class.java == RemoteLink::class.java) {
                            val rLink = resource._links["requiredReturnInstructions"]!!.link
                            Either.Success(rLink) as Either<ApiError, ReturnInstructions?>
                        } else if (resource._links.containsKey("requiredReturnInstructions") && returnInstTf is HalRelationTransformer<*>) {
                            val href = resource._links.getValue("requiredReturnInstructions").link.href
                            // This runs only when the relation is linked but not embedded. The
                            // href is fetched with authShipmentId, and an Either.Error from the
                            // fetch is handed to bind unchanged instead of being transformed.
                            when (val halRes = this@bindEither.halApiService.getHalResource(href, authShipmentId)) {
                                is Either.Error -> halRes
                                is Either.Success -> Either.Success(returnInstTf.transformer(this@bindEither, halRes.value))
                            }
                        } else {
                            // For example, a resource with neither an _embedded nor a _links entry
                            // for requiredReturnInstructions gives a null field here, not a
                            // failure.
                            Either.Success(null)
                        }
                    )
                }

                // This uses the same resolution as requiredReturnInstructions, keyed on
                // "optionalReturnInstructions", and runs alongside it.
                val optionalReturnInstructions = async {
                    val returnInstTf = ReturnInstructions.Companion
                    bind(
                        if (resource._embedded.containsKey("optionalReturnInstructions") && returnInstTf is HalRelationTransformer<*>) {
                            val embeddedData = resource._embedded.getValue("optionalReturnInstructions")
                            Either.Success(returnInstTf.transformer(this@bindEither, embeddedData))
                        } else if (resource._links.containsKey("optionalReturnInstructions") && ReturnInstructions::class.java == RemoteLink::class.java) {
                            val rLink = resource._links["optionalReturnInstructions"]!!.link
                            Either.Success(rLink) as Either<ApiError, ReturnInstructions?>
                        } else if (resource._links.containsKey("optionalReturnInstructions") && returnInstTf is HalRelationTransformer<*>) {
                            val href = resource._links.getValue("optionalReturnInstructions").link.href
                            when (val halRes = this@bindEither.halApiService.getHalResource(href, authShipmentId)) {
                                is Either.Error -> halRes
                                is Either.Success -> Either.Success(returnInstTf.transformer(this@bindEither, halRes.value))
                            }
                        } else {
                            Either.Success(null)
                        }
                    )
                }
                // latestSelection resolves through JalraVexLatestSelection's transformer, not
                // ReturnInstructions', but follows the same embedded, link, fetch order.
                val latestSelection = async {
                    val instTf = JalraVexLatestSelection.Companion
                    bind(
                        if (resource._embedded.containsKey("latestSelection") && instTf is HalRelationTransformer<*>) {
                            val embeddedData = resource._embedded.getValue("latestSelection")
                            Either.Success(instTf.transformer(this@bindEither, embeddedData))
                        } else if (resource._links.containsKey("latestSelection") && JalraVexLatestSelection::class.java == RemoteLink::class.java) {
                            val rLink = resource._links["latestSelection"]!!.link
                            Either.Success(rLink) as Either<ApiError, JalraVexLatestSelection?>
                        } else if (resource._links.containsKey("latestSelection") && instTf is HalRelationTransformer<*>) {
                            val href = resource._links.getValue("latestSelection").link.href
                            // A fetched latestSelection resource goes through
                            // JalraVexLatestSelection's transformer, and its result is unwrapped
                            // when the root is built.
                            when (val halRes = this@bindEither.halApiService.getHalResource(href, authShipmentId)) {
                                is Either.Error -> halRes
                                is Either.Success -> Either.Success(instTf.transformer(this@bindEither, halRes.value))
                            }
                        } else {
                            // An absent latestSelection yields null here, and the safe call on the
                            // awaited value keeps the root's field null.
                            Either.Success(null)
                        }
                    )
                }
                // Fields are filled from the three deferred results; latestSelection is unwrapped
                // from its JalraVexLatestSelection wrapper, so an absent relation stays null.
                JalraVexRoot(
                    requiredReturnInstructions.await(),
                    optionalReturnInstructions.await(),
                    latestSelection.await()?.latestSelection
                )
            }
        }
    }
}
