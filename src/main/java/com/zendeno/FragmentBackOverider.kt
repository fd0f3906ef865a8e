package com.zendeno

/** Callback that lets a root fragment override the back navigation with custom behaviour. */
fun interface FragmentBackOverider {
  /**
   * Returns true when the back press was consumed.
   */
  fun backPressed(): Boolean
}
