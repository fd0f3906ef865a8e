package com.zendeno.bankid.api

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Singleton
class BankIdCookieJar @Inject constructor() : CookieJar {
    /**
     * Cookies are keyed by exact host. Domain and path are not consulted when loading; expired
     * cookies are not sent.
     */
    private val cookiesByHost = mutableMapOf<String, Set<Cookie>>()

    /**
     * Drops the cookies of every host at once.
     */
    fun clearCookies() {
        cookiesByHost.clear()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookiesByHost[url.host]?.filter { it.expiresAt > System.currentTimeMillis() } ?: emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val host = url.host
        // Replaces stored cookies with the same name, domain and path, and drops expired cookies.
        val now = System.currentTimeMillis()
        val kept = cookiesByHost[host].orEmpty().filterNot { old ->
            cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
        }
        cookiesByHost[host] = (kept + cookies).filter { it.expiresAt > now }.toSet()
    }
}
