/*
 * Builds the remote config API client for one base URL. All its calls go through one OkHttp client
 * that adds the logging interceptor and then the retry interceptor.
 */
package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Service providing the [RemoteConfigApi], backed by an OkHttp client with logging and retry interceptors.
 */
internal class RemoteConfigService private constructor(baseUrl: URL) : AbstractHttpService() {
    private val retryInterceptor = RetryInterceptor.create()
    /**
     * OkHttp runs application interceptors in the order they are added, so logging wraps the retry
     * interceptor and any retries happen inside the logged call.
     */
    private val okHttpClient: OkHttpClient = okHttpClientBuilder
        .addInterceptor(loggingInterceptor)
        .addInterceptor(retryInterceptor)
        .build()

    /**
     * Built using json deserialization using Moshi
     */
    val api: RemoteConfigApi = retrofitBuilder
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()
        .create(RemoteConfigApi::class.java)

    /**
     * The constructor is private, so this factory is the only way to get an instance, and each
     * call builds a new client and API.
     */
    companion object {
        fun create(baseUrl: URL): RemoteConfigService {
            return RemoteConfigService(baseUrl)
        }
    }
}
