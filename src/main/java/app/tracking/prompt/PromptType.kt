package app.tracking.prompt

/**
 * Which prompt card the tracking list shows: add a phone number (with two buttons, or with a single
 * call to action) or download the Norwegian app.
 */
enum class PromptType {
    AddPhone,
    AddPhoneSingleCTA,
    DownloadNorwegianApp,
}
