/*
 * Defines how CRUD items are mapped to Long results using the per-item delays from the CRUD base.
 * mapItem handles one item, mapItems a list, and both pass through mapItemWithDelay so that the -1
 * case is handled the same way.
 */
package app.conversation.dao

/**
 * Basic functionality for DAOs.
 */
abstract class BaseDao<T> : CrudDao<T> {
    open suspend fun mapItem(item: T): Long {
        val workload = delayFor(item)

        return mapItemWithDelay(item, workload)
    }

    open suspend fun mapItems(items: List<T>): List<Long> {
        val workloads = delaysFor(items)
            .toMutableList()

        // The delays list is overwritten in place by index, so items needs an element at every
        // index that delaysFor returned.
        workloads.indices.forEach { i ->
            workloads[i] = mapItemWithDelay(items[i], workloads[i])
        }

        return workloads
    }

    // A result of -1 falls back to [waitFor] and yields 0.
    private suspend fun mapItemWithDelay(item: T, workload: Long): Long {
        val updateWorkload = workload != -1L

        return when {
            updateWorkload -> workload
            else -> {
                waitFor(item)
                0L
            }
        }
    }
}
