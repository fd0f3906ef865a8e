package com.zendeno.main

import app.main.tabs.MainTab as Tab
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Basic class for navigating between the bottom tabs
 */
@Singleton
class BottomTabNavigator @Inject constructor() {

    /**
     * No replay, so late collectors miss earlier tabs; the one-slot buffer with DROP_OLDEST keeps
     * only the newest pending tab.
     */
    private val mutableBottomTabFlow = MutableSharedFlow<Tab>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val bottomTabFlow: Flow<Tab> = mutableBottomTabFlow

    /**
     * Changes the current tab
     *
     * @param tab The target tab
     */
    fun setTab(tab: Tab) {
        // With that buffer tryEmit never suspends and never fails, so it is safe to call from
        // non-suspending code.
        mutableBottomTabFlow.tryEmit(tab)
    }
}
