package app.descriptors

import f70.d1_2
import f70.e_2
import t80.e1_2

/**
 * Maps each declared type parameter of [from] to the default type of the matching parameter of [to].
 */
internal fun createTypeSubstitution(
    from: e_2,
    to: e_2
): e1_2 {
    // Both types must declare the same number of parameters, or the zip below would silently drop
    // the extra ones.
    assert(from.s().size == to.s().size)

    return e1_2.e(
        from.s()
            .map(d1_2::k)
            .zip(
                to.s()
                    .map { w80.a_2.a(it.r()) }
            )
            .toMap()
    )
}
