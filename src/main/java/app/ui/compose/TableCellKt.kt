/*
 * Draws one table row and picks what appears in it from sealed-style descriptors. TableCell puts
 * plain left text into a slot and hands everything to TableCellContent. TableCellContent lays out
 * a single Row in this order: an optional leading item chosen by the ContentItem subtype, the left
 * content, an optional right label, and a trailing element chosen by the Component subtype. The
 * whole row is clickable only when onClick is given. The checkbox, radio and switch controls get
 * no change handlers here, so what they show comes from the caller's data. Component.InputField is
 * the only case that keeps local state: the typed text.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.phone.input.InputField
import com.zendeno.common.views.DrawableIds

/**
 * Gives the left text weight(1f), so it takes all free width and pushes the right label and
 * trailing component to the row's end edge.
 */
@Composable
fun TableCell(
    modifier: Modifier = Modifier,
    labelLeft: String,
    labelLeftColor: Color = LocalColorScheme.current.textSecondary,
    contentItem: ContentItem? = null,
    labelRight: String? = null,
    labelRightColor: Color? = LocalColorScheme.current.textPrimary,
    component: Component? = null,
    onClick: (() -> Unit)? = null
) {
    TableCellContent(
        modifier = modifier,
        labelLeftContent = {
            Text(
                text = labelLeft,
                modifier = Modifier.weight(1f),
                color = labelLeftColor,
                style = withCappedFontScale(Typography.bodyMedium)
            )
        },
        contentItem = contentItem,
        labelRight = labelRight,
        labelRightColor = labelRightColor,
        component = component,
        onClick = onClick,
    )
}

/**
 * labelLeftContent runs in RowScope so callers can use weight. If nothing in it takes weight, the
 * trailing parts follow the left content directly, because the arrangement is Start.
 */
