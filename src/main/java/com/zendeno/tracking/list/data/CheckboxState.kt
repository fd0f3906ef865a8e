/*
 * Lists three checkbox states, Gone, Checked and Unchecked, with no logic of its own.
 */
package com.zendeno.tracking.list.data

enum class CheckboxState {
    Gone,
    Checked,
    Unchecked,
}
