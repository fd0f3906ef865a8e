/*
 * Holds the single-entry state sets that TriStateCheckBox merges in for its checked and partial
 * states.
 */
@file:JvmName("TriStateCheckBoxKt")

package com.melsanor.apputils.appcompat.ui

import com.melsanor.apputils.appcompat.R

internal val checkedStateSet = intArrayOf(android.R.attr.state_checked)

internal val partialStateSet = intArrayOf(R.attr.state_partial)
