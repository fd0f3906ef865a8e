/*
 * Merges collections into insertion-ordered sets without duplicates, and gathers the non-null
 * scopes other than Scope.None into a ScopeSet.
 */
package app.collections

import app.containers.ScopeSet
import app.scope.Scope

internal fun <T> merge(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) return existing
    if (existing == null) return collection
    // A LinkedHashSet argument is changed in place and returned, so anyone sharing it sees the
    // additions; any other collection is copied first, e.g. list [a, a] plus [b] gives set [a, b].
    if (existing is LinkedHashSet) {
        existing.addAll(collection)
        return existing
    } else {
        val mergedList = LinkedHashSet(existing)
        mergedList.addAll(collection)
        return mergedList
    }
}

internal fun filterScopes(scopes: Iterable<Scope?>): ScopeSet {
    val scopeSet = ScopeSet()
    scopes.forEach {
        if (it != null && it !== Scope.None) {
            scopeSet.add(it)
        }
    }
    return scopeSet
}
