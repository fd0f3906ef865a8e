package app.support.chat

/**
 * A null field means that no tracking prompt or dialog is pending.
 */
data class SupportUiState(
    val showSelectTracking: ShowSelectTracking? = null,
    val dialogData: DialogAction? = null,
)
