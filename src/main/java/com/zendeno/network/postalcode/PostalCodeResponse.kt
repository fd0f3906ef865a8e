/*
 * Models a postal-code lookup reply for kotlinx.serialization: optional lists of postal codes and
 * addresses, each address embedding a full postal-code entry.
 */
package com.zendeno.network.postalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either list decodes to null when its key holds null.
 */
@Serializable
public data class PostalCodeResponse(
    @SerialName("PostalCodes")
    public val postalCodes: List<PostalCode>?,
    @SerialName("Addresses")
    public val addresses: List<Address>?
) {
    @Serializable
    public data class PostalCode(
        @SerialName("CountryCode")
        public val countryCode: String,
        @SerialName("PostalCode")
        public val postalCode: String,
        @SerialName("PostalCity")
        public val postalCity: String
    )

    /**
     * The nested postal code is read from the key "Postalcode" with a lowercase c, unlike
     * "PostalCode" inside PostalCode.
     */
    @Serializable
    public data class Address(
        @SerialName("Street")
        public val street: String,
        @SerialName("NumberFrom")
        public val numberFrom: String?,
        @SerialName("NumberTo")
        public val numberTo: String?,
        @SerialName("Postalcode")
        public val postalCode: PostalCode
    )
}
