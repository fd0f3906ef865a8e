/*
 * Picks the support start layout: linkout with tabs, or the contact list.
 */
package com.zendeno.support

enum class SupportStateStartViewType {
    LinkoutWithTabs,
    ContactList
}
