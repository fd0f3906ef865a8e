package com.salesforce.android.smi.core.internal.util

import android.net.Uri
import java.net.URL
import java.util.regex.Pattern

internal object UrlUtil {
    /**
     * Constructs a URL given a [URL] with url templates, [pathParameters] that map to the url templates in the [url] parameter, and
     * [queryParameters] that will be appended to the end of the [url].
     * @param url The url that with tokens or templates with a body consisting of `{{urlParameterName}}`,
     * If this parameter is missing, null will be returned.
     * @param pathParameters These are the desired values to replace the `{{name}}` tokens in url.path.
     * If any of these are missing from [pathParameters], the original token will be left in the url,
     * @param queryParameters Query parameters to be appended to the query of this url.
     */
    fun constructUrl(url: URL?, pathParameters: Map<String, String>, queryParameters: Map<String, String>): URL? {
        if (url == null) { return null }
        val path = url.path.let { path ->
            var copy = path
            // Replaces every occurrence of each "{{key}}"; e.g. "/v1/{{id}}/x" with id=42 gives
            // "/v1/42/x". Tokens with no entry stay in the path.
            pathParameters.forEach { (key, description) ->
                copy = copy.replace("{{$key}}", description)
            }

            copy
        }

        val uri = UrlFactory.parse(url.toString())?.buildUpon()
        uri?.path(path)
        // Appended after any query already in the url, so repeated keys appear twice rather than
        // being overwritten.
        queryParameters.forEach { (key, value) ->
            uri?.appendQueryParameter(key, value)
        }

        return UrlFactory.create(uri?.build().toString())
    }

    /**
     * Returns Map of all path parameters extracted from the template.
     * @param url Templated url
     * @returns Map of all path parameter extracted from `url` where Map's value is always empty
     */
    fun mapToPathParameters(url: String): Map<String, String> {
        val parts = mutableMapOf<String, String>()
        // Lazy match, so "{{a}}/{{b}}" yields keys a and b rather than one key spanning both.
        val pattern = Pattern.compile("\\{\\{(.*?)\\}\\}")
        val matcher = pattern.matcher(url)

        while (matcher.find()) {
            // Duplicate tokens collapse into one map key.
            matcher.group(1)?.let { parts[it] = "" }
        }

        return parts
    }
}
