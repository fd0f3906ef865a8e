package com.zendeno.net.terms

import kotlinx.serialization.Serializable

/**
 * Model class representing the data for a Terms & Conditions page.
 *
 * @param summary Summary of [paragraphs].
 */
@Serializable
data class TermsAndConditions(
    var feature: String,
    var title: String,
    var summary: String?,
    var paragraphs: List<String>,
    var bullets: List<String>?,
    var links: List<Link>?,
)
