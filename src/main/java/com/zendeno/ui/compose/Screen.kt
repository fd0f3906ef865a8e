/*
 * Declares a contract that requires each implementer to expose a route string.
 */
package com.zendeno.ui.compose

interface Screen {
    val route: String
}
