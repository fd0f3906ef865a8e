/*
 * Adds four JSON cache implementations to one Set<JsonCache<*>> in the singleton component, so
 * whoever injects that set gets all of them. Each @Binds is only an alias, so the concrete caches
 * must be injectable themselves; a new cache needs another @Binds @IntoSet method.
 */
package com.zendeno.dagger

import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.colloterms.GetParcelsTermsCache
import com.zendeno.jsoncache.common.JsonCache
import com.zendeno.jsoncache.remoteconfig.RemoteConfigJsonCache
import com.zendeno.jsoncache.zipcode.ZipCodeCache
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
interface JsonCacheModule {
    @Binds
    @IntoSet
    fun bindZipCodeCache(impl: ZipCodeCache): JsonCache<*>

    @Binds
    @IntoSet
    fun bindSysaLorLocationJsonCache(impl: SysaLorLocationCache): JsonCache<*>

    @Binds
    @IntoSet
    fun bindGetParcelsTermsJsonCache(impl: GetParcelsTermsCache): JsonCache<*>

    @Binds
    @IntoSet
    fun bindRemoteConfigJsonCache(impl: RemoteConfigJsonCache): JsonCache<*>
}
