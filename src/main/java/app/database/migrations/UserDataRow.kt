/*
 * Holds one UserData row's values, with empty names already turned to null.
 */
package app.database.migrations

data class UserData(
        val name: String?,
        val senderName: String?,
        val recipientName: String?,
        val hasSubmittedFeedback: Long,
        val refundReminderSetDate: Long?
)
