/*
 * Maps each DangerousGoodsType to an analytics screen-view event and to the string resource for
 * its title. Both mappings are when expressions without an else branch, so adding an enum value
 * stops compilation until both handle it.
 */
@file:JvmName("DangerousGoodsTypeKt")

package com.zendeno.ost.dangerousgoods

import androidx.annotation.StringRes
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R

/**
 * This is an expression body, so the when must cover every type. Each call logs exactly one screen
 * view and returns whatever log returns.
 */
internal fun DangerousGoodsType.logScreenView() = when (this) {
    DangerousGoodsType.Perfume -> log(AnalyticsScreenView.OstDangerousGoodsPerfume)
    DangerousGoodsType.Batteries -> log(AnalyticsScreenView.OstDangerousGoodsBatteries)
    DangerousGoodsType.NailPolish -> log(AnalyticsScreenView.OstDangerousGoodsNailPolish)
    DangerousGoodsType.FireExtinguisher -> log(AnalyticsScreenView.OstDangerousGoodsFireExtinguisher)
    DangerousGoodsType.Glue -> log(AnalyticsScreenView.OstDangerousGoodsGlue)
    DangerousGoodsType.Pesticides -> log(AnalyticsScreenView.OstDangerousGoodsPesticides)
    DangerousGoodsType.Aerosol -> log(AnalyticsScreenView.OstDangerousGoodsAerosol)
    DangerousGoodsType.Matches -> log(AnalyticsScreenView.OstDangerousGoodsMatches)
    DangerousGoodsType.GasCylinder -> log(AnalyticsScreenView.OstDangerousGoodsGasCylinder)
    DangerousGoodsType.Paint -> log(AnalyticsScreenView.OstDangerousGoodsPaint)
}

@StringRes
internal fun DangerousGoodsType.toTitleRes(): Int {
    return when (this) {
        DangerousGoodsType.Perfume -> R.string.dangerousGoods_perfume_label
        DangerousGoodsType.Batteries -> R.string.dangerousGoods_batteries_label
        DangerousGoodsType.NailPolish -> R.string.dangerousGoods_nailPolish_label
        DangerousGoodsType.FireExtinguisher -> R.string.dangerousGoods_fireExtinguisher_label
        DangerousGoodsType.Glue -> R.string.dangerousGoods_glue_label
        DangerousGoodsType.Pesticides -> R.string.dangerousGoods_pesticides_label
        DangerousGoodsType.Aerosol -> R.string.dangerousGoods_aerosol_label
        DangerousGoodsType.Matches -> R.string.dangerousGoods_matches_label
        // GasCylinder uses the dangerousGoods_gas_label key, which is not named after the enum
        // value as the other keys are.
        DangerousGoodsType.GasCylinder -> R.string.dangerousGoods_gas_label
        DangerousGoodsType.Paint -> R.string.dangerousGoods_paint_label
    }
}
