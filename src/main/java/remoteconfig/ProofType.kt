/*
 * Lists the proof levels a shipment can require and maps remote config codes to them.
 */
package remoteconfig

enum class ProofType {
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
         * Matching is exact and case-sensitive, so null or any unlisted code becomes NO_INFO; for
         * example, id gives NO_INFO, not ID.
         */
        fun fromCode(code: String?): ProofType = when (code) {
            "none" -> NONE
            "ID" -> ID
            "ID-courier" -> ID_NO_COURIER
            "ID+sign" -> ID_WITH_SIGNATURE
            "slipRequired" -> SLIP_REQUIRED
            "rek+courier+slip" -> REK_WITH_COURIER_WITH_SLIP
            "ID-courier+sign" -> ID_NO_COURIER_SIGN
            "rek+courier" -> REK_WITH_COURIER_NO_SLIP
            "rek-courier+slip" -> REK_NO_COURIER_WITH_SLIP
            "rek-courier" -> REK_NO_COURIER_NO_SLIP
            "IDLevel2" -> ID_LEVEL_2
            else -> NO_INFO
        }
    }
}
