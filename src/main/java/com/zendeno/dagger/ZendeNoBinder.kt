/*
 * Declares six interface-to-implementation aliases in the singleton component, covering live
 * tracking analytics storage, tracking insertion, job starting, locale change handling,
 * error-report filtering and navigation. @Binds adds no scope, so each implementation's own
 * annotations decide whether instances are shared. Each implementation must also be injectable.
 * Because NetworkErrorFilter becomes the sole ErrorFilter, another unqualified ErrorFilter binding
 * in this component would be a duplicate-binding error.
 */
package com.zendeno.dagger

import com.zendeno.LocaleChangeHandlerImpl
import com.zendeno.Navigator
import com.zendeno.NavigatorImpl
import app.errorreporting.ErrorFilter
import app.valnonex.NetworkErrorFilter
import com.zendeno.livetracking.analytics.LiveTrackingAnalyticsDbManager
import com.zendeno.livetracking.analytics.LiveTrackingAnalyticsDbManagerImpl
import com.zendeno.profile.region.language.LocaleChangeHandler
import com.zendeno.repositories.ZendeNoJobStarterImpl
import com.zendeno.shipments.tracking.TrackingInserterImpl
import com.zendeno.tracking.TrackingInserter
import com.zendeno.work.ZendeNoJobStarter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface ZendeNoBinder {
    @Binds
    fun bindLiveTrackingAnalyticsDb(impl: LiveTrackingAnalyticsDbManagerImpl): LiveTrackingAnalyticsDbManager

    @Binds
    fun bindTrackingInserter(impl: TrackingInserterImpl): TrackingInserter

    @Binds
    fun bindJobStarter(impl: ZendeNoJobStarterImpl): ZendeNoJobStarter

    @Binds
    fun bindLocaleChangeHandler(impl: LocaleChangeHandlerImpl): LocaleChangeHandler

    @Binds
    fun bindErrorReportingFilter(impl: NetworkErrorFilter): ErrorFilter

    @Binds
    fun bindNavigator(impl: NavigatorImpl): Navigator
}
