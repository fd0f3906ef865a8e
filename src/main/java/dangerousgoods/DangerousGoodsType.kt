/*
 * Maps each DangerousGoodsType to two things: an analytics screen to log, and a string resource id
 * for its label. The list screen turns getTypeLabel ids into row text with stringResource. Both
 * mappings name every entry with no else branch. Because getTypeLabel is an expression, a new enum
 * entry stops it compiling until that entry gets a label.
 */
package dangerousgoods

import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.resources2.StringIds

/**
 * Logs the analytics screen that matches this entry, for example Batteries logs
 * OstDangerousGoodsBatteries. Nothing here decides when to log; the caller chooses the moment.
 */
public fun DangerousGoodsType.trackDangerousGoodsType() {
    when (this) {
        DangerousGoodsType.Perfume -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsPerfume)
        DangerousGoodsType.Batteries -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsBatteries)
        DangerousGoodsType.NailPolish -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsNailPolish)
        DangerousGoodsType.FireExtinguisher -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsFireExtinguisher)
        DangerousGoodsType.Glue -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsGlue)
        DangerousGoodsType.Pesticides -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsPesticides)
        DangerousGoodsType.Aerosol -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsAerosol)
        DangerousGoodsType.Matches -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsMatches)
        DangerousGoodsType.GasCylinder -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsGasCylinder)
        DangerousGoodsType.Paint -> logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoodsPaint)
    }
}

/**
 * Returns a resource id, not text. The id must be resolved in a composable or with a context
 * before it can be shown.
 */
public fun DangerousGoodsType.getTypeLabel(): Int = when (this) {
    DangerousGoodsType.Perfume -> StringIds.dangerousGoods_perfume_label
    DangerousGoodsType.Batteries -> StringIds.dangerousGoods_batteries_label
    DangerousGoodsType.NailPolish -> StringIds.dangerousGoods_nailPolish_label
    DangerousGoodsType.FireExtinguisher -> StringIds.dangerousGoods_fireExtinguisher_label
    DangerousGoodsType.Glue -> StringIds.dangerousGoods_glue_label
    DangerousGoodsType.Pesticides -> StringIds.dangerousGoods_pesticides_label
    DangerousGoodsType.Aerosol -> StringIds.dangerousGoods_aerosol_label
    DangerousGoodsType.Matches -> StringIds.dangerousGoods_matches_label
    DangerousGoodsType.GasCylinder -> StringIds.dangerousGoods_gas_label
    DangerousGoodsType.Paint -> StringIds.dangerousGoods_paint_label
}
