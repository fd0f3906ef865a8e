/*
 * Names the identification checks a delivery can demand. fromName turns the config's level strings
 * into these constants, and NO_INFO marks a missing or unknown level, which
 * IdentificationLevelCache treats as "no rule found".
 */
package com.zendeno.jsoncache.remoteconfig

enum class IdentificationLevel {
    NONE,
    ID,
    ID_NO_COURIER,
    ID_WITH_SIGNATURE,
    SLIP_REQUIRED,
    REK_WITH_COURIER_WITH_SLIP,
    REK_WITH_COURIER_NO_SLIP,
    REK_NO_COURIER_WITH_SLIP,
    REK_NO_COURIER_NO_SLIP,
    NO_INFO,
    ID_NO_COURIER_SIGN,
    ID_LEVEL_2;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, "id" or any unlisted string gives
         * NO_INFO.
         */
        fun fromName(level: String?): IdentificationLevel {
            return when (level) {
                "ID-courier" -> ID_NO_COURIER
                "ID" -> ID
                "none" -> NONE
                "ID+sign" -> ID_WITH_SIGNATURE
                "rek+courier" -> REK_WITH_COURIER_NO_SLIP
                "IDLevel2" -> ID_LEVEL_2
                "rek+courier+slip" -> REK_WITH_COURIER_WITH_SLIP
                "rek-courier+slip" -> REK_NO_COURIER_WITH_SLIP
                "rek-courier" -> REK_NO_COURIER_NO_SLIP
                "slipRequired" -> SLIP_REQUIRED
                "ID-courier+sign" -> ID_NO_COURIER_SIGN
                else -> NO_INFO
            }
        }
    }
}
