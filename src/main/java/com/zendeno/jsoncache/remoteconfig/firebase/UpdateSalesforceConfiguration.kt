/*
 * Reads the Salesforce configuration string from Firebase Remote Config and hands it, still
 * unparsed, to the repository's Salesforce configuration store.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal suspend fun RemoteConfigRepository.updateSalesforceConfiguration(firebaseRemoteConfig: FirebaseRemoteConfig) {
    val json = firebaseRemoteConfig.getString("key_salesforce_configuration")
    salesforceConfigurationRepository.updateSalesforceConfiguration(json)
}
