package com.zendeno.net

import okhttp3.Interceptor
import javax.inject.Inject
import app.config.environment.UserAgentInterceptor as AppUserAgentInterceptor

/**
 * The injectable user-agent interceptor of the interceptor set; the header itself is written by
 * the environment's interceptor.
 */
class UserAgentInterceptor @Inject constructor() : Interceptor by AppUserAgentInterceptor()
