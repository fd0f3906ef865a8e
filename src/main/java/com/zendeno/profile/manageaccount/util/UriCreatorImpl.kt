/*
 * Picks the PROD or AT URL from the API state, then adds signin=auto and, when a token is given,
 * an access_token fragment.
 */
package com.zendeno.profile.manageaccount.util

import android.net.Uri
import com.zendeno.api.GlobalApiState

class UriCreatorImpl : UriCreator {

    override fun createLinkOutUrl(
        token: String?,
        prodUrl: String?,
        atUrl: String?,
        globalApiState: GlobalApiState
    ): Uri {
        val url = when (globalApiState) {
            GlobalApiState.PROD -> {
                prodUrl
            }
            GlobalApiState.AT -> {
                atUrl
            }
        }
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("signin", "auto").apply {
                // Example: with base B and token abc the result is B?signin=auto#access_token=abc;
                // a null token leaves no fragment, and the token is inserted unescaped.
                token?.let {
                    encodedFragment("access_token=$it")
                }
            }.build()
    }
}
