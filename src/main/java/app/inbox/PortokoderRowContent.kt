/*
 * Composes a not-sent letter code row as three children of a constraint layout scope: the item's
 * title, its subtitle and a portokoder icon. Content reads the scope's j() value, calls l(), and
 * then takes three references from p(). The title is tied to the first reference, the subtitle to
 * the second and the icon to the third. Each constraint block is keyed on the references it links
 * to. After all three children are declared, the callback runs only when j() has changed.
 */
package app.inbox

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import d4.n_2
import resources.DrawableIds

/**
 * Row showing the item's title and subtitle next to a portokoder icon,
 * laid out inside a constraint layout scope.
 */
class PortokoderRowContent(
    private val scope: n_2,
    private val onCallback: ()->Unit,
    private val item: ListItem.NotSentLetterCode
) {
    @Composable
    fun Content() {
        val coroutineScope = scope
        val invokeCallbackWrapper = onCallback

        // This value is taken before any child is declared, and the final check compares it with a
        // fresh read.
        val components = coroutineScope.j()
        coroutineScope.l()
        val barriers = coroutineScope.p()


        val barrier = barriers.a()
        val barrier2 = barriers.b()
        val barrier3 = barriers.c()

        // Keyed on the subtitle and icon references that the title links to, so the same block is
        // reused across recompositions while those stay the same.
        val barrierStart = remember(barrier2, barrier3) { FirstRowConstraintBlock(barrier2, barrier3) }

        Text(text = item.title, modifier = scope.n(Modifier, barrier, barrierStart), color = ThemeColors.schemeLazy.current.primaryColor(), style = TypographyDefaults.titleMedium.withCappedFontScale())

        val barrierSubtitle = remember(barrier, barrier3) { SecondRowConstraintBlock(barrier, barrier3) }

        Text(text = item.subtitle, modifier = scope.n(Modifier, barrier2, barrierSubtitle), color = ThemeColors.schemeLazy.current.secondaryColor(), style = TypographyDefaults.bodySmall.withCappedFontScale())

        // The icon's block is a stateless object, so its function reference needs no remember.
        Icon(painter = painterResource(DrawableIds.ic_ost_portokoder), contentDescription = null, modifier = scope.n(Modifier, barrier3, FillParentConstraints::applyConstraints), tint = ThemeColors.schemeLazy.current.secondaryColor())

        // Notify the caller when the layout's helpers changed while composing
        if (coroutineScope.j() != components) {
            invokeCallbackWrapper()
        }
    }
}
