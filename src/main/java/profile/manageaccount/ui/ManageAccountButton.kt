/*
 * Sealed model of the manage-account actions: a plain button with an icon resource and tint, or a
 * radio option carrying its selected state.
 */
package profile.manageaccount.ui

import androidx.compose.ui.graphics.Color

sealed class ManageAccountButton {

  data class Button(
    val text: String,
    val textColor: Color,
    val icon: Int,
    val iconColor: Color,
    val onClicked: () -> Unit,
  ) : ManageAccountButton()

  data class RadioButton(
    val text: String,
    val textColor: Color,
    val onClicked: () -> Unit,
    val selected: Boolean,
  ) : ManageAccountButton()
}
