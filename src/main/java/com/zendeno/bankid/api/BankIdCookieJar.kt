package com.zendeno.bankid.api

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Singleton
class BankIdCookieJar @Inject constructor() : CookieJar {
    /**
     * Cookies are keyed by exact host. Domain, path and expiry are not consulted when loading.
     */
    private val cookiesByHost = mutableMapOf<String, Set<Cookie>>()

    /**
     * Drops the cookies of every host at once.
     */
    fun clearCookies() {
        cookiesByHost.clear()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookiesByHost[url.host]?.toList() ?: emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val host = url.host
        // Merges into the host's existing set, so a cookie equal to one already stored is not
        // duplicated.
        cookiesByHost[host] = cookiesByHost[host]
            ?.plus(cookies)
            ?: cookies.toSet()
    }
}
