package com.zendeno.supportchat

/**
 * The tabs of the support chat screen. The list the overview builds sets their order in the tab
 * bar and the pager: Chat always first, then FAQ and Contact when they are shown.
 */
internal enum class SupportTab {
    Chat,
    Faq,
    Contact,
}
