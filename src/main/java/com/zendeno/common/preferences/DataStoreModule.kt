/*
 * Hilt module, installed in the singleton component, that binds the two preference store
 * implementations to their repository interfaces so injection sites receive them.
 */
package com.zendeno.common.preferences

import com.zendeno.common.preferences.encrypted.EncryptedDataStore
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DataStoreModule {
    /**
     * Requests for PreferencesRepository get PreferencesDataStore.
     */
    @Binds
    fun bindPreferences(impl: PreferencesDataStore): PreferencesRepository

    @Binds
    fun bindEncryptedPreferences(impl: EncryptedDataStore): EncryptedPreferencesRepository
}
