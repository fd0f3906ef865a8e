/*
 * Navigation options builder that only sets launchSingleTop, so repeated navigation does not stack
 * duplicate top destinations.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.navigation.NavOptionsBuilder

private object SingleTopNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
