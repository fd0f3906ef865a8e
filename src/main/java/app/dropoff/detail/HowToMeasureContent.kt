/*
 * Draws a tutorial screen on measuring a parcel box compartment, with a title bar, a decorative
 * picture, a column header and one striped row per compartment size. HowToMeasureScreen logs an
 * analytics event once, then hands a default MeasurementSizes to HowToMeasureContent.
 * HowToMeasureContent renders HeadersRow and then one CompartmentRow per compartment in list
 * order. Accessibility is set by hand: each group clears its children's semantics and gives one
 * description, so a screen reader stops once per group.
 */
package app.dropoff.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics2.JallevanAnalytics
import app.resources2.StringIds
import app.resources3.DrawableIds
import app.ui.compose.AppScaffold
import app.ui.compose.StyledToolbar
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaledStyle
import app.ui.compose.toolbarCloseButton

/**
 * The opt-in is needed for invisibleToUser, which is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HowToMeasureContent(
    measurementSizes: MeasurementSizes,
) {
    // navigationBarsPadding keeps the last rows clear of the system navigation bar, and the 16dp
    // padding is added inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .navigationBarsPadding()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The null contentDescription leaves the picture out of screen reader navigation, and
        // FillHeight scales it to the height of its bounds.
        Image(
            painter = painterResource(DrawableIds.box_how_to_measure),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentScale = ContentScale.FillHeight,
        )

        // The label is resolved once so the visible title and the spoken description always use
        // the same text.
        val compartmentSizesLabel = stringResource(StringIds.compartment_sizes_label)

        // The label and the header row are read out as the label only
        Column(
            modifier = Modifier
                .focusable()
                .clearAndSetSemantics { contentDescription = compartmentSizesLabel },
        ) {
            // The parent Column's clearAndSetSemantics already replaces this subtree's semantics,
            // and invisibleToUser also hides this visible copy from accessibility services.
            Text(
                modifier = Modifier.semantics {
                    invisibleToUser()
                },
                text = compartmentSizesLabel,
                style = TypographyDefaults.titleMedium.scaledStyle(),
                color = ThemeColors.current.textPrimary,
                textAlign = TextAlign.Start,
            )

            // The header row is inside the grouped column, so a screen reader gives the label and
            // header as one focus stop.
            HeadersRow(Modifier)
        }

        // The index sets each row's stripe: 0 gets evenRow and 1 gets oddRow. An empty list shows
        // only the picture and the header.
        measurementSizes.compartments.forEachIndexed { index, compartment ->
            CompartmentRow(modifier = Modifier, index = index, item = compartment)
        }
    }
}

@Composable
fun HowToMeasureScreen(
    closeClicked: () -> Unit,
) {
    // The Unit key means the event is logged once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        JallevanAnalytics.logMeasurementTutorial()
    }

    // The screen and toolbar use oddRow as their background, so odd-index rows, such as index 1,
    // match the page and only even rows stand out.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.oddRow),
        topBar = {
            StyledToolbar(
                modifier = Modifier
                    .background(ThemeColors.current.oddRow)
                    .statusBarsPadding(),
                title = stringResource(StringIds.parcel_box_how_to_measure_title),
                titleColor = ThemeColors.current.toolbarContent,
                navigationIcon = {
                    toolbarCloseButton(
                        tint = ThemeColors.current.toolbarContent,
                        onClick = closeClicked,
                    )
                },
            )
        },
        content = {
            HowToMeasureContent(measurementSizes = MeasurementSizes())
        },
    )
}

@Composable
private fun HeadersRow(modifier: Modifier) {
    // Start padding here is 8dp, while compartment rows use 16dp.
    Row(
        modifier = modifier
            .focusable()
            .clearAndSetSemantics { contentDescription = "" }
            .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // weight(1f) gives the caption all width left after the three key columns, pushing them to
        // the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.sizes_in_cm_label),
            style = TypographyDefaults.labelLarge.scaledStyle(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Start,
        )

        // Each header column stacks a key letter above its label, and verticalAlignment Bottom
        // lines up the labels when the caption wraps to a different height.
        HeaderRowItem(key = "A", value = stringResource(StringIds.general_height_label))
        HeaderRowItem(key = "B", value = stringResource(StringIds.general_weight_label))
        HeaderRowItem(key = "D", value = stringResource(StringIds.general_depth_label))
    }
}

@Composable
private fun HeaderRowItem(
    key: String,
    value: String,
) {
    // The 4dp spacing separates the key letter from its label.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The key letter uses the accent colour to set it apart from the label below.
        Text(
            text = key,
            style = TypographyDefaults.labelLarge.scaledStyle(),
            color = ThemeColors.current.accent,
            textAlign = TextAlign.Center,
        )
        // The 52dp minimum matches the fixed cell width in CompartmentRow, so headers line up over
        // values. A label wider than 52dp widens its column past the cells below.
        Text(
            text = value,
            modifier = Modifier.defaultMinSize(minWidth = 52.dp),
            style = TypographyDefaults.labelLarge.scaledStyle(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CompartmentRow(
    modifier: Modifier,
    index: Int,
    item: CompartmentSize,
) {
    // One spoken string for the whole row. Arguments must stay in the order type name, height,
    // weight, depth to match the resource's placeholders. The background is applied before
    // padding, so the rounded 8dp stripe covers the padded area.
    val vo = stringResource(
        StringIds.compartment_item_vo,
        item.type.name,
        item.height,
        item.weight,
        item.depth,
    )

    // Rows alternate their background colour
    Row(
        modifier = modifier
            .background(if (index % 2 == 0) ThemeColors.current.evenRow else ThemeColors.current.oddRow, RoundedCornerShape(8.dp))
            .focusable()
            .clearAndSetSemantics { contentDescription = vo }
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
    ) {
        // The type name takes the leftover width, so the three value cells keep the same positions
        // in every row.
        Text(
            modifier = Modifier.weight(1f),
            text = item.type.name,
            style = TypographyDefaults.bodySmall.scaledStyle(),
            color = ThemeColors.current.textPrimary,
        )

        // Each value is shown with toString and centred in a fixed 52dp cell, so the columns stay
        // aligned whatever the number's length.
        Text(
            modifier = Modifier.width(52.dp),
            text = item.height.toString(),
            style = TypographyDefaults.bodySmall.scaledStyle(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.width(52.dp),
            text = item.weight.toString(),
            style = TypographyDefaults.bodySmall.scaledStyle(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.width(52.dp),
            text = item.depth.toString(),
            style = TypographyDefaults.bodySmall.scaledStyle(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Center,
        )
    }
}
