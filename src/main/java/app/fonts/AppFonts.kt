package app.fonts

import com.zendeno.common.views.FontIds

/**
 * Font resource ids of the app's typefaces, for code that sets fonts on spans and views by id.
 * Bold and italic runs in styled text are drawn with the medium weight, not a synthetic bold.
 */
object AppFonts {
    val mediumFontResId: Int = FontIds.postnordsansmedium

    val mediumBoldFontResId: Int = FontIds.postnordsansmedium
}
