/*
 * Parses a HAL resource's JSON data into a single carry-out flag. The payload must hold a values
 * list with exactly one boolean, which becomes carryOutIncluded.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import ib0.a_2
import kotlinx.serialization.Serializable
import serializers.JsonConfig

data class CarryOut(val carryOutIncluded: Boolean) {
    @Serializable
    data class CarryOutData(val values: List<Boolean>)

    companion object : NodeFactory {
        override val factory: suspend (NodeContext, RemoteHalResource) -> CarryOut = { context, resource ->
            val result = try {
                ApiResult.Success(JsonConfig.json.decodeFromString(CarryOutData.serializer(), resource.data))
            } catch (e: Exception) {
                a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val data = context.execute(result)

            if (data.values.size != 1) {
                // For example, [true] gives CarryOut(true), while [] or [true, false] ends up
                // here.
                throw IllegalArgumentException("Cannot interpret carryOutIncluded with other than one boolean")
            }

            CarryOut(data.values[0])
        }
    }
}
