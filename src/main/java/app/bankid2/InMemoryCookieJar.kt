package app.bankid2

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class InMemoryCookieJar : CookieJar {

    /**
     * Keyed by host only, so cookies are shared across ports and schemes of the same host and path
     * or domain scoping is not applied.
     */
    private val cookieStore: MutableMap<String, Set<Cookie>> = mutableMapOf()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore[url.host]?.toList().orEmpty()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Adds to the existing set without removing expired or replaced cookies.
        cookieStore[url.host] = cookieStore[url.host]?.plus(cookies) ?: cookies.toSet()
    }

    fun clear() {
        cookieStore.clear()
    }
}
