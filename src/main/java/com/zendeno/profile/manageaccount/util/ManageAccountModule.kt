/*
 * Hilt module that provides the UriCreator used across the app.
 */
package com.zendeno.profile.manageaccount.util

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ManageAccountModule {

    @Singleton
    @Provides
    @JvmName("provideUriCreator\$manageaccount_release")
    internal fun provideUriCreator(): UriCreator {
        return UriCreatorImpl()
    }
}
