package com.zendeno.net

import javax.inject.Singleton
import okhttp3.Interceptor
import javax.inject.Inject
import app.config.environment.UserAgentInterceptor as AppUserAgentInterceptor

/**
 * The injectable user-agent interceptor of the interceptor set; the header itself is written by
 * the environment's interceptor.
 */
@Singleton
class UserAgentInterceptor @Inject constructor() : Interceptor by AppUserAgentInterceptor()
