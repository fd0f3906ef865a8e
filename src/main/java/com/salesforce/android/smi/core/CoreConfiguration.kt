/*
 * Holds the settings a core client is created with and makes them Parcelable through Parcelize,
 * which writes the primary constructor's properties.
 */
package com.salesforce.android.smi.core

import java.net.URL
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The configuration of a core client: the service address, the organization and the deployment's
 * developer name.
 */
@Parcelize
data class CoreConfiguration(
    val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    val isUserVerificationRequired: Boolean = false,
    override val isTestMode: Boolean = false,
    override val parameters: Map<String, String> = emptyMap(),
) : Configuration {

    /**
     * Parses serviceAPI with URL(String), which throws MalformedURLException for a malformed
     * address; isTestMode and parameters keep their defaults.
     */
    constructor(
        serviceAPI: String,
        organizationId: String,
        developerName: String,
        isUserVerificationRequired: Boolean = false,
    ) : this(URL(serviceAPI), organizationId, developerName, isUserVerificationRequired)

    /**
     * Gives back the same URL as serviceAPI and has no backing field, so nothing extra is written
     * to the parcel.
     */
    @IgnoredOnParcel
    override val serviceApi: URL
        get() = serviceAPI
}
