/*
 * Immutable picker state: an ordered list mixing locality rows, each with an id, title and
 * preselection flag, and description rows that hold a string resource id.
 */
package flex.ui

import androidx.annotation.StringRes

public data class LocalityPickerViewState(
  val items: List<LocalityPickerItem> = emptyList(),
) {

  public sealed class LocalityPickerItem {
    public data class LocalityItem(
      public val id: String,
      public val title: String,
      public val selected: Boolean,
    ) : LocalityPickerItem()

    public data class Description(
      @StringRes
      public val valueRes: Int,
    ) : LocalityPickerItem()
  }
}
