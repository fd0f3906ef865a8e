/*
 * An immutable holder, with value equality, around a single support source.
 */
package com.zendeno.supportchat

data class ShowSelectTracking(
    val source: SupportSource,
)
