/*
 * Shows a form that collects a service point id and a region code and hands both to
 * onAddSydatixServicePointClicked as strings. The typed id and the chosen region code live in
 * remembered state: the segment controller and the text field write to it, and the Add button
 * reads it at click time. The Add button checks only that the id is not empty, shows a Toast, then
 * calls the callback. The preset buttons in the grid ignore that state and send their own fixed id
 * and region pairs.
 */
package app.jallevan

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.compose.CellInputField
import app.ui.compose.AppScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SegmentController
import app.ui.compose.Toolbars
import app.ui.compose.ToolbarButtons
import app.ui.compose.rememberSegmentControllerPagerState
import app.debugmenu.DebugMenuTitle

/**
 * Both the Add button and the presets call onAddSydatixServicePointClicked with the id as a string
 * and a region code.
 */
@Composable
fun AddSydatixServicePoint(
    onAddSydatixServicePointClicked: (String, String) -> Unit,
    onBack: () -> Unit
) {

    // Remembered so the typed text survives recomposition. It starts empty, so Add is refused
    // until something is entered.
    val servicePointId = remember { mutableStateOf("") }
    // regionvilla and regionCodes are parallel lists, where the label at index i maps to the code
    // at index i. For example, picking index 1, "Denmark", stores "DK". Both lists must keep the
    // same length and order.
    val regionvilla = listOf("Sweden", "Denmark", "Finland")
    val regionCodes = listOf("SE", "DK", "FI")
    // Each preset pairs a numeric id with a region code. The id becomes a string only when the
    // callback is made.
    val deliveryPoints = listOf(
        2560003 to "SE",
        2025124 to "FI"
    )
    // The default "SE" matches the controller's starting index 0, "Sweden". It stays in use until
    // onItemSelected first fires, so changing one without the other would make the shown region
    // differ from the code that is sent.
    val regionCode = remember { mutableStateOf("SE") }

    // The context is taken during composition because the click lambdas that show the Toasts are
    // not composable.
    val context: Context = LocalContext.current

    AppScaffold(
        topBar = {
            val topBarComposable: @Composable () -> Unit = {
                Toolbars.greyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = "Add Sydatix ServicePoint",
                    content = {
                        ToolbarButtons.greyBackButton(onClick = onBack)
                    }
                )
            }

            topBarComposable()
        },

        content = {
            val contentComposable: @Composable () -> Unit = {
                Column {
                    DebugMenuTitle(text = "Region")
                    SegmentController(
                        items = regionvilla,
                        pagerState = rememberSegmentControllerPagerState(3, 0),
                        onItemSelected = { index -> regionCode.value = regionCodes[index] }
                    )
                    // Read as a composition local here. It can be null, which is why it is used
                    // with ?. below.
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // Every edit is stored as given. KeyboardType.Number only chooses the keyboard
                    // and does not filter the text, and onAny hides the keyboard for any IME
                    // action.
                    CellInputField(
                        value = servicePointId.value,
                        onValueChange = { servicePointId.value = it },
                        isClearable = true,
                        onClear = { servicePointId.value = "" },
                        label = "Service Point Id",
                        placeholder = "2024441",
                        isError = false,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onAny = { keyboardController?.hide() }
                        )
                    )

                    // Button to add the service point
                    PrimaryButton(
                        text = "Add",
                        onClick = {
                            if (servicePointId.value.isEmpty()) {
                                // Only an empty string is rejected, so a whitespace-only id
                                // passes. The return stops the click before the callback is
                                // reached.
                                Toast.makeText(context, "ServicePointId cannot be empty", Toast.LENGTH_SHORT).show()
                                return@PrimaryButton
                            } else {
                                // The success Toast appears before the callback runs, whatever the
                                // callback then does.
                                Toast.makeText(context, "ServicePoint with ID: ${servicePointId.value} and regionCode: ${regionCode.value} added", Toast.LENGTH_SHORT).show()
                            }
                            // Call the callback with the entered values

                            onAddSydatixServicePointClicked(servicePointId.value, regionCode.value)
                        },
                        modifier = Modifier
                            .padding(16.dp)
                    )
                    // With two fixed rows, the grid fills a column top to bottom before starting
                    // the next one. The two presets therefore stack in the first column, sharing
                    // the 120dp height less the 8dp gap.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(2),
                        modifier = Modifier
                            .padding(0.dp)
                            .fillMaxWidth()
                            .height(120.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(deliveryPoints) { deliveryPoint ->
                            val (id, region) = deliveryPoint
                            // A preset click bypasses both the empty check and the selected
                            // region. For example, the first preset sends "2560003" and "SE".
                            PrimaryButton(
                                modifier = Modifier.width(160.dp),
                                text = "Add $id $region",
                                onClick = {
                                    Toast.makeText(context, "ServicePoint with ID: $id and regionCode: $region added", Toast.LENGTH_SHORT).show()
                                    onAddSydatixServicePointClicked(id.toString(), region)
                                }
                            )
                        }
                    }
                }
            }

            contentComposable()
        },

    )

}
