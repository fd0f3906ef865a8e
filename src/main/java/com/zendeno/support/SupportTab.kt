package com.zendeno.support

/**
 * The tabs of the support screen with a linkout: the web support (chat and FAQ on the web) and the
 * contact list. The list the screen builds sets their order in the tab bar and the pager.
 */
internal enum class SupportTab {
    Web,
    Contact,
}
