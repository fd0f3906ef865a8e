package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.ButtonIcon

/** Full-width primary button of the ZendeNo design system. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = com.zendeno.ui.compose.PrimaryButton(modifier = modifier, text = text, icon = icon, onClick = onClick)

/** Full-width secondary button of the ZendeNo design system. */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = com.zendeno.ui.compose.SecondaryButton(modifier = modifier, text = text, icon = icon, onClick = onClick)

/** Full-width button without a plate. */
@Composable
fun PlatelessButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = com.zendeno.ui.compose.PlatelessButton(modifier = modifier, text = text, icon = icon, onClick = onClick)
