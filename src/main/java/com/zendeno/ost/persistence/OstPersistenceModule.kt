/*
 * Hilt module that provides one OstDatabase for the singleton component, stored in an SQLite file
 * named "ost" whose schema and migrations come from the injected callback.
 */
package com.zendeno.ost.persistence

import android.content.Context
import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.data.persisted.OrderHistory
import com.zendeno.ost.data.persisted.SavedCreditCard
import com.zendeno.persistence.InstantAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
public object OstPersistenceModule {
    /**
     * Column adapters map stored values to types: InstantAdapter for last-used and token-expiry
     * times, compositeNttStatusAdapter for order status, expiryDateAdapter for card expiry.
     */
    @Provides
    @Singleton
    @JvmName("provideOstDatabase\$persistence_release")
    internal fun provideOstDatabase(
        @ApplicationContext context: Context,
        ostDatabase: OstDatabaseCallback,
    ): OstDatabase =
        OstDatabase(
            driver = ostDatabase.asDriver(context, "ost"),
            AddressAdapter = Address.Adapter(lastUsedAdapter = InstantAdapter),
            OrderHistoryAdapter = OrderHistory.Adapter(compositeNttStatusAdapter),
            SavedCreditCardAdapter = SavedCreditCard.Adapter(
                cardExpiryDateAdapter = expiryDateAdapter,
                tokenExpiryDateAdapter = InstantAdapter
            )
        )
}
