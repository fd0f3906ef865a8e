/*
 * Aliases preference interfaces to implementations in the singleton component.
 * PaketPreferencesImpl backs four interfaces: tracking, Paket, experience feedback and relocate.
 * Whether their consumers share one instance depends on that class's own scope, since @Binds adds
 * none. CommonPreferences is the only interface bound to CommonPreferencesImpl, and NetworkModule
 * reads globalApiState from it.
 */
package com.zendeno.dagger

import com.zendeno.common.preferences.relocate.RelocatePreferences
import com.zendeno.preferences.CommonPreferences
import com.zendeno.preferences.CommonPreferencesImpl
import com.zendeno.preferences.PaketPreferences
import com.zendeno.preferences.PaketPreferencesImpl
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackPreferences
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface PreferenceBinder {

    @Binds
    fun bindTrackingPreferences(impl: PaketPreferencesImpl): TrackingPreferences

    @Binds
    fun bindPreferences(impl: PaketPreferencesImpl): PaketPreferences

    @Binds
    fun bindCommonPreferences(impl: CommonPreferencesImpl): CommonPreferences

    @Binds
    fun bindExperienceFeedbackPreferences(impl: PaketPreferencesImpl): ExperienceFeedbackPreferences

    @Binds
    fun bindRelocatePreferences(impl: PaketPreferencesImpl): RelocatePreferences

}
