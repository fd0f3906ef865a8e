/*
 * Describes the remote configuration payload as kotlinx.serialization data classes, mapping
 * snake_case JSON keys onto nested live tracking, profile, drop-off locator, link and minimum iOS
 * version fields.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfig(
    @SerialName("live_tracking")
    val liveTracking: LiveTracking,
    @SerialName("profile")
    val profile: Profile,
    @SerialName("drop_off_locator")
    val dropOffLocator: DropOffLocator,
    val links: Links,
    @SerialName("minimum_ios_version")
    val minimumIOsVersion: String,
) {
    /**
     * Wraps the list one level down, so the JSON reads "links": {"links": [...]}.
     */
    @Serializable
    data class Links(
        val links: List<RemoteConfigLink>,
    )

    @Serializable
    data class Profile(
        val deleteAccountATUrl: String,
        val deleteAccountProdUrl: String,
    )

    @Serializable
    data class LiveTracking(
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>,
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>?,
    )

}
