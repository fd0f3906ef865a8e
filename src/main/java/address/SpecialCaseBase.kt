/*
 * Two-case sealed type whose objects are visible only inside this module.
 */
package address

sealed class SpecialCaseBase {
  internal object SkipSpecialCase : SpecialCaseBase()
  internal object RequireSpecialCase : SpecialCaseBase()
}
