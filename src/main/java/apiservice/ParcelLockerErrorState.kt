package apiservice

/**
 * Why the parcel locker refused the latest selection, as read from the Flex error tree:
 * [slug] is the fault code, [message] the fault's explanation, and [localizedMessages] holds the
 * title and description for each language the server translated.
 */
data class ParcelLockerErrorState(
    val slug: String,
    val message: String,
    val localizedMessages: List<TranslatedErrorText>,
)
