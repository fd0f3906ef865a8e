/*
 * Provides the collect code location cache stage as a singleton, mapped from the injected global
 * API state.
 */
package com.zendeno.net.collectcodecache

import com.zendeno.api.GlobalApiState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Picks the collect code location cache stage from the global API state.
 */
@Module
@InstallIn(SingletonComponent::class)
object SysaLorCacheModule {

    /**
     * Takes GlobalApiState from the graph instead of reading it from CommonPreferences.
     */
    @Singleton
    @Provides
    fun sysaLorCacheApiEnvironment(globalApiState: GlobalApiState): SysaLorCacheApiEnvironment =
        when (globalApiState) {
            GlobalApiState.PROD -> SysaLorCacheApiEnvironment.PROD
            GlobalApiState.AT -> SysaLorCacheApiEnvironment.AT
        }
}
