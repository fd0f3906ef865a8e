/*
 * Shows a screen explaining one dangerous goods category: a toolbar with a back action, then a
 * full-width illustration, a title and a descriptive paragraph. Each of these is resolved from the
 * category through extension functions that map it to drawable and string resources. The public
 * composable logs a screen view and passes the body to a private content composable. Each mapping
 * here is a when expression with no else branch, so a new DangerousGoodsType value must be added
 * to both before the code compiles.
 */
package com.zendeno.ost.dangerousgoods

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.ost.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.ui.compose.LightToolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarBackButton

@Composable
fun DangerousGoodsDetails(
    onBackClicked: () -> Unit,
    dangerousGoodsType: DangerousGoodsType,
) {

    // Keyed on Unit, so the view is logged on first composition only, not on recompositions. A
    // different dangerousGoodsType passed into the same composition would not be logged again.
    LaunchedEffect(Unit) {
        dangerousGoodsType.logScreenView()
    }

    ZendeNoScaffold(
        topBar = {
            LightToolbar(
                navIcon = {
                    ToolbarBackButton(LocalColors.current.contentOnSecondarySurface, backClicked = onBackClicked)
                },
                title = stringResource(TranslationsR.string.dangerousGoods_label),
                modifier = Modifier.statusBarsPadding(),
            )
        },
        scrollableContent = {
            DangerousGoodsDetailsContent(dangerousGoodsType)
        },
    )
}

@Composable
private fun DangerousGoodsDetailsContent(dangerousGoodsType: DangerousGoodsType) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image has a null contentDescription, so screen readers skip it and the title below
        // carries the meaning. FillWidth scales the image to the column width while keeping its
        // aspect ratio, so its height follows the drawable's proportions.
        Image(
            painter = painterResource(dangerousGoodsType.toDrawableRes()),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        SectionTitleSubheading1(stringResource(dangerousGoodsType.toTitleRes()))
        // Only the description gets 16dp padding on all sides, while the image above stays edge to
        // edge.
        Text(
            text = stringResource(dangerousGoodsType.toDescriptionRes()),
            modifier = Modifier.padding(16.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body
        )
    }
}

/**
 * The when has no else branch, so a new enum value fails to compile here until it has a graphic.
 * For example, Matches resolves to the matches graphic and GasCylinder to the cylinder graphic.
 */
@DrawableRes
fun DangerousGoodsType.toDrawableRes(): Int = when (this) {
    DangerousGoodsType.Batteries -> R.drawable.graphics_dangerous_goods_type_batteries
    DangerousGoodsType.NailPolish -> R.drawable.graphics_dangerous_goods_type_nail_polish
    DangerousGoodsType.FireExtinguisher -> R.drawable.graphics_dangerous_goods_type_extinguisher
    DangerousGoodsType.Glue -> R.drawable.graphics_dangerous_goods_type_glue
    DangerousGoodsType.Pesticides -> R.drawable.graphics_dangerous_goods_type_pesticides
    DangerousGoodsType.Perfume -> R.drawable.graphics_dangerous_goods_type_perfume
    DangerousGoodsType.Aerosol -> R.drawable.graphics_dangerous_goods_type_aerosol
    DangerousGoodsType.Matches -> R.drawable.graphics_dangerous_goods_type_matches
    DangerousGoodsType.GasCylinder -> R.drawable.graphics_dangerous_goods_type_cylinder
    DangerousGoodsType.Paint -> R.drawable.graphics_dangerous_goods_type_paint
}

/**
 * This when lists its branches in a different order from the drawable mapping. Order has no
 * effect, since each branch matches exactly one value. GasCylinder maps to the gas text key.
 */
@StringRes
fun DangerousGoodsType.toDescriptionRes(): Int = when (this) {
    DangerousGoodsType.Perfume -> TranslationsR.string.dangerousGoods_perfume_text
    DangerousGoodsType.Batteries -> TranslationsR.string.dangerousGoods_batteries_text
    DangerousGoodsType.NailPolish -> TranslationsR.string.dangerousGoods_nailPolish_text
    DangerousGoodsType.FireExtinguisher -> TranslationsR.string.dangerousGoods_fireExtinguisher_text
    DangerousGoodsType.Glue -> TranslationsR.string.dangerousGoods_glue_text
    DangerousGoodsType.Pesticides -> TranslationsR.string.dangerousGoods_pesticides_text
    DangerousGoodsType.Aerosol -> TranslationsR.string.dangerousGoods_aerosol_text
    DangerousGoodsType.Matches -> TranslationsR.string.dangerousGoods_matches_text
    DangerousGoodsType.GasCylinder -> TranslationsR.string.dangerousGoods_gas_text
    DangerousGoodsType.Paint -> TranslationsR.string.dangerousGoods_paint_text
}
