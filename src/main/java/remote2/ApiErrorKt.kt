/*
 * Reads the first fault explanation from an HTTP error's JSON body, or null without a body.
 */
package remote2

import com.zendeno.common.either.ApiError
import serializers.JsonConfig

fun ApiError.HttpError.getMessageIfAny(): String? {
    val json = this.errorBody ?: return null
    return JsonConfig.json.decodeFromString(RemoteErrorBody.serializer(), json).getFirstFaultExplanation()
}
