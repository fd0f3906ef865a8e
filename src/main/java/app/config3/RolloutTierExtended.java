/*
 * Same tiers as RolloutTier plus TypeD, produced by toRolloutTierExtended.
 */
package app.config3;

public enum RolloutTierExtended {
	Baseline,

	TypeA,

	TypeB,
	TypeC,
	TypeD,
}
