/*
 * Provides kotlinx coroutine dispatchers under four qualifiers, so a class injects a
 * CoroutineDispatcher by qualifier instead of reading Dispatchers directly. None of the providers
 * is scoped, but each returns a shared Dispatchers instance.
 */
package com.zendeno.dagger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutinesDispatchersModule {

    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher =
        Dispatchers.Default

    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher =
        Dispatchers.Main

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher =
        Dispatchers.IO

    /**
     * Main.immediate runs the block at once when the caller is already on the main thread, instead
     * of posting it again.
     */
    @Provides
    @MainImmediateDispatcher
    fun providesMainImmediateDispatcher(): CoroutineDispatcher =
        Dispatchers.Main.immediate
}
