/*
 * Maps repository interfaces to their implementation classes for the application-wide Hilt
 * component, so a class asking for an interface receives the matching implementation. Each method
 * is an abstract Binds declaration: Dagger reads only its parameter type and return type, and the
 * method is never called or given a body. Every parameter type must be constructible by Dagger
 * through an Inject constructor or another binding, or the build fails at compile time. A return
 * type may be bound at most once in this component, so a second binding for the same interface is
 * a compile error.
 */
package com.zendeno.dagger

import com.zendeno.flex.data.FlexShipmentInfoRepository
import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.repositories.FlexAnalyticsRepository
import com.zendeno.livetracking.repositories.LiveTrackingDataRepository
import com.zendeno.livetracking.repositories.LiveTrackingDataRepositoryImpl
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.livetracking.repositories.LiveTrackingRepositoryImpl
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository
import com.zendeno.profile.AgreementsRepository
import com.zendeno.profile.AgreementsRepositoryImpl
import com.zendeno.profile.ContactsRepository
import com.zendeno.profile.ContactsRepositoryImpl
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.LevelUpRepositoryImpl
import com.zendeno.profile.ProfileRepository
import com.zendeno.profile.ProfileRepositoryImpl
import com.zendeno.repositories.SysaLorAnalyticsLoggingRepositoryImpl
import com.zendeno.repositories.DevRepositoryImpl
import com.zendeno.repositories.DoorCodeRepositoryImpl
import com.zendeno.repositories.FlexCredentialsRepositoryImpl
import com.zendeno.repositories.FlexShipmentInfoRepositoryImpl
import com.zendeno.repositories.GmapsDirectionsRepositoryImpl
import com.zendeno.repositories.PickupCodeRepositoryImpl
import com.zendeno.repositories.ReturnCodeRepositoryImpl
import com.zendeno.repositories.SydatixCredentialsRepositoryImpl
import com.zendeno.repositories.SydatixImageRepositoryImpl
import com.zendeno.repositories.TrackingAnalyticsRepository
import com.zendeno.repositories.TrackingCommonRepositoryImpl
import com.zendeno.repositories.TrackingDetailsRepositoryImpl
import com.zendeno.jalravex.JalraVexShipmentInfoRepositoryImpl
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.settings.developertoolscompose.DevRepository
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.sydatix.common.repositories.SydatixImageRepository
import com.zendeno.syncer.RefreshRepository
import com.zendeno.syncer.TrackingSyncer
import com.zendeno.tracking.common.data.TrackingSyncerWithData
import com.zendeno.tracking.common.repository.SysaLorAnalyticsLoggingRepository
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.tracking.doorcode.DoorCodeRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import com.zendeno.tracking.repository.TrackingSyncerRepository
import com.zendeno.tracking.returncode.repository.ReturnCodeRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * As an interface of abstract bindings it holds no state. It is internal, so only this module's
 * code refers to it directly, yet the bindings it adds reach every injection point in the
 * singleton graph.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface RepositoryModule {

    /**
     * The method name is irrelevant to Dagger; only the FlexCredentialsRepositoryImpl to
     * FlexCredentialsRepository type pair sets up the binding.
     */
    @Binds
    fun bindFlexFlowRepository(repository: FlexCredentialsRepositoryImpl): FlexCredentialsRepository

    @Binds
    fun bindGmapsRepository(repository: GmapsDirectionsRepositoryImpl): GmapsDirectionsRepository

    @Binds
    fun bindContactsRepository(repository: ContactsRepositoryImpl): ContactsRepository

    @Binds
    fun bindLiveTrackingDataRepository(repository: LiveTrackingDataRepositoryImpl): LiveTrackingDataRepository

    @Binds
    fun bindLiveTrackingRepository(repository: LiveTrackingRepositoryImpl): LiveTrackingRepository

    @Binds
    fun bindTrackingCommonRepository(repository: TrackingCommonRepositoryImpl): TrackingCommonRepository

    @Binds
    fun bindRefreshRepository(repository: RefreshRepositoryImpl): RefreshRepository

    @Binds
    fun bindTrackingDetailsRepository(repository: TrackingDetailsRepositoryImpl): TrackingDetailsRepository

    @Binds
    fun bindJalraVexShipmentInfoRepository(repository: JalraVexShipmentInfoRepositoryImpl): JalraVexShipmentInfoRepository

    /**
     * The suffix in the name changes nothing, since DevRepository is resolved by its type alone.
     */
    @Binds
    fun bindDevRepositoryNew(repository: DevRepositoryImpl): DevRepository

    @Binds
    fun bindAgreementsRepository(repository: AgreementsRepositoryImpl): AgreementsRepository

    @Binds
    fun bindSydaTixRepository(repository: SydatixCredentialsRepositoryImpl): SydatixCredentialsRepository

    @Binds
    fun bindSydaTixImageRepository(repository: SydatixImageRepositoryImpl): SydatixImageRepository

    @Binds
    fun bindsLeveledUpRepository(repository: LevelUpRepositoryImpl): LevelUpRepository

    @Binds
    fun bindProfileRepository(repository: ProfileRepositoryImpl): ProfileRepository

    /**
     * The parameter type need not follow the Impl naming used elsewhere;
     * TrackingAnalyticsRepository is bound here as whatever is injected for
     * FlexAnalyticsRepository.
     */
    @Binds
    fun bindFlexAnalyticsRepository(repository: TrackingAnalyticsRepository): FlexAnalyticsRepository

    @Binds
    fun bindFlexShipmentInfoRepository(repository: FlexShipmentInfoRepositoryImpl): FlexShipmentInfoRepository

    @Binds
    fun bindPickupCodeRepository(repository: PickupCodeRepositoryImpl): PickupCodeRepository

    @Binds
    fun bindReturnCodeRepository(repository: ReturnCodeRepositoryImpl): ReturnCodeRepository

    @Binds
    fun bindDoorCodeRepository(repository: DoorCodeRepositoryImpl): DoorCodeRepository

    /**
     * TrackingSyncerRepository backs two interfaces, here and in the next binding. With no scope
     * on either Binds method, each interface gets whatever the binding for
     * TrackingSyncerRepository yields, so whether both share one object depends on that class's
     * own scope.
     */
    @Binds
    fun bindTrackingSyncer(repository: TrackingSyncerRepository): TrackingSyncer

    /**
     * Pairs with the binding above; removing either one leaves the other interface working, but
     * injection points for the removed type would fail to compile.
     */
    @Binds
    fun bindTrackingSyncerWithData(repository: TrackingSyncerRepository): TrackingSyncerWithData

    @Binds
    fun bindSysaLorAnalyticsLoggingRepository(repository: SysaLorAnalyticsLoggingRepositoryImpl): SysaLorAnalyticsLoggingRepository
}
