package designsystem

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ToolbarButton

/** Toolbar button that closes the screen, drawn as a cross in [tint]. */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = ToolbarButton(
    modifier = modifier,
    tint = tint,
    painter = painterResource(ViewsR.drawable.ic_cross),
    contentDescription = stringResource(TranslationsR.string.general_close_vo),
    onClick = onClick,
)

/** Toolbar button that goes back, drawn as an arrow in [tint]. */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = ToolbarButton(
    modifier = modifier,
    tint = tint,
    painter = painterResource(ViewsR.drawable.ic_arrow_left),
    contentDescription = stringResource(TranslationsR.string.general_back_vo),
    onClick = onClick,
)

/** The close button of a toolbar; see [CloseButton]. */
@Composable
fun ToolbarCloseButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = CloseButton(modifier = modifier, tint = tint, onClick = onClick)

/** The close button of a toolbar, for toolbars that take their navigation icon as a slot. */
@Composable
fun toolbarCloseButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = CloseButton(modifier = modifier, tint = tint, onClick = onClick)

/** The back button of a toolbar, for toolbars that take their navigation icon as a slot. */
@Composable
fun toolbarBackButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = BackButton(modifier = modifier, tint = tint, onClick = onClick)
