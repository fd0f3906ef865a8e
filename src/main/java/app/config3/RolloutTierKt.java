/*
 * Parses rollout tier codes into RolloutTier or RolloutTierExtended. Baseline, A, B and C, plus D
 * for the extended form, map to their constants, and any other string becomes Baseline.
 */
package app.config3;

public abstract class RolloutTierKt {

	public static final RolloutTier toRolloutTier(String code) {
		return parseTier(code);
	}

	public static final RolloutTierExtended toRolloutTierExtended(String code) {
		return parseTierExtended(code);
	}

	private static final RolloutTier parseTier(String code) {
		// Each case label is the hashCode of the string its branch then confirms with equals, and
		// a null code throws NullPointerException here. Matching is case-sensitive, so "a" returns
		// Baseline.
		switch (code.hashCode()) {
			case -1656141211:
				if (code.equals("Baseline")) {
					return RolloutTier.Baseline;
				}
			case 65:
				if (code.equals("A")) {
					return RolloutTier.TypeA;
				}
				break;
			case 66:
				if (code.equals("B")) {
					return RolloutTier.TypeB;
				}
				break;
			case 67:
				if (code.equals("C")) {
					return RolloutTier.TypeC;
				}
				break;
			default:
				return RolloutTier.Baseline;
		}
		return RolloutTier.Baseline;
	}

	private static final RolloutTierExtended parseTierExtended(String code) {
		// Same scheme with an extra D branch; e.g. "D" gives TypeD here but Baseline from
		// parseTier.
		switch (code.hashCode()) {
			case -1656141211:
				if (code.equals("Baseline")) {
					return RolloutTierExtended.Baseline;
				}
			case 65:
				if (code.equals("A")) {
					return RolloutTierExtended.TypeA;
				}
				break;
			case 66:
				if (code.equals("B")) {
					return RolloutTierExtended.TypeB;
				}
				break;
			case 67:
				if (code.equals("C")) {
					return RolloutTierExtended.TypeC;
				}
				break;
			case 68:
				if (code.equals("D")) {
					return RolloutTierExtended.TypeD;
				}
				break;
			default:
				return RolloutTierExtended.Baseline;
		}
		return RolloutTierExtended.Baseline;
	}
}
