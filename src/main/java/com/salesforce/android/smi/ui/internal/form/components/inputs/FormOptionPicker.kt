/*
 * Renders a form question as a vertical list of outlined option buttons, where a trailing check
 * icon and a highlighted border mark the chosen options, and an optional error line appears
 * underneath. The single-selection overload wraps its nullable choice in a list and delegates to
 * the list overload. The list overload draws every row. Neither overload keeps any selection
 * state: each click only reports the tapped item through onItemSelected, so the caller must update
 * the selection it passes back in for the display to change.
 */
package com.salesforce.android.smi.ui.internal.form.components.inputs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.getBrandingTokens

/**
 * An option picker that allows the user to select one item from a list of options.
 *
 */
@Composable
internal fun FormOptionPicker(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItem: OptionItem.TypedOptionItem.TitleOptionItem?,
    validationError: Input.ValidationError?,
    icon: ImageVector = ImageVector.vectorResource(R.drawable.smi_icon_check),
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    // A null selection becomes an empty list, so no row is marked. A selected item with optionId
    // "b" becomes listOf(thatItem), and only the row whose optionId is "b" is marked.
    val selectedOptionItems = selectedOptionItem?.let { listOf(it) }.orEmpty()

    // The icon and callback pass through unchanged, so both overloads look and behave the same.
    return FormOptionPicker(
        optionItems = optionItems,
        selectedOptionItems = selectedOptionItems,
        validationError = validationError,
        icon = icon,
        onItemSelected = onItemSelected,
    )
}

/**
 * Multi-selection variant. selectedOptionItems may hold any number of items, and every row whose
 * optionId matches one of them is shown as selected.
 */
@Composable
internal fun FormOptionPicker(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    validationError: Input.ValidationError?,
    icon: ImageVector = ImageVector.vectorResource(R.drawable.smi_icon_check),
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    // selectableGroup groups the rows as one set of selectable items for accessibility, and
    // spacedBy puts 6dp between each row and the error text.
    Column(
        modifier = Modifier.selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Selection is matched by optionId rather than object equality. A different instance with
        // the same id still counts as selected, and two options that share an id are marked
        // together.
        optionItems.forEach { titleOptionItem ->
            val isSelected = selectedOptionItems.any { it.optionId == titleOptionItem.optionId }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The border colour comes from getSelectionColor, so a selected row differs from
                // the others in its border as well as its check icon.
                OutlinedButton(
                    onClick = { onItemSelected(titleOptionItem) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.getBrandingTokens().formOptionButtonBackground
                    ),
                    border = BorderStroke(
                        1.dp,
                        getSelectionColor(isSelected)
                    ),
                ) {
                    // The 16dp padding applies only to the title column, not to the icon column.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = titleOptionItem.titleItem.title,
                            color = MaterialTheme.getBrandingTokens().formOptionButtonText,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The weighted spacer takes only the leftover row width after the other
                    // children are measured.
                    Spacer(modifier = Modifier.weight(1f))
                    // Aligning this column to End places the check icon at the button's trailing
                    // edge.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Unselected rows draw nothing here, so the icon column stays empty.
                        if (isSelected) {
                            // The icon's contentDescription is the vector's own name, and its tint
                            // matches the selected border colour.
                            Icon(
                                imageVector = icon,
                                contentDescription = icon.name,
                                modifier = Modifier
                                    .width(24.dp)
                                    .height(24.dp),
                                tint = MaterialTheme.getBrandingTokens().formOptionButtonBorderSelected
                            )
                        }
                    }
                }
            }
        }
        // The error line shows only when validationError is non-null and mapToString also returns
        // a non-null string for the current context.
        validationError?.mapToString(LocalContext.current)?.let {
            Text(
                text = it,
                color = MaterialTheme.getBrandingTokens().formOptionTextError
            )
        }
    }
}

@Composable
private fun getSelectionColor(isSelected: Boolean) = if (isSelected) {
    // The same token also tints the check icon, so the two always match.
    MaterialTheme.getBrandingTokens().formOptionButtonBorderSelected
} else {
    // Unselected rows use the plain border token.
    MaterialTheme.getBrandingTokens().formOptionButtonBorder
}
