// Part of the local backend that stands in for the app's outside services (see LocalBackend): the
// support FAQ family. The FAQ site is the knowledge base that the Salesforce configuration names
// (its default: https://survey.carrier-dk.example/digitalApp); the feedback endpoints are the
// app's chat host. Store:
//   "faq"          an object: "languages" (the Accept-Language values the site holds articles in)
//                  and "categoryGroups" (the data category groups, each with its tree under "All")
//   "faqArticles"  the articles as the site's article endpoint sends them, each with its "language"
//   "faqFeedback"  article and chat feedback as the app sent it (written here)
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun faqServices(store: BackendStore): List<BackendService> = listOf(FaqSite(store), SupportFeedback(store))

/**
 * The FAQ site's support API (.../services/data/v44.0/support/): GET dataCategoryGroups, GET
 * knowledgeArticles (filtered by a data category and everything below it, or by a title pattern
 * with '*' wildcards; paged) and GET knowledgeArticles/{id}, each in the Accept-Language's articles.
 * A language the site holds no articles in is answered as the service does, with
 * INVALID_FILTER_LANGUAGE; an unknown article with NOT_FOUND.
 */
class FaqSite(store: BackendStore) : BackendService(store, setOf(HOST), "/digitalApp/services/data/v44.0/support/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "GET") return null
        val site = store.obj("faq") ?: return errors(404, "NOT_FOUND", "no FAQ site")
        val language = call.headers["accept-language"].orEmpty()
        if (language !in site["languages"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }) {
            return errors(400, "INVALID_FILTER_LANGUAGE", "Invalid language: $language")
        }
        val articles = store.all("faqArticles").filter { it.str("language") == language }
        val seg = call.segments
        return when {
            seg == listOf("dataCategoryGroups") ->
                Answer.json(buildJsonObject { put("categoryGroups", site["categoryGroups"] ?: JsonArray(emptyList())) })
            seg == listOf("knowledgeArticles") -> list(call, site, articles)
            seg.size == 2 && seg[0] == "knowledgeArticles" ->
                articles.firstOrNull { it.str("id") == seg[1] }?.let { Answer.json(it) }
                    ?: errors(404, "NOT_FOUND", "The requested resource does not exist")
            else -> null
        }
    }

    private fun list(call: BackendCall, site: JsonObject, all: List<JsonObject>): Answer {
        var articles = all
        call.params["categories"]?.let { filter ->
            val wanted = try {
                Json.parseToJsonElement(filter).jsonObject
            } catch (e: Exception) {
                return errors(400, "INVALID_SEARCH", "categories is no JSON object")
            }
            wanted.forEach { (group, category) ->
                val names = below(site, group, category.jsonPrimitive.content)
                articles = articles.filter { article ->
                    article["categoryGroups"]?.jsonArray.orEmpty().map { it.jsonObject }
                        .filter { it.str("groupName") == group }
                        .flatMap { it["selectedCategories"]?.jsonArray.orEmpty() }
                        .any { it.jsonObject.str("categoryName") in names }
                }
            }
        }
        call.params["q"]?.let { q ->
            val pattern = Regex(q.split('*').joinToString(".*") { Regex.escape(it) }, RegexOption.IGNORE_CASE)
            articles = articles.filter { pattern.matches(it.str("title").orEmpty()) }
        }
        if (call.params["order"] == "DESC") articles = articles.sortedByDescending { it.str("lastPublishedDate") }
        val size = call.params["pageSize"]?.toIntOrNull() ?: 20
        val page = call.params["pageNumber"]?.toIntOrNull() ?: 1
        val shown = articles.drop((page - 1) * size).take(size)
        val base = "/services/data/v44.0/support/knowledgeArticles?pageSize=$size&pageNumber="
        return Answer.json(buildJsonObject {
            put("articles", JsonArray(shown.map(::summary)))
            put("currentPageUrl", base + page)
            put("nextPageUrl", if (articles.size > page * size) JsonPrimitive(base + (page + 1)) else JsonPrimitive(null as String?))
            put("pageNumber", page)
        })
    }

    /** The names of [category] and every category below it in [group]'s tree. */
    private fun below(site: JsonObject, group: String, category: String): Set<String> {
        fun all(node: JsonObject): List<JsonObject> =
            listOf(node) + node["childCategories"]?.let { it as? JsonArray }.orEmpty().flatMap { all(it.jsonObject) }
        val nodes = site["categoryGroups"]?.jsonArray.orEmpty().map { it.jsonObject }
            .filter { it.str("name") == group }
            .flatMap { g -> g["topCategories"]?.jsonArray.orEmpty().flatMap { all(it.jsonObject) } }
        return nodes.filter { it.str("name") == category }.flatMap(::all).mapNotNull { it.str("name") }.toSet() + category
    }

    /** An article as the list shows it: its summary fields and its counts. */
    private fun summary(a: JsonObject) = buildJsonObject {
        listOf("id", "articleNumber", "title", "urlName", "summary", "url", "lastPublishedDate", "categoryGroups")
            .forEach { key -> a[key]?.let { put(key, it) } }
        put("viewCount", a["pkbViewCount"] ?: JsonPrimitive(0))
        put("viewScore", a["pkbViewScore"] ?: JsonPrimitive(0.0))
        put("upVoteCount", a["pkbUpVoteCount"] ?: JsonPrimitive(0))
        put("downVoteCount", a["pkbDownVoteCount"] ?: JsonPrimitive(0))
    }

    companion object {
        const val HOST = "survey.carrier-dk.example"

        /** The site's error answer: a list of error details. */
        fun errors(code: Int, errorCode: String, message: String) = Answer.json(
            buildJsonArray { add(buildJsonObject { put("errorCode", errorCode); put("message", message) }) },
            code,
        )
    }
}

/**
 * The chat host's feedback endpoints (chat .../api/v1/): POST v1/sfdc/feedback/article counts a vote
 * on the article (helpful or not) and keeps the comment; POST v1/sfdc/feedback/chat keeps a chat
 * session's feedback. An unknown article is a 404.
 */
class SupportFeedback(store: BackendStore) : BackendService(store, setOf("chat"), "/api/v1/") {
    override fun answer(call: BackendCall): Answer? {
        if (call.method != "POST") return null
        val body = call.jsonBody()
        return when (call.path) {
            "v1/sfdc/feedback/article" -> {
                val id = body.str("articleId") ?: throw BadBody("articleId is missing")
                val helpful = body["helpful"]?.jsonPrimitive?.content?.toBooleanStrictOrNull() ?: throw BadBody("helpful is missing")
                val votes = if (helpful) "pkbUpVoteCount" else "pkbDownVoteCount"
                val articles = store.all("faqArticles").filter { it.str("id") == id }
                if (articles.isEmpty()) return Answer.error(404, "NOT_FOUND", "no article $id")
                articles.forEach { a ->
                    val counted = a.with(votes to JsonPrimitive((a[votes]?.jsonPrimitive?.int ?: 0) + 1))
                    store.put("faqArticles", counted, "$votes of $id (${a.str("language")})") { it === a }
                }
                store.put("faqFeedback", body, "article feedback on $id") { false }
                Answer.empty()
            }
            "v1/sfdc/feedback/chat" -> {
                body.str("sessionId") ?: throw BadBody("sessionId is missing")
                store.put("faqFeedback", body, "chat feedback on ${body.str("sessionId")}") { false }
                Answer.empty()
            }
            else -> null
        }
    }
}