@Composable
fun TableCellContent(
    modifier: Modifier = Modifier,
    labelLeftContent: @Composable RowScope.() -> Unit,
    contentItem: ContentItem? = null,
    labelRight: String? = null,
    labelRightColor: Color? = LocalColorScheme.current.textPrimary,
    component: Component? = null,
    onClick: (() -> Unit)? = null
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = LocalColorScheme.current
    // The interaction source and ripple are remembered so the same instances survive recomposition
    // and pressed state is not lost mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = rememberRipple()
    // With a null onClick this stays a plain Modifier, so the row neither reacts to taps nor shows
    // a ripple.
    val modDeclared = onClick?.let {
        Modifier.clickable(interactionSource = interactionSource, indication = ripple, onClick = it)
    } ?: Modifier

    // Order matters: heightIn comes before padding, so the 60dp minimum includes the 16dp padding.
    // For example, 20dp of content plus 32dp of padding is 52dp, which is raised to 60dp with the
    // content centred. The clickable sits outside the padding, so the padded area is tappable too.
    Row(
        modifier = modifier
            .heightIn(min = 60.dp)
            .then(modDeclared)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentItem, or any subtype not matched below, draws no leading item.
        when (contentItem) {
            is ContentItem.Icon2 -> {
                Icon(
                    painter = painterResource(id = contentItem.iconRes),
                    contentDescription = contentItem.contentDescription,
                    tint = contentItem.iconTint
                )
            }

            is ContentItem.Checkbox -> {
                // No change handler is passed, so the checkmark only changes when the caller
                // supplies a new contentItem, for instance from the row's onClick.
                Checkbox(
                    checked = contentItem.checked,
                    checkmarkColor = contentItem.checkmarkColor,
                    error = contentItem.error,
                    onCheckedChange = null,
                )
            }

            is ContentItem.RadioButton -> {
                RadioButton(
                    selected = contentItem.selected
                )
            }

            is ContentItem.Image2 -> {
                // The image takes its size and other layout only from the item's own modifier.
                val imageModifier = contentItem.modifier
                Image(
                    painter = painterResource(id = contentItem.imageRes),
                    contentDescription = contentItem.contentDescription,
                    modifier = imageModifier
                )
            }

            is ContentItem.IconButton -> {
                // This button has its own onClick, separate from the row's onClick.
                CellIconButton(
                    modifier = contentItem.modifier,
                    painter = painterResource(id = contentItem.iconRes),
                    contentDescription = contentItem.contentDescription,
                    tint = contentItem.iconTint,
                    onClick = contentItem.onClick
                )
            }

            else -> Unit
        }

        // The 16dp gap follows any non-null contentItem, even a subtype the when above ignores,
        // which then leaves an empty 16dp gap.
        if (contentItem != null) spacer(16.dp)

        labelLeftContent()

        val hasLabelRight = labelRight != null
        val hasComponent = component != null
        // One shared 16dp gap separates the left content from the right side whenever either a
        // right label or a component exists.
        if (hasLabelRight || hasComponent) spacer(16.dp)
        if (labelRight != null) {
            // A null labelRightColor falls back to the scheme's textPrimary.
            Text(
                text = labelRight,
                color = labelRightColor ?: colors.textPrimary,
                style = withCappedFontScale(Typography.bodyMedium)
            )
            // This 10dp gap is added even when there is no component. A row with only a right
            // label therefore ends with 10dp plus the 16dp padding after the text.
            spacer(10.dp)
        }

        // A null component, or an unmatched subtype, draws nothing after the right label.
        when (component) {
            is Component.StyledLabel -> {
                Text(
                    text = component.text,
                    color = component.textColor,
                    style = withCappedFontScale(Typography.bodyMedium),
                )
            }

            is Component.RadioButton -> {
                // The label is dimmed to textSecondary while unselected and shown in textPrimary
                // when selected.
                if (component.label != null) {
                    Text(
                        text = component.label,
                        color = if (component.selected) colors.textPrimary else colors.textSecondary,
                        style = withCappedFontScale(Typography.bodyMedium)
                    )
                    spacer(8.dp)
                }
                RadioButton(
                    selected = component.selected,
                )
            }

            is Component.Switch -> {
                // The switch gets no change handler, so its state comes from the caller's
                // component.
                Switch(
                    checked = component.checked,
                    enabled = component.enabled,
                )
            }

            is Component.Icon2 -> {
                Icon(
                    painter = painterResource(id = component.iconRes),
                    contentDescription = component.contentDescription,
                    tint = component.iconTint,
                )
            }

            is Component.TextElement.Label -> {
                // The label is drawn as a pill: a rounded background with inner padding around the
                // text.
                Row(
                    modifier = Modifier
                        .background(
                            color = colors.labelBackground,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp)
                ) {

                    // labelMedium is used without withCappedFontScale here, unlike the other
                    // texts, so this label follows the full system font scale.
                    Text(
                        text = component.text,
                        color = colors.labelText,
                        style = Typography.labelMedium
                    )
                }
            }

            is Component.LabelIcon -> {
                Row(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When labelTitle is null, only the icon appears, if there is one.
                    if (component.labelTitle != null) {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = component.labelBackground,
                        ) {
                            Text(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                                text = component.labelTitle,
                                color = colors.labelText,
                                style = withCappedFontScale(Typography.labelMedium)
                            )
                        }
                    }

                    if (component.iconRes != null) {
                        // The 8dp spacer plus the icon's 8dp start padding make a 16dp gap. That
                        // gap is still present when there is no label title before the icon.
                        spacer(8.dp)

                        Icon(
                            modifier = Modifier.padding(start = 8.dp),
                            painter = painterResource(id = component.iconRes),
                            contentDescription = null,
                            tint = colors.textPrimary
                        )
                    }
                }
            }

            is Component.InputField -> {
                // Keyed on initialText: a new initialText from the caller resets the field, while
                // typed text survives other recompositions.
                val value = remember(component.initialText) { mutableStateOf(component.initialText) }

                InputField(
                    modifier = Modifier.width(180.dp).border(
                        width = 2.dp,
                        shape = RoundedCornerShape(98.dp),
                        color = colors.textPrimary,
                    ),
                    text = value.value,
                    label = component.initialText,
                    onValueChange = { cur ->
                        // Clean the input, report it when valid, and keep the cleaned text
                        val clean = component.cleaner(cur)
                        if (component.validator(clean)) {
                            // onValidated fires on every edit whose cleaned text validates, so the
                            // same value can be reported more than once. Invalid text is still
                            // shown, because the field always displays the cleaned text rather
                            // than the raw input.
                            component.onValidated(clean)
                        }
                        value.value = clean
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = component.keyboardCapitalization,
                        keyboardType = component.keyboardType,
                    ),
                    keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
                    trailingIcon = {
                        val (icon, labelColor) = if (component.validator(value.value)) {
                            // The validator is rerun on the shown text at each recomposition, so
                            // the initial text also gets a check or cross icon before any edit.
                            Pair(DrawableIds.ic_check_small, Color.b.c())
                        } else {
                            // A failed validation swaps in the cross icon and the other tint.
                            Pair(DrawableIds.ic_cross_small, Color.b.e())
                        }

                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            tint = labelColor
                        )
                    }
                )
            }

            else -> Unit
        }

    }
}
