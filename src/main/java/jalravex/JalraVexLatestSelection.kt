/*
 * Builds a JalraVexLatestSelection node from a HAL resource by resolving its "returnInstruction"
 * relation into a ReturnInstruction. The result is normalised and passed through context.handle,
 * then narrowed to the pickup-from-sender variant.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.embeddedOrFetched
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RequiredRelationNotFound

data class JalraVexLatestSelection(
    val latestSelection: ReturnInstruction.PickupFromSender
) {
    companion object : NodeFactory<JalraVexLatestSelection> {
        /**
         * The standalone cast narrows the handled value to PickupFromSender for the constructor,
         * so any other ReturnInstruction variant throws ClassCastException.
         */
        override val create: suspend (context: NodeContext, input: RemoteHalResource) -> JalraVexLatestSelection = { context, hal ->
            val PICKUP_SELECTION_REL = "returnInstruction"
            val factory = ReturnInstruction
            // Uses the embedded representation when present, otherwise fetches the linked resource
            val latestSelection = hal.embeddedOrFetched<ReturnInstruction>(
                context = context,
                rel = PICKUP_SELECTION_REL,
                factory = factory
            ).let {
                when (it) {
                    is ApiResult.Success -> {
                        val value = it.value
                        // A success without a value becomes a FailedToParse failure naming the
                        // missing relation, so context.handle receives it like any other failure.
                        if (value == null) {
                            ApiResult.Failure(ApiError.FailedToParse(RequiredRelationNotFound(PICKUP_SELECTION_REL)))
                        } else {
                            ApiResult.Success(value)
                        }
                    }
                    is ApiResult.Failure -> it
                }
            }.let(context::handle)
            latestSelection as ReturnInstruction.PickupFromSender

            JalraVexLatestSelection(latestSelection)
        }
    }
}
