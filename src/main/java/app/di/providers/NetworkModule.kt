package app.di.providers

import android.content.Context
import android.util.Log
import app.cache2.DiskCallQueue
import app.cache2.FileCacheStore
import app.cache2.HarInterceptor
import app.cache2.redactHeaders
import app.cache2.redactQueryParams
import app.config.environment.Environment2
import app.config4.ApiStage
import app.config4.ReceiverEnvironment
import app.logging.FileLoggingTree
import app.settings3.SettingsStore
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.preferences.OrderService
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Module providing networking dependencies.
 */
object NetworkModule {

    /**
     * Creates the HTTP call logger that keeps its data in the cache directory.
     *
     * The preferences are read once, when the logger is created.
     */
    fun createApiConfig(context: Context, preferencesRepository: OrderService): HarInterceptor {
        // The log lives under cacheDir, so the system may delete it at any time.
        val cacheDir = context.cacheDir
        val cacheLocation = File(cacheDir, "http-log")
        // runBlocking blocks the calling thread until the preferences load.
        val preferences = runBlocking { preferencesRepository.getPreferences() }

        return HarInterceptor(
            networkCallQueue = DiskCallQueue(cacheLocation),
            requestCacheStore = FileCacheStore.forRequests(location = cacheLocation),
            responseCacheStore = FileCacheStore.forResponses(location = cacheLocation),
            appName = "ExampleApp",
            appVersion = "8.66",
            isLoggingEnabled = {
                preferences.isNetworkLoggingEnabled
            },
            maxLoggedBodyBytes = Int.MAX_VALUE,
            cleanUpOlderThanSeconds = TimeUnit.SECONDS.convert(2, TimeUnit.DAYS),
            redact = {
                copy(
                    url = url.redactQueryParams("key"),
                    headers = headers.redactHeaders("Authorization")
                )
            }
        )
    }

    /**
     * Creates the OkHttpClient.Builder with the registered interceptors,
     * leaving out those of type ra0.a_2.
     */
    fun createFilteredClientBuilder(
        zendeNoApiCache: Cache,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .f(30, TimeUnit.SECONDS)
            .N(30, TimeUnit.SECONDS)
            .P(30, TimeUnit.SECONDS)
            .cache(zendeNoApiCache).apply {
                // Every interceptor of type ra0.a_2 is left out, and the others are added in set
                // iteration order.
                interceptors.filterNot { it is ra0.a_2 }.forEach(::a)
            }

    /**
     * Creates the file logging tree.
     */
    fun createLoggingInterceptor(context: Context): FileLoggingTree = FileLoggingTree.Builder(context)
        .withMinPriority(3)
        .withFileLimit(4)
        .withFilter { priority, tag, _, _ ->
            priority >= Log.WARN || tag == "AnalyticsScreenView"
        }
        .build()

    /**
     * Reads the selected API stage from the common preferences.
     */
    fun getApiState(commonPreferences: SettingsStore): ApiStage {
        // The API stage is read from paymentMethod on every call, not cached.
        return commonPreferences.paymentMethod
    }

    /**
     * Maps AT to Test and PROD to Prod.
     */
    fun toApiEnvironment(globalApiState: ApiStage): ReceiverEnvironment {
        // The when is exhaustive over ApiStage, so adding a stage fails to compile until it is
        // mapped here.
        return when (globalApiState) {
            ApiStage.AT -> ReceiverEnvironment.Test
            ApiStage.PROD -> ReceiverEnvironment.Prod
        }
    }

    /**
     * Maps the selected API stage to the matching environment.
     */
    fun toRegion(commonPreferences: SettingsStore): Environment2 {
        // Same mapping as toApiEnvironment, but to Environment2; both must be updated together
        // when stages change.
        return when (commonPreferences.paymentMethod) {
            ApiStage.AT -> Environment2.AT
            ApiStage.PROD -> Environment2.PROD
        }
    }

    /**
     * Creates the OkHttpClient.Builder with registered interceptors.
     */
    fun createClientBuilder(
        zendeNoApiCache: Cache,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .f(30, TimeUnit.SECONDS)
            .N(30, TimeUnit.SECONDS)
            .P(30, TimeUnit.SECONDS)
            .cache(zendeNoApiCache).apply {
                // Unlike createFilteredClientBuilder, every registered interceptor is added.
                interceptors.forEach(::a)
            }

    /**
     * Creates the 10 MB API cache in the cache directory.
     */
    fun createApiCache(
        context: Context,
    ): Cache = Cache(File(context.cacheDir, "ZendeNoApiCache"), 1024 * 1024 * 10L)
}
