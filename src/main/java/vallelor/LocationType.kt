/*
 * True only for LocationType.OUTDOOR; every other location returns false.
 */
package vallelor

fun LocationType.isOutdoor() = this == LocationType.OUTDOOR
