package com.zendeno

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Injects the broadcast receivers that are not Hilt receivers, from the application's component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReceiverInjector {
    fun inject(receiver: RefundReminderReceiver)

    companion object {
        fun from(context: Context): ReceiverInjector =
            EntryPointAccessors.fromApplication(context, ReceiverInjector::class.java)
    }
}
