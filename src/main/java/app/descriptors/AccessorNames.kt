package app.descriptors

import d80.f_2

/**
 * Identifier of the `getFirst` accessor.
 */
val first = f_2.n("getFirst")

/**
 * Identifier of the `getLast` accessor.
 */
val last = f_2.n("getLast")
