/*
 * Keeps cookies in memory only, keyed by the exact request host, so nothing outlives the process
 * and a cookie saved for one host is never returned for another.
 */
package app.bankid2

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class InMemoryCookieJar : CookieJar {

    private val cookieStore: MutableMap<String, Set<Cookie>> = mutableMapOf()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Expired cookies are filtered out on every read as well; path and secure flags are not
        // matched here.
        return cookieStore[url.host]?.filter { it.expiresAt > System.currentTimeMillis() }.orEmpty()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Replaces cookies with the same name, domain and path, and drops expired cookies.
        val now = System.currentTimeMillis()
        val kept = cookieStore[url.host].orEmpty().filterNot { old ->
            cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
        }
        cookieStore[url.host] = (kept + cookies).filter { it.expiresAt > now }.toSet()
    }

    fun clear() {
        cookieStore.clear()
    }
}
