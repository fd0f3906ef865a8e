/*
 * Hilt's singleton component answers every request for OstPreferences with an injected
 * OstPreferencesImpl, with no factory method written.
 */
package com.zendeno.ost.dagger

import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.preferences.OstPreferencesImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface OstBinder {
    @Binds
    fun bindOstPreferences(impl: OstPreferencesImpl): OstPreferences
}
