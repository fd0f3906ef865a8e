/*
 * Describes one article in a listing: its ids, title, URLs, view and vote counts, and the data
 * category groups it carries. kotlinx serialization encodes it, and lastPublishedDate goes through
 * InstantSerializer because Instant has no built-in serializer.
 */
package faq.models

import org.threeten.bp.Instant
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
public data class ArticleSummary(
    public val id: String,
    public val articleNumber: String,
    public val title: String,
    public val urlName: String,
    public val summary: String?,
    public val url: String,
    @Serializable(InstantSerializer::class)
    public val lastPublishedDate: Instant,
    public val categoryGroups: List<DataCategoryGroup>,
    public val viewCount: Int,
    public val viewScore: Double,
    public val upVoteCount: Int,
    public val downVoteCount: Int,
) {
    /**
     * One named group together with the categories selected within it.
     */
    @Serializable
    public data class DataCategoryGroup(
        public val groupName: String,
        public val groupLabel: String,
        public val selectedCategories: List<ArticleSummary.DataCategorySummary>,
    )

    /**
     * A single category's name, label and URL, nested inside a group.
     */
    @Serializable
    public data class DataCategorySummary(
        public val categoryName: String,
        public val categoryLabel: String,
        public val url: String,
    )
}
