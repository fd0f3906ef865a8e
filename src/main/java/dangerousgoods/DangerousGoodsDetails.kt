/*
 * Shows the detail screen for one dangerous-goods category: a toolbar with the category label and
 * a back button, then an illustration, a heading and an explanatory paragraph.
 * DangerousGoodsDetails records the viewed type once when it enters composition. It then passes
 * the type to DangerousGoodsDetailsContent inside the app scaffold. The content gets its resources
 * from two extension functions, textResId and iconResId, which map each type to a string id and a
 * drawable id. The label comes from getTypeLabel.
 */
package dangerousgoods

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.TextBlocks
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import resources.DrawableIds

@Composable
fun DangerousGoodsDetails(
    onBackClicked: () -> Unit,
    dangerousGoodsType: DangerousGoodsType
) {
    // Keyed on Unit, the tracking call runs once when this screen enters composition and is not
    // repeated on recomposition, even if a different dangerousGoodsType is passed later.
    LaunchedEffect(Unit) {
        trackDangerousGoodsType(dangerousGoodsType = dangerousGoodsType)
    }

    // The toolbar title and the content heading both resolve the same getTypeLabel resource, so
    // the label appears twice on screen.
    AppScaffold.scaffold(
        topBar = {
            Toolbars.lightToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(dangerousGoodsType.getTypeLabel()),
                navigationButton = {
                    ToolbarButtons.toolbarBackButton(
                        tint = ThemeColors.schemeLazy.current.toolbarIconColor(),
                        navigateUp = onBackClicked
                    )
                }
            )
        },
        content = {
            DangerousGoodsDetailsContent(dangerousGoodsType)
        }
    )
}

@Composable
private fun DangerousGoodsDetailsContent(dangerousGoodsType: DangerousGoodsType) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture fills the column width and scales with Fit, which keeps its aspect ratio. It
        // has no content description, so accessibility services skip it, and the heading below
        // names the type.
        Image(
            painter = painterResource(dangerousGoodsType.iconResId()),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        TextBlocks.SectionTitleSubheading1(stringResource(dangerousGoodsType.getTypeLabel()))
        Text(
            text = stringResource(dangerousGoodsType.textResId()),
            modifier = Modifier.padding(16.dp),
            color = ThemeColors.schemeLazy.current.textColor(),
            style = TypographyDefaults.bodyLarge.withCappedFontScale()
        )
    }
}

/**
 * With no else branch, the when must list every DangerousGoodsType value, so adding a value fails
 * to compile until it gets a string here; GasCylinder, for example, maps to the gas text id.
 */
fun DangerousGoodsType.textResId(): Int = when (this) {
    DangerousGoodsType.Perfume -> StringIds.dangerousGoods_perfume_text
    DangerousGoodsType.Batteries -> StringIds.dangerousGoods_batteries_text
    DangerousGoodsType.NailPolish -> StringIds.dangerousGoods_nailPolish_text
    DangerousGoodsType.FireExtinguisher -> StringIds.dangerousGoods_fireExtinguisher_text
    DangerousGoodsType.Glue -> StringIds.dangerousGoods_glue_text
    DangerousGoodsType.Pesticides -> StringIds.dangerousGoods_pesticides_text
    DangerousGoodsType.Aerosol -> StringIds.dangerousGoods_aerosol_text
    DangerousGoodsType.Matches -> StringIds.dangerousGoods_matches_text
    DangerousGoodsType.GasCylinder -> StringIds.dangerousGoods_gas_text
    DangerousGoodsType.Paint -> StringIds.dangerousGoods_paint_text
}

/**
 * This is the same exhaustive mapping for the illustration; for example, FireExtinguisher resolves
 * to the extinguisher drawable and GasCylinder to the cylinder one.
 */
fun DangerousGoodsType.iconResId(): Int = when (this) {
    DangerousGoodsType.Perfume -> DrawableIds.graphics_dangerous_goods_type_perfume
    DangerousGoodsType.Batteries -> DrawableIds.graphics_dangerous_goods_type_batteries
    DangerousGoodsType.NailPolish -> DrawableIds.graphics_dangerous_goods_type_nail_polish
    DangerousGoodsType.FireExtinguisher -> DrawableIds.graphics_dangerous_goods_type_extinguisher
    DangerousGoodsType.Glue -> DrawableIds.graphics_dangerous_goods_type_glue
    DangerousGoodsType.Pesticides -> DrawableIds.graphics_dangerous_goods_type_pesticides
    DangerousGoodsType.Aerosol -> DrawableIds.graphics_dangerous_goods_type_aerosol
    DangerousGoodsType.Matches -> DrawableIds.graphics_dangerous_goods_type_matches
    DangerousGoodsType.GasCylinder -> DrawableIds.graphics_dangerous_goods_type_cylinder
    DangerousGoodsType.Paint -> DrawableIds.graphics_dangerous_goods_type_paint
}
