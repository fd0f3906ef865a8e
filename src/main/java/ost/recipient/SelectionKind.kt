/*
 * Separates a single from a multiple selection through two singleton cases.
 */
package ost.recipient

sealed class SelectionKind {
    object Single : SelectionKind()
    object Multiple : SelectionKind()
}
