package com.zendeno.inappmessaging

/**
 * These are the deep links the In-App Messaging shall be aware of.
 */
enum class DeepLinkTarget(val value: String) {
    Track(value = "track"),

    BuyPostage(value = "buy_postage"),

    Profile(value = "profile"),

    Support(value = "support");

    companion object {
        /**
         * Resolves the corresponding target by value, or NULL
         * if not defined.
         */
        fun fromValue(value: String?) = values().firstOrNull { v -> v.value == value }
    }
}
