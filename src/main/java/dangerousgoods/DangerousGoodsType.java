/*
 * Ten selectable dangerous goods categories, in declaration order.
 */
package dangerousgoods;

/**
 * Types of dangerous goods.
 */
public enum DangerousGoodsType {
    Perfume,
    Batteries,
    NailPolish,
    FireExtinguisher,
    Glue,
    Pesticides,
    Aerosol,
    Matches,
    GasCylinder,
    Paint,
}
