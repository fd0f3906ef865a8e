/*
 * Composes a not-sent waybill row as three children of a constraint layout scope: the title, a
 * recipient line and a QR code icon. The three references come from p(), after j() is read and l()
 * is called. The title is bound through EndLinkedConstraints, the recipient line through
 * StartLinkedConstraints and the icon through FillParentConstraintsAlt, so the two text lines
 * share the space to the left of the icon. The callback runs only if j() differs at the end.
 */
package app.inbox

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import d4.n_2
import resources.DrawableIds

/**
 * Row showing the item's title, a localised recipient line (empty when there is no
 * recipient) and a QR code icon, laid out inside a constraint layout scope.
 */
class RecipientQrRowContent(scope: n_2, private val onCallback: ()->Unit, private val item: ListItem.NotSentWaybill) {
    /**
     * Assigned in the init block from the constructor parameter of the same name.
     */
    private val scope: n_2

    @Composable
    fun Content() {
        val coroutineScope = scope
        val invokeCallbackWrapper = onCallback

        val components = coroutineScope.j()
        coroutineScope.l()
        val barriers = coroutineScope.p()


        val barrier = barriers.a()
        val barrier2 = barriers.b()
        val barrier3 = barriers.c()

        // Keyed on the recipient-line and icon references, so the title's block is rebuilt only
        // when either one changes.
        val barrierStart = remember(barrier2, barrier3) { EndLinkedConstraints(barrier2, barrier3) }

        Text(text = item.title, modifier = scope.n(Modifier, barrier, barrierStart::applyConstraints), color = ThemeColors.schemeLazy.current.primaryColor(), style = TypographyDefaults.titleMedium.withCappedFontScale())

        // Places the recipient line under the title's bottom, with its bottom on the parent's
        // bottom and its end 16 before the icon's start.
        val parentStartTopEndConstraints = remember(barrier, barrier3) { StartLinkedConstraints(barrier, barrier3) }

        Text(
            text = item.recipient?.let { stringResource(StringIds.ost_se_recipient_to, it) } ?: "",
            modifier = scope.n(Modifier, barrier2, parentStartTopEndConstraints::applyConstraints),
            color = ThemeColors.schemeLazy.current.secondaryColor(),
            style = TypographyDefaults.bodySmall.withCappedFontScale()
        )

        Icon(painter = painterResource(DrawableIds.ic_ost_qr_code), contentDescription = null, modifier = scope.n(Modifier, barrier3, FillParentConstraintsAlt::applyConstraints), tint = ThemeColors.schemeLazy.current.secondaryColor())

        // Notify the caller when the layout's helpers changed while composing
        if (coroutineScope.j() != components) {
            invokeCallbackWrapper()
        }
    }

    /**
     * Runs during construction, so scope is already set before Content reads it.
     */
    init {
        this.scope = scope
    }
}
