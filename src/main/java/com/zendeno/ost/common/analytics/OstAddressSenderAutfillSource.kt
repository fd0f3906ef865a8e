/*
 * Lists the sources of an autofilled sender address, each with its analytics value.
 */
package com.zendeno.ost.common.analytics

enum class OstAddressSenderAutfillSource(val value: String) {
    Saved("saved"),
    LevelledUp("levelled_up"),
    NotLevelledUp("not_levelled_up"),
}
