/*
 * Defines the screens a message can target by string value; fromValue returns null for unknown or
 * null input.
 */
package com.zendeno.inappmessaging

enum class InAppMessagingView(val value: String) {
    Track("track"),
    BuyPostage("buy_postage"),
    Profile("profile"),
    Support("support"),
    ;

    companion object {
        fun fromValue(value: String?) = values().find { it.value == value }
    }
}
