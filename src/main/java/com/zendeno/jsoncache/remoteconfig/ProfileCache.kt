/*
 * Keeps the profile account URLs. The delete-account URLs come from remote config through
 * populateCache and stay null until then. The edit-account URLs are fixed.
 */
package com.zendeno.jsoncache.remoteconfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileCache @Inject constructor() {

    var deleteAccountAtUrl: String? = null
        private set
    var deleteAccountProdUrl: String? = null
        private set

    val editAccountProdUrl: String = "https://account.example/secure/profile"
    val editAccountAtUrl: String = "https://stage.account.example/secure/profile"

    /**
     * True only after populateCache has stored non-null values for both delete URLs. A config with
     * either field null leaves it false.
     */
    fun isPopulated(): Boolean {
        return deleteAccountAtUrl != null && deleteAccountProdUrl != null
    }

    fun populateCache(remoteConfig: RemoteConfig) {
        deleteAccountAtUrl = remoteConfig.profile.deleteAccountATUrl
        deleteAccountProdUrl = remoteConfig.profile.deleteAccountProdUrl
    }

}
