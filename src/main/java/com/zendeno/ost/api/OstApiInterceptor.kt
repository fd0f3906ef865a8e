package com.zendeno.ost.api

import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor

/**
 * Adds the environment's API key to requests sent to the OST base URL; other hosts are passed on
 * unchanged.
 */
@Singleton
class OstApiInterceptor @Inject constructor(
    environment: OstApiEnvironment,
) : Interceptor by ApiKeyInterceptor(environment)
