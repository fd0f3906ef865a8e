/*
 * Returns copies of Headers or an HttpUrl in which each value of the named headers or query
 * parameters is replaced by the scrubber's result. A null result drops that value. The array
 * overloads default to masking every value with asterisks.
 */
package app.cache2

import okhttp3.Headers
import okhttp3.HttpUrl

private val defaultScrubber: (String, String) -> String? = { _, _ -> "******" }

fun Headers.redactHeaders(
    names: Set<String>,
    scrubber: (String, String) -> String?
): Headers = run {
    // The values are captured before the builder removes them, so they can still be iterated
    // afterwards.
    val headers = toMultimap()
    newBuilder().apply {
        for (name in names) {
            headers[name]?.run {
                removeAll(name)
                for (value in this) {
                    // A null scrubber result skips this value, so a header whose values all scrub
                    // to null is removed.
                    add(name, scrubber(name, value) ?: continue)
                }
            }
        }
    }
}.build()

fun Headers.redactHeaders(
    names: Array<String>,
    scrubber: (String, String) -> String? = defaultScrubber
): Headers = redactHeaders(names.toSet(), scrubber)

fun HttpUrl.redactQueryParams(
    names: Set<String>,
    scrubber: (String, String) -> String?
): HttpUrl = run {
    newBuilder().apply {
        for (name in names) {
            removeAllQueryParameters(name)
            // The values are read from the unchanged source URL, not from the builder that was
            // just cleared.
            for (value in queryParameterValues(name)) {
                // An empty scrubbed value keeps the parameter without a value
                addQueryParameter(name, (scrubber(name, value ?: "") ?: continue).takeIf { it.isNotEmpty() })
            }
        }
    }
}.build()

fun HttpUrl.redactQueryParams(
    names: Array<String>,
    scrubber: (String, String) -> String? = defaultScrubber
): HttpUrl = redactQueryParams(names.toSet(), scrubber)
