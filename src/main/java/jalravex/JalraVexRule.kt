/*
 * Turns a HAL resource into one of four rule variants. The companion is a NodeFactory. Its parser
 * decodes the resource's data into RuleData and picks the variant from the field string. For three
 * of the variants it then loads the "values" relation through resolveValue, using that value
 * type's companion factory. A decode error is logged and passed to context.unwrap as a
 * FailedToParse failure, and a field string that matches no variant yields null.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.logging.ErrorLogger
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.JsonConfig
import kotlin.reflect.KClass

sealed class JalraVexRule {
    @Serializable
    @SerialName("com.zendeno.jalravex.api.Rule.RuleData")
    data class RuleData(
        val field: String,
    )

    data class AttendedLocalityRule(val values: AttendedLocalityRuleValue) : JalraVexRule()
    data class LocalityRule(val values: LocalityRuleValue) : JalraVexRule()
    data class ProofOfPickupRule(val values: ProofOfPickupRuleValue) : JalraVexRule()
    /**
     * AccessCodeRule carries no values, so parsing it never reads the "values" relation.
     */
    object AccessCodeRule : JalraVexRule()

    companion object : NodeFactory {
        override val parser: suspend (context: NodeContext, hal: RemoteHalResource) -> JalraVexRule? = {
                context: NodeContext, hal: RemoteHalResource ->
                parseRule(context, hal)
            }

        private suspend fun parseRule(context: NodeContext, hal: RemoteHalResource): JalraVexRule? {
            // Any exception from decoding is caught here rather than escaping parseRule.
            val result = try {
                ApiResult.Success(
                    JsonConfig.instance.json.decodeFromString(
                        RuleData.serializer(),
                        hal.data
                    )
                )
            } catch (e: Exception) {
                ErrorLogger.instance.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val rule = context.unwrap(result)

            // Matching uses exact strings: "localityId" gives LocalityRule, while "LocalityId" or
            // any other string returns null rather than a failure.
            return when (rule.field) {
                "proofOfPickupRequired" -> {
                    val values = resolveValue(context, hal, ProofOfPickupRuleValue::class, ProofOfPickupRuleValue.Companion)
                    // The cast assumes the factory produced a ProofOfPickupRuleValue; any other
                    // type would throw ClassCastException.
                    ProofOfPickupRule(context.unwrap(values) as ProofOfPickupRuleValue)
                }
                "accessCode" -> AccessCodeRule
                "attendedLocalityId" -> {
                    val values = resolveValue(context, hal, AttendedLocalityRuleValue::class, AttendedLocalityRuleValue.Companion)
                    AttendedLocalityRule(context.unwrap(values) as AttendedLocalityRuleValue)
                }
                "localityId" -> {
                    val values = resolveValue(context, hal, LocalityRuleValue::class, LocalityRuleValue.Companion)
                    LocalityRule(context.unwrap(values) as LocalityRuleValue)
                }
                else -> null
            }
        }

        // Resolves the required "values" relation from the embedded resources or by following its link.
        private suspend fun resolveValue(
            context: NodeContext,
            hal: RemoteHalResource,
            valueClass: KClass<out Any>,
            loader: NodeFactory
        ): ApiResult<Any?> {
            val rel = "values"

            // Starting as Success(null) lets a missing relation, or a parser that returns null,
            // fall through to the check below.
            var value: ApiResult<Any?> = ApiResult.Success(null)

            if (hal.embedded.containsKey(rel)) {
                value = ApiResult.Success(loader.parser(context, hal.embedded.getValue(rel)))
            } else if (hal.links.containsKey(rel) && valueClass == RemoteLink::class) {
                value = ApiResult.Success(hal.links.getValue(rel).firstLink)
            } else if (hal.links.containsKey(rel)) {
                // Embedded resources take precedence over links, only the relation's first link is
                // fetched, and a failed fetch passes its error through.
                when (val result = context.executor.execute(hal.links.getValue(rel).firstLink.href, context.locale)) {
                    is ApiResult.Success -> {
                        value = ApiResult.Success(loader.parser(context, result.value))
                    }
                    is ApiResult.Failure -> value = ApiResult.Failure(result.error)
                }
            }

            // A null here means the relation was absent or its parser returned null; both become
            // FailedToParse with RequiredRelationNotFound("values").
            if (value is ApiResult.Success && value.value == null) {
                return ApiResult.Failure(ApiError.FailedToParse(RequiredRelationNotFound(rel)))
            }
            return value
        }
    }
}
