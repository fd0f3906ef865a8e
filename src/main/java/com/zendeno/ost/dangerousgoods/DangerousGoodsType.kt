/*
 * Lists the ten dangerous-goods categories a user can select.
 */
package com.zendeno.ost.dangerousgoods

enum class DangerousGoodsType {
    Perfume, Batteries, NailPolish, FireExtinguisher, Glue,
    Pesticides, Aerosol, Matches, GasCylinder, Paint
}
