/*
 * Maps ServicePointType to and from the Long stored in a database column through one ColumnAdapter
 * in the companion of an abstract class. Callers reach it as BoxTypeAdapters.boxTypeAdapter
 * without creating an instance. Decode and encode are mirror tables, so a row is only read back as
 * written if both give each type the same number.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

abstract class BoxTypeAdapters {
    companion object {
        // Stores each service point type as a fixed number.
        val boxTypeAdapter: ColumnAdapter<ServicePointType, Long> =
            object : ColumnAdapter<ServicePointType, Long> {
                // Any number outside 1 to 11, such as 0 or 12, throws IllegalArgumentException
                // rather than falling back to Unknown.
                override fun decode(databaseValue: Long): ServicePointType {
                    return when (databaseValue) {
                        1L -> ServicePointType.ServicePoint
                        2L -> ServicePointType.Depot
                        3L -> ServicePointType.Pakkeboks
                        4L -> ServicePointType.Naerboks
                        5L -> ServicePointType.CollectInStore
                        6L -> ServicePointType.Unknown
                        7L -> ServicePointType.MyBox
                        8L -> ServicePointType.DeliveryPoint
                        9L -> ServicePointType.Lahiboksi
                        10L -> ServicePointType.GenericJalleVan
                        11L -> ServicePointType.BigBox
                        else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
                    }
                }

                // The when has no else branch, so a new ServicePointType stops compilation until
                // it gets a number here; for example, Depot is stored as 2 and decodes back from
                // 2.
                override fun encode(value: ServicePointType): Long {
                    return when (value) {
                        ServicePointType.ServicePoint -> 1L
                        ServicePointType.Depot -> 2L
                        ServicePointType.Pakkeboks -> 3L
                        ServicePointType.Naerboks -> 4L
                        ServicePointType.CollectInStore -> 5L
                        ServicePointType.Unknown -> 6L
                        ServicePointType.MyBox -> 7L
                        ServicePointType.DeliveryPoint -> 8L
                        ServicePointType.Lahiboksi -> 9L
                        ServicePointType.GenericJalleVan -> 10L
                        ServicePointType.BigBox -> 11L
                    }
                }

            }
    }
}
