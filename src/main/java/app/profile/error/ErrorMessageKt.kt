/*
 * Shows a full-screen error message: a scaffold with no top bar, an icon with a title and
 * description in the content area, and a single OK button in the bottom bar. ErrorMessage builds
 * the scaffold and passes its arguments to a private helper, which turns the title resource into
 * text and hands everything to TextBlockLargeTitleIcon. The caller decides what OK does through
 * onOkClicked.
 */
package app.profile.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.TextBlockLargeTitleIcon
import app.ui.compose.ThemeColors
import app.ui.layout.scaffoldBottom
import app.ui.layout.scaffoldContent

@Composable
fun ErrorMessage(
    titleRes: Int,
    description: String,
    iconRes: Int,
    titleColor: Color,
    descriptionColor: Color,
    onOkClicked: () -> Unit
) {
    // With topBar set to null, the content's own 90 dp top padding is the only gap above the icon
    // block.
    AppScaffold(
        modifier = Modifier.fillMaxSize()
            .background(ThemeColors.current.background),
        topBar = null,
        content = {
            ErrorMessageScrollableContent(
                    modifier = Modifier
                            .scaffoldContent()
                            .padding(top = 90.dp),
                    iconRes,
                    titleColor,
                    descriptionColor,
                    titleRes,
                    description
            )
        },
        bottomBar = {
            PrimaryButton(
                    text = stringResource(StringIds.general_ok_action),
                    modifier = Modifier
                            .scaffoldBottom()
                            .padding(horizontal = 16.dp),
                    onClick = onOkClicked
            )
        }
    )
}

/**
 * The title arrives as a resource id and is resolved here during composition, while description is
 * shown exactly as the caller passed it.
 */
@Composable
private fun ErrorMessageScrollableContent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    titleColor: Color,
    descriptionColor: Color,
    titleRes: Int,
    description: String
) {
    val title = stringResource(titleRes)
    TextBlockLargeTitleIcon(
            title = title,
            description = description,
            iconId = iconRes,
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            modifier = modifier
    )
}
