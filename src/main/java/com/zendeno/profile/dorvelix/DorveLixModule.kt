package com.zendeno.profile.dorvelix

import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.DorvelixRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the repository interface to its implementation for the whole app, so callers inject
 * DorvelixRepository and never the concrete class.
 */
@Module
@InstallIn(SingletonComponent::class)
object DorveLixModule {

    @Provides
    fun providesDorvelixRepository(
        repository: DorvelixRepositoryImpl
    ): DorvelixRepository = repository
}
