/*
 * Renders a locality picker: a header row with the title and a close button, a lazy list of
 * description text and radio-style locality rows, and a Select button. Tapping a row only changes
 * the locally remembered selection, which localityItemStartContent turns into each row's radio
 * state. The chosen id is passed to localitySelected only when Select is pressed. The local
 * selection is reseeded whenever viewState.items changes by equality.
 */
package flex.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.Divider
import app.ui.compose.PrimaryButton
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import d1.b
import flex.ui.LocalityPickerViewState.LocalityPickerItem
import l3.u
import ui.deliverylocation.CloseButton

/**
 * Emits the header, list and button as siblings with no wrapping container, so the caller's layout
 * decides how they stack.
 */
@Composable
public fun LocalityPickerBottomSheet(
  viewState: LocalityPickerViewState,
  title: String,
  onCloseClicked: () -> Unit,
  localitySelected: (String) -> Unit,
) {
  // Holds the row the user has tapped. It starts as the view state's selection, so with nothing
  // marked selected in the view state the Select button does nothing.
  var selectedItem: LocalityPickerItem.LocalityItem? by remember(viewState.items) {
    // Seeded from the view state's selection only when the items change.
    mutableStateOf<LocalityPickerItem.LocalityItem?>(
      viewState.items
        .filterIsInstance<LocalityPickerItem.LocalityItem>()
        .firstOrNull { it.selected },
    )
  }

  Row(
    verticalAlignment = h2.c_2.a.i(),
  ) {
    r1.b(
      text = title,
      modifier = Modifier
        .semantics {
          u()
        }
        .padding(top = 28.dp)
        .padding(horizontal = 12.dp),
      color = ThemeColors.current.titleText,
      style = TypographyDefaults.headlineSmall.withCappedFontScale(),
    )

    // Takes all leftover row width, pushing the close button to the end.
    Spacer(modifier = Modifier.weight(1f))

    CloseButton(
      Modifier,
      onCloseClicked,
    )
  }

  LazyColumn(
    contentPadding = PaddingValues(bottom = 8.dp),
  ) {
    // No keys are given, so rows are identified by position; the index is used only for the
    // divider check below.
    itemsIndexed(viewState.items) { index, item ->
      when (item) {
        is LocalityPickerItem.Description -> {
          r1.b(
            text = stringResource(item.valueRes),
            modifier = Modifier
              .padding(16.dp),
            color = ThemeColors.current.bodyText,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
          )

          // A description is always followed by a divider, even when it is the last item.
          Divider(
            padding = 16.dp,
          )
        }
        is LocalityPickerItem.LocalityItem -> {
          // The radio state is recomputed from selectedItem on each recomposition, so tapping a
          // row unchecks the previously tapped one.
          TableCell(
            text = item.title,
            startContent = localityItemStartContent(
              thisItem = item,
              selectedItem = selectedItem,
            ),
            onClick = { selectedItem = item },
          )

          // Example: items [Description, A, B] have lastIndex 2, so A at index 1 gets a divider
          // and B does not.
          if (index != viewState.items.lastIndex) {
            Divider(
              padding = 16.dp,
            )
          }
        }
      }
    }
  }

  PrimaryButton(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 12.dp)
      .b()
      .padding(bottom = 16.dp),
    text = stringResource(StringIds.select),
    onClick = {
      selectedItem?.let {
        // Sends only the id; if no row was tapped, this is the id of the view state's preselected
        // row.
        localitySelected(it.id)
      }
    },
  )
}

/**
 * Matches by id rather than data-class equality, so all rows that share an id are checked
 * together.
 */
@Composable
private fun localityItemStartContent(
  thisItem: LocalityPickerItem.LocalityItem,
  selectedItem: LocalityPickerItem.LocalityItem?,
): ContentItem.RadioButton = ContentItem.RadioButton(
  isChecked = thisItem.id == selectedItem?.id,
)
