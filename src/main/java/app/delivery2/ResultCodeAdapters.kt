/*
 * Translates ApiResultCode values to and from Long column values through one shared SQLDelight
 * adapter. The encode and decode tables must stay matched: each code has one number, with Ok at 1,
 * the numbered codes at 2 to 15, Unknown at -1 and Null at 0.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object ResultCodeAdapters {
    private val RESULT_CODE_ADAPTER = object : ColumnAdapter<ApiResultCode, Long> {
        // Every key is a distinct constant, so listing 2 before 1 changes nothing; for example, a
        // stored 9 decodes to ItemServiceNotYetApplicable.
        override fun decode(databaseValue: Long): ApiResultCode {
            return when (databaseValue) {
                2L -> ApiResultCode.JwtExpired
                1L -> ApiResultCode.Ok
                3L -> ApiResultCode.JwtInvalid
                4L -> ApiResultCode.BadRequest
                5L -> ApiResultCode.ValidationFailed
                6L -> ApiResultCode.ItemNotFound
                7L -> ApiResultCode.ItemServiceNotAllowed
                8L -> ApiResultCode.ItemStatusNotAllowed
                9L -> ApiResultCode.ItemServiceNotYetApplicable
                10L -> ApiResultCode.ItemIdentifiersMissing
                11L -> ApiResultCode.UserIdentifiersMissing
                12L -> ApiResultCode.UserIdentifiersNotMatchingItem
                13L -> ApiResultCode.UserNotVerified
                14L -> ApiResultCode.UserNamesNotMatchingItem
                15L -> ApiResultCode.Other
                -1L -> ApiResultCode.Unknown
                // Any other stored value, including 0, maps to Null
                else -> ApiResultCode.Null
            }
        }

        // The when has no else branch, so it must cover every ApiResultCode case to compile. A new
        // case needs an entry here and a matching number in decode, or it would read back as Null.
        override fun encode(value: ApiResultCode): Long {
            return when (value) {
                ApiResultCode.JwtExpired -> 2L
                ApiResultCode.ItemServiceNotAllowed -> 7L
                ApiResultCode.Ok -> 1L
                ApiResultCode.JwtInvalid -> 3L
                ApiResultCode.BadRequest -> 4L
                ApiResultCode.ValidationFailed -> 5L
                ApiResultCode.ItemNotFound -> 6L
                ApiResultCode.ItemStatusNotAllowed -> 8L
                ApiResultCode.ItemServiceNotYetApplicable -> 9L
                ApiResultCode.ItemIdentifiersMissing -> 10L
                ApiResultCode.UserIdentifiersMissing -> 11L
                ApiResultCode.UserIdentifiersNotMatchingItem -> 12L
                ApiResultCode.UserNotVerified -> 13L
                ApiResultCode.UserNamesNotMatchingItem -> 14L
                ApiResultCode.Other -> 15L
                ApiResultCode.Unknown -> -1L
                ApiResultCode.Null -> 0L
            }
        }
    }

    fun getResultCodeAdapter(): ColumnAdapter<ApiResultCode, Long> = RESULT_CODE_ADAPTER
}
