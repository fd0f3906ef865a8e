/*
 * Contract for building a link-out URI, where GlobalApiState chooses between two URLs.
 */
package com.zendeno.profile.manageaccount.util

import android.net.Uri
import com.zendeno.api.GlobalApiState

interface UriCreator {

    fun createLinkOutUrl(
        token: String?,
        prodUrl: String?,
        atUrl: String?,
        globalApiState: GlobalApiState
    ): Uri
}
