/*
 * Builds a ReturnOptionsRuleSet by first resolving a schema and then loading the embedded "rules"
 * list as JalraVexRule values. The schema is taken from the embedded resource when present.
 * Otherwise it comes from the "schema" link, which is either used as is or fetched through
 * context.api and parsed with Schema's loader. A resource with neither yields a Failure carrying a
 * missing "schema" relation error, and that Failure goes to context.execute before any rule is
 * read.
 */
package jalravex

import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RemoteLinkWrapper
import com.zendeno.net.hal.RequiredRelationNotFound
import dispatch.ApiResult
import app.hal.NodeFactory
import hal.NodeLoader
import hal.loadEmbeddedList

/**
 *  A rule set together with its schema, which is either embedded
 *  or loaded through a link
 */
data class ReturnOptionsRuleSet(
    val schema: Schema,
    val rules: List<JalraVexRule>,
) {

    companion object : NodeFactory {
        private val loader: NodeLoader<ReturnOptionsRuleSet> = { context, resource ->
            val schemaLookup: ApiResult<Schema?> = when {
                "schema" in resource.embedded -> {
                    val factory = Schema.Factory.getLoader()
                    ApiResult.Success(factory(context, resource.embedded.getValue("schema")))
                }
                // the link itself is the result only when the schema type is a link
                "schema" in resource.links && Schema::class == RemoteLink::class -> {
                    ApiResult.Success((resource.links["schema"]!! as RemoteLinkWrapper).firstLink) as ApiResult<Schema?>
                }
                "schema" in resource.links -> {
                    // Only the wrapper's first link is followed, and any further schema links are
                    // ignored.
                    val url = (resource.links.getValue("schema") as RemoteLinkWrapper).firstLink.href
                    // A failed fetch is returned as is, so its error reaches context.execute
                    // unchanged.
                    when (val loaded = context.api.load(url, context.onFail)) {
                        is ApiResult.Failure -> loaded
                        is ApiResult.Success -> {
                            val factory = Schema.Factory.getLoader()
                            ApiResult.Success(factory(context, loaded.value))
                        }
                    }
                }
                else -> ApiResult.Success(null)
            }
            val schemaResult: ApiResult<Schema> = when (schemaLookup) {
                is ApiResult.Failure -> schemaLookup
                is ApiResult.Success -> when (val value = schemaLookup.value) {
                    // Covers the else branch above, where the resource has neither an embedded nor
                    // a linked schema.
                    null -> ApiResult.Failure(ApiError.FailedToParse(RequiredRelationNotFound("schema")))
                    else -> ApiResult.Success(value)
                }
            }
            val schema = context.execute(schemaResult)
            val key = "rules"
            val rulesResult = loadEmbeddedList(context, resource, JalraVexRule.Factory, key)
            val rules = context.execute(rulesResult)

            ReturnOptionsRuleSet(
                schema = schema,
                rules = rules?.toList().orEmpty(),
            )
        }

        override fun getLoader():  NodeLoader<ReturnOptionsRuleSet> {
            return loader
        }
    }

}
