/*
 * Supplies the app-wide SharedPreferences as two singletons, each backed by its own private file
 * and told apart by the PreferenceType qualifier. An injection point must carry that qualifier,
 * because an unqualified SharedPreferences has no binding here.
 */
package com.zendeno.dagger

import android.content.Context
import android.content.SharedPreferences
import com.zendeno.preferences.PreferenceType
import com.zendeno.preferences.Type
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PreferencesModule {

    @Provides
    @Singleton
    @PreferenceType(Type.BACKED_UP)
    fun providePreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    @PreferenceType(Type.DEVICE)
    fun provideDevicePreferences(@ApplicationContext context: Context): SharedPreferences {
        // Uses a different file name from the backed-up store, so values written here stay
        // separate from the other store.
        return context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }
}
