/*
 * Orders saveable entries by their sequence number, so sorting them gives ascending order.
 */
package app.directions2

import r6.g_2

interface Sequenced : Comparable<Sequenced> {
    val sequence: Int
    fun save(db: g_2)

    override fun compareTo(other: Sequenced) = compareValues(sequence, other.sequence)
}
