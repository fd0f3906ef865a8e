/*
 * Tiers produced by RolloutTierKt.toRolloutTier, with Baseline also serving as the fallback.
 */
package app.config3;

public enum RolloutTier {
	Baseline,

	TypeA,

	TypeB,
	TypeC,
}
