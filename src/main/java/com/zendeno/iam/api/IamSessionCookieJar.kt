package com.zendeno.iam.api

import android.webkit.CookieManager
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Cookie jar of the identity-service client. It keeps the cookies in the app's WebView cookie
 * store, so the session the service sets (PN-SECURE-SESSION-ID) is shared with the login screen,
 * which reads it from CookieManager for the same host (extractPNSecureSessionId).
 */
@Singleton
class IamSessionCookieJar @Inject constructor() : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach { cookieManager.setCookie(url.toString(), it.toString()) }
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val header = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
        return header.split(";")
            .mapNotNull { Cookie.parse(url, it.trim()) }
    }
}
