/*
 * Provides the FAQ-scoped HTTP stack: an OkHttp client with call logging, and a Retrofit builder
 * wired to that client and a JSON converter. Both are singletons qualified with BelongsTo(FAQ), so
 * the builder gets this client.
 */
package com.zendeno.supportdk.ixmerel

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object FaqApiModule {

  @Provides
  @Singleton
  @BelongsTo(QualifiedModule.FAQ)
  fun provideFaqOkHttpClient(
    builder: OkHttpClient.Builder,
    callLoggingInterceptor: CallLoggingInterceptor,
  ): OkHttpClient {
    return builder
      .addInterceptor(callLoggingInterceptor)
      .build()
  }

  @Provides
  @Singleton
  @BelongsTo(QualifiedModule.FAQ)
  fun provideFaqRetrofitBuilder(
    @BelongsTo(QualifiedModule.FAQ) okHttpClient: OkHttpClient,
  ): Retrofit.Builder {
    // Returns an unbuilt builder, so callers still set the base URL.
    return Retrofit.Builder()
      .client(okHttpClient)
      .addConverterFactory(JsonConverterFactory.INSTANCE)
  }
}
