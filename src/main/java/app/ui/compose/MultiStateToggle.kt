/*
 * Shows a titled segmented control with one cell per enum constant, labelled by the constant's
 * name, followed by a divider. The caller owns the selection: the selected value is turned into
 * its index and passed into the pager state. Taps only report the tapped constant back through
 * onItemSelected.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T : Enum<T>> MultiStateToggle(
    modifier: Modifier = Modifier,
    title: String,
    selected: T?,
    values: Array<T>,
    onItemSelected: (T) -> Unit,
) {

    // A null selection renders nothing at all, title included.
    selected?.let {
        // For example, values = [A, B, C] and selected = B gives index 1; a value missing from
        // values gives -1.
        val selectedIndex = values.indexOfFirst { value ->
            value == selected
        }

        val state = rememberSegmentControllerPagerState(
            cellCount = values.size,
            initialPageIndex = selectedIndex,
        )

        state.setSecond(selectedIndex)

        Column(
            modifier = modifier
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = LocalAppColors.current.titleColor,
                style = TypographyDefaults.labelLarge().withCappedFontScale(),
            )

            segmentControllerPaged(
                cellNames = values.map { value -> value.name },
                state = state,
                onItemSelected = { index ->
                    onItemSelected(values[index])
                },
            )

            DividerWithMaxWidth(startPadding = 16.dp)
        }
    }

}
