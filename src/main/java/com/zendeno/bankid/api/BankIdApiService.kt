/*
 * Callback address for authorization; the redirect interceptor matches Location headers against
 * this prefix.
 */
package com.zendeno.bankid.api

internal const val REDIRECT_URI = "https://localhost/callback/"
