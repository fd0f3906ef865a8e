/*
 * Tests BankIdCompleteOrderRedirectInterceptor on a client that stubs the server with a fixed 302
 * answer. Only a redirect to REDIRECT_URI that carries a code is turned into a 200 JSON body; any
 * other redirect comes back unchanged.
 */
package com.zendeno.bankid.api

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BankIdCompleteOrderRedirectInterceptorTest {

    private fun completeOrder(location: String): Response {
        // With redirects not followed, the 302 reaches the caller as it is. The interceptor under
        // test is added before the stub, so it receives the stub's response.
        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .addInterceptor(BankIdCompleteOrderRedirectInterceptor())
            .addInterceptor { chain ->
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(302)
                    .message("Found")
                    .header("Location", location)
                    .body("".toResponseBody(null))
                    .build()
            }
            .build()
        return client.newCall(Request.Builder().url("https://sign.example/oidc/complete").build()).execute()
    }

    @Test
    fun callbackRedirectBecomesTheCodeAsJsonAndOtherRedirectsPassThrough() {
        // With two code values, only the first, abc123, is put into the JSON.
        val callback = completeOrder("${REDIRECT_URI}?code=abc123&code=second")
        assertEquals(200, callback.code)
        assertEquals("abc123", JSONObject(callback.body!!.string()).getString("code"))

        assertEquals(302, completeOrder("${REDIRECT_URI}?state=1").code)
        assertEquals(302, completeOrder("https://other.example/?code=abc").code)
    }
}
