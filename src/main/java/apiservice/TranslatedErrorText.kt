package apiservice

/**
 * One language's error text: the short [title] and the detailed [description].
 */
data class TranslatedErrorText(
    val languageCode: String,
    val title: String,
    val description: String,
)
