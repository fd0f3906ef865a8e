/*
 * Assembles the HTTP stack for the singleton component. It provides one shared disk cache, OkHttp
 * builders that install the multibound interceptors, a disk-backed call logger and a file logging
 * tree. It also provides API environment choices derived from CommonPreferences. The builders are
 * unscoped, so each injection gets a new mutable builder, while the cache and logger are
 * singletons.
 */
package com.zendeno.dagger

import android.content.Context
import android.util.Log
import com.zendeno.api.GlobalApiState
import com.zendeno.api.IamClient
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.common.network.interceptor.DiskCallBodyStorage
import com.zendeno.common.network.interceptor.DiskCallStorage
import com.zendeno.common.network.interceptor.scrub
import com.zendeno.common.network.interceptor.scrubQuery
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.net.JsonCacheApiEnvironment
import com.zendeno.net.utils.logging.FileLoggingTree
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlin.io.resolve
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Scoped as a singleton so only one Cache instance works on this directory, which OkHttp
     * requires.
     */
    @Provides
    @Singleton
    fun provideZendeNoApiCache(@ApplicationContext context: Context): Cache {
        val cache = File(context.cacheDir, "ZendeNoApiCache")
        // 10 * 1024 * 1024 = 10,485,760 bytes, computed as Int and then widened to Long.
        return Cache(cache, (10 * 1024 * 1024).toLong())
    }

    /**
     * Each call returns a new builder with 30-second connect, read and write timeouts, so changes
     * made to one builder don't leak into another.
     */
    @Provides
    fun provideOkHttpBuilder(
        zendeNoApiCache: Cache,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(zendeNoApiCache)
            .apply {
                // Each set member becomes an application interceptor, added in the set's iteration
                // order.
                interceptors.forEach { interceptor: Interceptor ->
                    addInterceptor(interceptor)
                }
            }
    }

    /**
     * Same as provideOkHttpBuilder but named, with the return type inferred as
     * OkHttpClient.Builder.
     */
    @Provides
    @Named("distribution_point_delta")
    fun provideDeltaOkHttpBuilder(
        zendeNoApiCache: Cache,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
    ) = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .cache(zendeNoApiCache)
        .apply {
            // The is-check also drops subclasses of HttpLoggingInterceptor, while interceptors of
            // any other type pass through.
            interceptors
                .filter { it !is HttpLoggingInterceptor }
                .forEach { interceptor: Interceptor ->
                    addInterceptor(interceptor)
                }
        }

    /**
     * runBlocking stalls the thread that first requests this singleton until preferences load.
     * Because shouldIntercept only reads that snapshot, later toggling isNetworkLoggingEnabled has
     * no effect until a new component is built.
     */
    @Provides
    @Singleton
    fun provideCallLoggingInterceptor(
        @ApplicationContext context: Context,
        preferencesRepository: PreferencesRepository,
    ): CallLoggingInterceptor {
        // Preferences are read once, when the interceptor is created
        val currentPreferences = runBlocking { preferencesRepository.currentPreferences() }
        // All three storages use the http-log folder under cacheDir. The age limit is 2 days,
        // converted to 172,800 seconds, and the count limit is Int.MAX_VALUE. The key query
        // parameter and Authorization header go through the scrub helpers before storage.
        return CallLoggingInterceptor(
            callStorage = DiskCallStorage(cacheDirectory = context.cacheDir.resolve("http-log")),
            requestBodyStorage = DiskCallBodyStorage.forRequests(cacheDirectory = context.cacheDir.resolve("http-log")),
            responseBodyStorage = DiskCallBodyStorage.forResponses(cacheDirectory = context.cacheDir.resolve("http-log")),
            creatorName = "ParcelApp",
            creatorVersion = "8.53.2",
            shouldIntercept = {
                currentPreferences.isNetworkLoggingEnabled
            },
            maxCallCount = Int.MAX_VALUE,
            maxCallAgeSeconds = TimeUnit.SECONDS.convert(2, TimeUnit.DAYS),
            requestScrubber = {
                it.copy(
                    url = it.url.scrubQuery(setOf("key")),
                    headers = it.headers.scrub(setOf("Authorization"))
                )
            },
        )
    }

    @Provides
    @Singleton
    fun provideFileLoggingTree(@ApplicationContext context: Context): FileLoggingTree {
        // Keeps three backups at INFO level. The predicate returns true for WARN and above, and
        // for the AnalyticsScreenView tag at any priority.
        return FileLoggingTree.Builder(context)
                .setNumberOfBackups(3)
                .setLogLevel(Log.INFO)
                .setPredicate { priority, tag, _, _ ->
                    priority >= Log.WARN || tag == "AnalyticsScreenView"
                }
                .build()
    }

    /**
     * The state is read once at first injection and reused for the component's life.
     */
    @Provides
    @Singleton
    fun provideGlobalApiState(commonPreferences: CommonPreferences): GlobalApiState {
        return commonPreferences.globalApiState
    }

    @Provides
    @Singleton
    fun provideIamClient(globalApiState: GlobalApiState): IamClient {
        // This exhaustive when over the enum sends AT to Test and PROD to Prod. A new
        // GlobalApiState value fails compilation until it is handled here.
        return when (globalApiState) {
            GlobalApiState.AT -> IamClient.Test
            GlobalApiState.PROD -> IamClient.Prod
        }
    }

    /**
     * Reads preferences directly instead of the GlobalApiState binding, with the same AT/PROD
     * split.
     */
    @Provides
    @Singleton
    fun provideJsonCacheApiEnvironment(commonPreferences: CommonPreferences) =
        when (commonPreferences.globalApiState) {
            GlobalApiState.AT -> JsonCacheApiEnvironment.AT
            GlobalApiState.PROD -> JsonCacheApiEnvironment.PROD
        }
}
