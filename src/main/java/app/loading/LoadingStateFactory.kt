/*
 * Builds two loading-screen buttons that pass the given onClick through unchanged: one text-only
 * with the change-later string, and one with an edit icon and the change-location string. The text
 * is resolved once from the Context when the button is made.
 */
package app.loading

import android.content.Context
import app.resources2.StringIds
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Button
import com.zendeno.common.views.DrawableIds

fun createChangeLaterState(context: Context, onClick: () -> Unit): Button =
    context.buildChangeLaterState(onClick)

fun createChangeLocationState(context: Context, onClick: () -> Unit): Button =
    context.buildChangeLocationState(onClick)

private fun Context.buildChangeLaterState(onClick: () -> Unit) =
    Button(
        icon = null,
        text = getString(StringIds.swip_box_identify_change_later),
        onClick = onClick,
    )

private fun Context.buildChangeLocationState(onClick: () -> Unit) =
    Button(
        icon = DrawableIds.ic_edit,
        text = getString(StringIds.swip_box_identify_change_location),
        onClick = onClick,
    )
