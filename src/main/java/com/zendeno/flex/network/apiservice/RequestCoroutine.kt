package com.zendeno.flex.network.apiservice

import kotlinx.coroutines.coroutineScope
import retrofit2.Retrofit

// Creates the Flex API service inside a coroutine scope.
internal suspend fun createFlexApi(retrofit: Retrofit): FlexApi = coroutineScope {
  // Retrofit builds the proxy without doing any network work.
  retrofit.create(FlexApi::class.java)
}
