/*
 * Navigation routes for the two support screens, each enum value carrying its route string.
 */
package com.zendeno.support

import com.zendeno.ui.compose.Screen

enum class SupportScreen(override val route: String) : Screen {
    SupportWithLinkout(route = "supportWithLinkout"),
    ContactList(route = "contactList")
}
