package com.melsanor.apputils.common.coroutines

public suspend inline fun repeat(
  times: Int,
  noinline backoff: suspend (count: Int, previousError: Throwable?) -> Unit,
  action: (Int) -> Unit,
) {
  repeat(times) {
    action(it)
    // No backoff after the last run; with times 3 backoff gets counts 1 and 2.
    if (it + 1 < times) backoff(it + 1, null)
  }
}

public suspend inline fun repeatForever(
  noinline backoff: suspend (count: Int, previousError: Throwable?) -> Unit = noBackoff,
  action: (Int) -> Unit,
): Nothing {
  var count = 0
  while (true) {
    action(count)
    // The count stops growing at Int.MAX_VALUE instead of overflowing.
    if (count < Int.MAX_VALUE) count++
    backoff(count, null)
  }
}

/**
 * Repeatedly invoke an action, re-invoking (possibly after a backoff delay) until it
 * signals to abort.
 *
 * @param action: The action to run repeatedly. Receives the number of invocations so far.
 * @param maxTimes: The maximum number of times to invoke [action].
 * @param backoff: Delay to wait before repeating [action], for example with exponential backoff.
 * Receives the repetition count.
 * @return true if [action] signalled to abort, false if it was invoked [maxTimes] times.
 */
public suspend inline fun repeatWhile(
  maxTimes: Int = Int.MAX_VALUE,
  noinline backoff: suspend (count: Int, previousError: Throwable?) -> Unit = noBackoff,
  action: (count: Int) -> Boolean,
): Boolean {
  // A maxTimes of zero or less never calls action and returns false.
  for (count in 0 until maxTimes) {
    if (!action(count)) return true
    // Backoff is skipped after the final attempt, e.g. maxTimes 2 backs off once with count 1.
    if (count + 1 < maxTimes) backoff(count + 1, null)
  }
  return false
}
