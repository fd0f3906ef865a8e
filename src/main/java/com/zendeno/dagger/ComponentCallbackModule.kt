/*
 * Puts eight callback implementations into the singleton component's Set<ZendeNoComponentCallback>
 * multibinding, one @IntoSet entry per method. Each method is abstract and is never called by app
 * code: Dagger reads its parameter and return types and generates the code that adds that instance
 * to the set. Adding a new callback takes one more method of the same shape here.
 */
package com.zendeno.dagger

import com.zendeno.componentcallback.cache.CacheSyncerCallback
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.componentcallback.deliveryinfo.DeliveryInfoCallback
import com.zendeno.componentcallback.sessionstart.SessionStartCallback
import com.zendeno.componentcallback.statistics.ProfileStatisticsCalculatorCallback
import com.zendeno.inappmessaging.callback.InAppMessagingCallback
import com.zendeno.profile.ProfileRepositoryImpl
import com.zendeno.supportchat.messaginginapp.callback.SupportChatCallback
import com.zendeno.tracking.refresh.TrackingSyncerCallback
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Every binding here adds to one Set<ZendeNoComponentCallback>; whoever injects that set sees all
 * of them, in no order it should rely on.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface ComponentCallbackModule {

    @Binds
    @IntoSet
    fun bindDeliveryInfoCallback(callback: DeliveryInfoCallback): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindSessionStartCallback(callback: SessionStartCallback): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindCacheSyncHelperCallback(callback: CacheSyncerCallback): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindTrackingSyncHelperCallback(callback: TrackingSyncerCallback): ZendeNoComponentCallback

    /**
     * Binds the concrete repository class, so the set holds whatever instance Dagger gives for
     * ProfileRepositoryImpl; unless that class is scoped, it is a separate object from the one
     * injected elsewhere.
     */
    @Binds
    @IntoSet
    fun bindProfileRepository(callback: ProfileRepositoryImpl): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindProfileStatisticsCalculatorCallback(callback: ProfileStatisticsCalculatorCallback): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindInAppMessagingCallback(callback: InAppMessagingCallback): ZendeNoComponentCallback

    @Binds
    @IntoSet
    fun bindSupportChatCallback(callback: SupportChatCallback): ZendeNoComponentCallback
}
