/*
 * Exception with no message or cause, so only its class identifies it.
 */
package com.zendeno.profile.login.mvp

class TokenRequestError : Exception()
