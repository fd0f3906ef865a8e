/*
 * Models a versioned set of license terms as kotlinx.serialization data classes, where each entry
 * holds text blocks and links, either as a flat list or in titled groups.
 */
package com.zendeno.net.terms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * licenseVersion is read and written under the key licenseversion, while every other property uses
 * its own name as the key.
 */
@Serializable
public data class VersionedTerms(
    @SerialName("licenseversion")
    public val licenseVersion: Int,
    public val sendableAsEmail: Boolean,
    public val licenses: Map<String, Terms>,
) {
    /**
     * The nullable fields have no defaults, so a strict Json decoder still expects each key to be
     * present, though its value may be null.
     */
    @Serializable
    public data class Terms(
        public val feature: String,
        public val title: String,
        public val summary: String?,
        public val paragraphs: List<String>?,
        public val bullets: List<String>?,
        public val links: List<Link>?,
        public val linkGroups: List<LinkGroup>?,
    ) {
        @Serializable
        public data class Link(
            public val title: String,
            public val url: String,
        )

        @Serializable
        public data class LinkGroup(
            public val title: String?,
            public val description: String?,
            public val links: List<Link>,
        )
    }
}
