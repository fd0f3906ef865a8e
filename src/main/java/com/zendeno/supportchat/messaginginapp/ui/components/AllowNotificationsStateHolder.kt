/*
 * Keeps one app-wide nullable flag for whether notification permission is granted, which callers
 * set and observers collect as a read-only StateFlow.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AllowNotificationsStateHolder @Inject constructor() {
    /**
     * null is the initial value, meaning not yet set.
     */
    private val mutablePermissions = MutableStateFlow<Boolean?>(null)
    private val permissions: StateFlow<Boolean?> = mutablePermissions

    fun getHasNotificationPermissionsEnabled(): StateFlow<Boolean?> {
        return permissions
    }

    fun setHasNotificationsPermissions(hasPermissions: Boolean?) {
        mutablePermissions.value = hasPermissions
    }
}
