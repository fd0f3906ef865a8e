/*
 * Declares an Interceptor set multibinding, so Set<Interceptor> can be injected even when nothing
 * contributes to it.
 */
package com.zendeno.dagger

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import okhttp3.Interceptor

@Module
@InstallIn(SingletonComponent::class)
interface Binder {

    @Multibinds
    fun interceptors(): Set<Interceptor>
}
