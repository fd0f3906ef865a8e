package com.zendeno.net

import okhttp3.Authenticator

/**
 * OkHttp authenticator for calls carrying an identity-service access token: on a 401 it retries
 * with a refreshed token (IamAuthenticatorImpl, bound in NetworkBinder).
 */
interface IamAuthenticator : Authenticator
