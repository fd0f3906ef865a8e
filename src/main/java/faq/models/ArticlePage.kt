/*
 * Serializable page of article summaries, with its number, its URL and an optional next-page URL.
 */
package faq.models

import kotlinx.serialization.Serializable

@Serializable
public data class ArticlePage(
    public val articles: List<ArticleSummary>,
    public val currentPageUrl: String,
    public val nextPageUrl: String?,
    public val pageNumber: Int,
)
