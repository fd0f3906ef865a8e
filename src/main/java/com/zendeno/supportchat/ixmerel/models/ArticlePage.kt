/*
 * One serializable page of article summaries, with its URL, an optional next-page URL and its
 * number.
 */
package com.zendeno.supportchat.ixmerel.models

import faq.models.ArticleSummary
import kotlinx.serialization.Serializable

@Serializable
data class ArticlePage(
    val articles: List<ArticleSummary>,
    val currentPageUrl: String,
    val nextPageUrl: String?,
    val pageNumber: Int,
)
