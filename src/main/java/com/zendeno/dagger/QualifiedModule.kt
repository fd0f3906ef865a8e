/*
 * Lists named constants with no fields or methods.
 */
package com.zendeno.dagger

/**
 * Ordinals follow declaration order, so reordering or inserting entries changes the ordinal and
 * compareTo results of every later constant.
 */
enum class QualifiedModule {
    DISTRIBUTION_POINT,
    POSTALCODE,
    OBLETIA,
    GMAPS,
    BFF,
    URL_SHORTENER,
    COLLECT_CODE,
    MAILBOX,
    SHIPMENTS,
    RETURN_PICKUP,
    NTT,
    OST,

    FLEX,
    IAM,
    IAM_DELEGATE,
    RECIPIENT_INSTRUCTIONS,
    IAM_RECIPIENT_INSTRUCTIONS,
    PUSH_NOTIFICATION,
    IAM_PUSH_NOTIFICATION,
    EVENT_SORTER,
    LIVETRACKING,
    CUSTOMS,
    CHAT_DK,

    LUK_IMAGE,
    SYDATIX_IMAGE,
    HITTA_DOT_SE,
    DORVELIX_V2,
    IN_APP_MESSAGING,
    USER_PREFERENCES,
    BUSYHOURS,
    FAQ,
    PRINT_SHIPPING_LABEL
}
