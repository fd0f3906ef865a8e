/*
 * Models one knowledge article decoded with kotlinx.serialization: identity, text, authorship,
 * dates, and vote and view counts. Nested types describe the creating and editing users, each
 * layout field and its kind, and category groups reuse the summary model's group type.
 */
package com.zendeno.supportchat.ixmerel.models

import com.zendeno.net.kotlinserialization.InstantSerializer
import faq.models.ArticleSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * No property has a default, so every key must be present when decoding; summary may hold null but
 * must still appear. The Instant fields use InstantSerializer for the threetenbp Instant type.
 */
@Serializable
data class ArticleDetails(
    val id: String,
    val articleNumber: String,
    val title: String,
    val urlName: String,
    val summary: String?,
    val url: String,
    val versionNumber: Int,
    @Serializable(with = InstantSerializer::class)
    val createdDate: Instant,
    val createdBy: UserSummary,
    @Serializable(with = InstantSerializer::class)
    val lastModifiedDate: Instant,
    val lastModifiedBy: UserSummary,
    @Serializable(with = InstantSerializer::class)
    val lastPublishedDate: Instant,
    val layoutItems: List<ArticleField>,
    val categoryGroups: List<ArticleSummary.DataCategoryGroup>,
    val pkbUpVoteCount: Int,
    val pkbDownVoteCount: Int,
    val pkbViewCount: Int,
    val pkbViewScore: Double
) {
    @Serializable
    data class UserSummary(
        val id: String,
        val isActive: Boolean,
        val userName: String,
        val firstName: String,
        val lastName: String,
        val email: String?
    )

    @Serializable
    data class ArticleField(
        val type: ArticleFieldType,
        val name: String,
        val label: String,
        val value: String?
    )

    /**
     * ArticleFieldTypeSerializer replaces the generated enum serializer, so the SerialName values
     * below matter only if that serializer uses them.
     */
    @Serializable(with = ArticleFieldTypeSerializer::class)
    enum class ArticleFieldType {
        @SerialName("UNKNOWN") UNKNOWN,
        @SerialName("TEXT") TEXT,
        @SerialName("TEXT_AREA") TEXT_AREA,
        @SerialName("LONG_TEXT_AREA") LONG_TEXT_AREA,
        @SerialName("RICH_TEXT_AREA") RICH_TEXT_AREA;
    }
}
