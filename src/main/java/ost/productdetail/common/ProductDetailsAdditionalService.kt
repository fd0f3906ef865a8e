/*
 * Draws one selectable add-on row with a checkbox and an optional info tag. When a link is given,
 * it adds a divider and a tappable link row beneath. hasItems decides the layout. With a non-empty
 * items list, the description slot gets a custom block holding the text and one bullet per item,
 * and showContent is passed false. Otherwise the plain text description is used and showContent is
 * true. Taps on the row go to onClick, while taps on the link row open the link's href.
 */
package ost.productdetail.common

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.BulletPointText
import app.ui.compose.Component
import app.ui.compose.ComponentState
import app.ui.compose.LocalAppColors
import app.ui.compose.TableCell
import app.ui.compose.TableCellElement
import app.ui.compose.TypographyDefaults
import app.ui.compose.DividerWithWidth
import app.ui.compose.falseLocal
import app.ui.compose.tableCellDescriptionBelow
import app.core.IntentUtils
import com.zendeno.common.views.DrawableIds
import com.zendeno.ost.data.Link

@Composable
fun ProductDetailsAdditionalService(
    title: String,
    text: String?,
    items: List<String>? = null,
    link: Link? = null,
    tag: String?,
    checked: Boolean,
    onClick: () -> Unit,
) {

    val labelAboveTextStyle =
        TypographyDefaults.bodySmall()
    // The same color and style serve the text and every bullet, so both change together when
    // falseLocal.current changes.
    val textColor =
        if (falseLocal.current) LocalAppColors.current.onSurfaceHigh else LocalAppColors.current.onSurfaceLow

    tableCellDescriptionBelow(
        title = title,
        description = text.orEmpty(),
        checkboxState = ComponentState.CheckboxState(
            checked = checked,
            color = LocalAppColors.current.controlSelected
        ),
        // With items, the text and a bullet list replace the plain description
        descriptionComposable = if (!hasItems(items)) null else {
            {
                Text(
                    text = text.orEmpty(),
                    color = textColor,
                    style = labelAboveTextStyle
                )

                // Each string becomes its own bullet, inset 6dp from the start and top; the list
                // is non-empty here because this block is only built when hasItems is true.
                items?.forEach {
                    BulletPointText(
                        Modifier.padding(
                            start = 6.dp,
                            top = 6.dp
                        ), it,
                        color = textColor,
                        style = labelAboveTextStyle
                    )
                }
            }
        },
        trailingElement = tag?.let {
            Component.InfoTag(
                it
            )
        },
        showContent = !hasItems(items),
        onClick = onClick
    )

    link?.let {

        // The context is read during composition because the onClick lambda runs later, outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current
        DividerWithWidth(56.dp, 16.dp)
        TableCell(
            label1 = link.text,
            label1Color = LocalAppColors.current.primaryNormal,
            trailingElement = TableCellElement.Icon(
                DrawableIds.ic_external_link,
                color = LocalAppColors.current.primaryNormal,
                contentDescription = stringResource(StringIds.general_link_text)),
            onClick = {
                IntentUtils.openUrl(
                    context,
                    Uri.parse(it.href)
                )
            }
        )
    }
}

/**
 * Null and an empty list both count as no items, so emptyList() falls back to the plain
 * description and showContent stays true.
 */
private fun hasItems(items: List<String>?): Boolean = items != null && items.isNotEmpty()
