/*
 * Holds the shape of a countries payload for kotlinx.serialization decoding: countries carrying
 * code, name, metadata and optional blocked postal-code entries.
 */
package com.zendeno.ost.api.countries

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCountriesResponse(
    val countries: List<Country>,
) {
    @Serializable
    data class Country(
        val countryCode: String,
        val name: String,
        val meta: Meta,
        val blockedPostalCodes: List<PostalCode>?,
    ) {
        /**
         * euMemberState is nullable without a default, so default Json settings require the key
         * but accept null.
         */
        @Serializable
        data class Meta(
            val euMemberState: Boolean?,
        )

        /**
         * Each entry carries its own countryCode, separate from the enclosing Country's.
         */
        @Serializable
        data class PostalCode(
            val regExp: String,
            val countryCode: String,
            val description: String,
        )
    }
}
