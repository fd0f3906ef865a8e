/*
 * Lists the three states a toolbar menu item can take.
 */
package com.zendeno.tracking.fragment.mvp

enum class MenuItemState {
    Gone,
    Enabled,
    Disabled,
}
