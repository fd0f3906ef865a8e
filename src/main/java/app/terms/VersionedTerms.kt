/*
 * Describes the versioned terms payload decoded with kotlinx.serialization: a top-level record
 * with a license version, an email flag and a map of Terms entries, each of which may carry a
 * summary, paragraphs, bullets, links and grouped links.
 */
package app.terms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial names fix the type identifiers, so renaming or moving these classes does not
 * change them.
 */
@Serializable
@SerialName("com.zendeno.net.terms.VersionedTerms")
data class VersionedTerms(
    // The server sends this key in lower case
    @SerialName("licenseversion")
    val licenseVersion: Int,
    val sendableAsEmail: Boolean,
    val licenses: Map<String, Terms>,
) {
    @Serializable
    @SerialName("com.zendeno.net.terms.VersionedTerms.Terms")
    data class Terms(
        val feature: String,
        val title: String,
        val summary: String?,
        val paragraphs: List<String>?,
        val bullets: List<String>?,
        val links: List<Link>?,
        val linkGroups: List<LinkGroup>?,
    ) {
        /**
         * Used both by Terms.links and inside LinkGroup.links.
         */
        @Serializable
        @SerialName("com.zendeno.net.terms.VersionedTerms.Terms.Link")
        data class Link(
            val title: String,
            val url: String,
        )

        /**
         * Title and description may be null, but links is non-null, so a JSON null there fails
         * decoding.
         */
        @Serializable
        @SerialName("com.zendeno.net.terms.VersionedTerms.Terms.LinkGroup")
        data class LinkGroup(
            val title: String?,
            val description: String?,
            val links: List<Link>,
        )
    }
}
