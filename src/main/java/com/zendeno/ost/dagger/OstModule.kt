/*
 * Supplies singleton objects to Hilt's application component: a SharedPreferences file, the API
 * environment, and the product and orders repositories. The environment mirrors the global API
 * state one to one. Both repository providers pick a Danish or a Swedish implementation from the
 * country in CommonPreferences at the moment the singleton is first requested.
 */
package com.zendeno.ost.dagger

import android.content.Context
import android.content.SharedPreferences
import com.zendeno.api.GlobalApiState
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.api.OstApiEnvironment
import com.zendeno.ost.common.repositories.OstDkProductRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.repositories.OstProductRepository
import com.zendeno.ost.common.repositories.OstSeProductRepository
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object OstModule {

    /**
     * One shared file in private mode, so only this app can read or write it.
     */
    @Provides
    @Singleton
    @JvmName("providePreferences\$ost_release")
    internal fun providePreferences(
        @ApplicationContext context: Context,
    ): SharedPreferences = context.getSharedPreferences("ost_preferences", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @JvmName("provideApiEnvironment\$ost_release")
    internal fun provideApiEnvironment(globalApiState: GlobalApiState): OstApiEnvironment {
        // The when is used as an expression and has no else branch, so adding a GlobalApiState
        // value stops compilation here until that value is mapped.
        return when (globalApiState) {
            GlobalApiState.PROD -> OstApiEnvironment.PROD
            GlobalApiState.AT -> OstApiEnvironment.AT
        }
    }

    @Provides
    @Singleton
    fun provideOstProductRepository(
        commonPreferences: CommonPreferences,
        seImpl: OstSeProductRepository,
        dkImpl: OstDkProductRepository,
    ): OstProductRepository<*> {
        // The country is read only once, because the result is a singleton, so a later country
        // change does not swap the repository. Denmark gets the Danish implementation, and every
        // other country falls through to the Swedish one.
        return when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> dkImpl
            else -> seImpl
        }
    }

    @Provides
    @Singleton
    fun provideOstOrdersRepository(
        commonPreferences: CommonPreferences,
        seImpl: OstOrdersRepository<OstSeOrderItem>,
        dkImpl: OstOrdersRepository<OstDkOrderItem>,
    ): OstOrdersRepository<*> {
        // Same country rule as the product repository. Both implementations are injected as
        // parameters, so Dagger builds both even though only one is returned.
        return when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> dkImpl
            else -> seImpl
        }
    }
}
