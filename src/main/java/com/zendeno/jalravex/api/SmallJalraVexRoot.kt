/*
 * Builds a SmallJalraVexRoot from a HAL resource by resolving two relations: return instructions
 * and latest selection. Every lookup in buildTree shares one AuthScopeImpl. Each relation becomes
 * an Either from embedded data, a bare link, or a fetch through HalApiService, and scope.bind
 * unwraps it. Return instructions come from the required relation and fall back to the optional
 * one only when the required one yields null. A failed fetch ends the build, and the error stored
 * in the scope is returned in place of a partial root.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.BindThrowable
import com.zendeno.common.either.Either
import com.zendeno.common.either.EitherBindingImpl
import com.zendeno.net.hal.AuthScopeImpl
import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RemoteLinkWrapper

/**
 * Both fields are nullable, so a relation missing from both _embedded and _links leaves its field
 * null rather than failing.
 */
data class SmallJalraVexRoot(
    val returnInstructions: SmallReturnInstructions?,
    val latestSelection: ReturnInstruction.PickupFromSender?
) {
    companion object {
        // Each relation is read from the embedded resources if present, otherwise fetched through its link.
        suspend fun buildTree(halApiService: HalApiService, resource: RemoteHalResource): Either<ApiError, SmallJalraVexRoot> {
            // One scope serves every bind, transformer call and fetch below, and the catch reads
            // its error, so all steps must use this same instance.
            val scope = AuthScopeImpl(null, halApiService)
            // The catch handles only BindThrowable, so other exceptions from transformers or the
            // service reach the caller.
            return try {
                val returnInstructions = scope.bind(
                    when {
                        // Embedded data wins over a link with the same key, and the transformer
                        // builds SmallReturnInstructions with no network call.
                        resource._embedded.containsKey("requiredReturnInstructions") && SmallReturnInstructions.Companion is HalRelationTransformer<*> -> Either.Success(SmallReturnInstructions.Companion.transformer.invoke(scope, resource._embedded.getValue("requiredReturnInstructions")))
                        resource._links.containsKey("requiredReturnInstructions") && SmallReturnInstructions::class == RemoteLink::class -> Either.Success((resource._links["requiredReturnInstructions"] as RemoteLinkWrapper).link)
                        // The link's href is fetched with the scope's authShipmentId. An
                        // Either.Error is passed to bind unchanged, so the catch below returns it
                        // and the optional relation is not tried.
                        resource._links.containsKey("requiredReturnInstructions") && SmallReturnInstructions.Companion is HalRelationTransformer<*> -> when (val result = scope.halApiService.getHalResource((resource._links.getValue("requiredReturnInstructions") as RemoteLinkWrapper).link.href, scope.authShipmentId)) {
                            is Either.Error -> result
                            is Either.Success -> Either.Success(SmallReturnInstructions.Companion.transformer.invoke(scope, result.value as RemoteHalResource))
                        }
                        else -> Either.Success(null)
                    }
                ) as SmallReturnInstructions? ?: scope.bind(
                    when {
                        // This runs only when the required lookup yields null. For example, a
                        // resource with no requiredReturnInstructions entry but an embedded
                        // optionalReturnInstructions gets Success(null) above and then its
                        // instructions here.
                        resource._embedded.containsKey("optionalReturnInstructions") && SmallReturnInstructions.Companion is HalRelationTransformer<*> -> Either.Success(SmallReturnInstructions.Companion.transformer.invoke(scope, resource._embedded.getValue("optionalReturnInstructions")))
                        resource._links.containsKey("optionalReturnInstructions") && SmallReturnInstructions::class == RemoteLink::class -> Either.Success((resource._links["optionalReturnInstructions"] as RemoteLinkWrapper).link)
                        resource._links.containsKey("optionalReturnInstructions") && SmallReturnInstructions.Companion is HalRelationTransformer<*> -> when (val result = scope.halApiService.getHalResource((resource._links.getValue("optionalReturnInstructions") as RemoteLinkWrapper).link.href, scope.authShipmentId)) {
                            is Either.Error -> result
                            is Either.Success -> Either.Success(SmallReturnInstructions.Companion.transformer.invoke(scope, result.value as RemoteHalResource))
                        }
                        else -> Either.Success(null)
                    }
                ) as SmallReturnInstructions?
                val latestSelection = (scope.bind(
                    when {
                        // The relation is turned into JalraVexLatestSelection, and only its
                        // latestSelection property is kept. When the relation is absent, the safe
                        // call leaves the field null.
                        resource._embedded.containsKey("latestSelection") && JalraVexLatestSelection.Companion is HalRelationTransformer<*> -> Either.Success(JalraVexLatestSelection.Companion.transformer.invoke(scope, resource._embedded.getValue("latestSelection")))
                        resource._links.containsKey("latestSelection") && JalraVexLatestSelection::class == RemoteLink::class -> Either.Success((resource._links["latestSelection"] as RemoteLinkWrapper).link)
                        resource._links.containsKey("latestSelection") && JalraVexLatestSelection.Companion is HalRelationTransformer<*> -> when (val result = scope.halApiService.getHalResource((resource._links.getValue("latestSelection") as RemoteLinkWrapper).link.href, scope.authShipmentId)) {
                            is Either.Error -> result
                            is Either.Success -> Either.Success(JalraVexLatestSelection.Companion.transformer.invoke(scope, result.value as RemoteHalResource))
                        }
                        else -> Either.Success(null)
                    }
                ) as JalraVexLatestSelection?)?.latestSelection
                // This is reached only if no bind threw, so the root holds resolved values or
                // nulls, never a partial failure.
                Either.Success(
                    SmallJalraVexRoot(
                        returnInstructions = returnInstructions,
                        latestSelection = latestSelection
                    )
                )
            } catch (e: BindThrowable) {
                (scope as EitherBindingImpl<ApiError>).error
            }
        }
    }
}
