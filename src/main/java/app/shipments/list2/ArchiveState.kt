/*
 * Holds the archive screen state; the defaults give Initial mode with an empty, unchecked list and
 * treat the user as logged in.
 */
package app.shipments.list2

import androidx.compose.ui.text.input.TextFieldValue

data class ArchiveState(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val mode: ArchiveMode = ArchiveMode.Initial,
    val checkedItems: Set<Any> = emptySet(),
    val archiveList: List<Any> = emptyList(),
    val isParcelMaxLimitReached: Boolean = false,
    val isUserLoggedIn: Boolean = true,
)
