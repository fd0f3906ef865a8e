package app.config3;

/**
 * Maps short text codes to rollout tiers; anything unrecognised becomes Baseline.
 */
public abstract class RolloutTierKt {

	/**
	 * Accepts "Baseline", "A", "B" or "C"; any other text, including an empty string, yields
	 * Baseline. A null receiver throws when its hashCode is taken.
	 */
	public static final RolloutTier toRolloutTier(String $this$asRolloutTier) {
		return parseTier($this$asRolloutTier);
	}

	public static final RolloutTierExtended toRolloutTierExtended(String $this$asRolloutTier) {
		return parseTierExtended($this$asRolloutTier);
	}

	/**
	 * Switching on hashCode first and then checking equals keeps a colliding but different string
	 * from matching a tier.
	 */
	private static final RolloutTier parseTier(String $this$asRolloutTier) {
		switch ($this$asRolloutTier.hashCode()) {
			case -1656141211:
				// With no break, a failed match falls into the "A" check, which also fails, so the
				// result is still Baseline.
				if ($this$asRolloutTier.equals("Baseline")) {
					return RolloutTier.Baseline;
				}
			case 65:
				if ($this$asRolloutTier.equals("A")) {
					return RolloutTier.TypeA;
				}
				break;
			case 66:
				if ($this$asRolloutTier.equals("B")) {
					return RolloutTier.TypeB;
				}
				break;
			case 67:
				if ($this$asRolloutTier.equals("C")) {
					return RolloutTier.TypeC;
				}
				break;
			default:
				return RolloutTier.Baseline;
		}
		return RolloutTier.Baseline;
	}

	/**
	 * Same mapping as parseTier, with "D" also recognised.
	 */
	private static final RolloutTierExtended parseTierExtended(String $this$asRolloutTier) {
		switch ($this$asRolloutTier.hashCode()) {
			case -1656141211:
				if ($this$asRolloutTier.equals("Baseline")) {
					return RolloutTierExtended.Baseline;
				}
			case 65:
				if ($this$asRolloutTier.equals("A")) {
					return RolloutTierExtended.TypeA;
				}
				break;
			case 66:
				if ($this$asRolloutTier.equals("B")) {
					return RolloutTierExtended.TypeB;
				}
				break;
			case 67:
				if ($this$asRolloutTier.equals("C")) {
					return RolloutTierExtended.TypeC;
				}
				break;
			case 68:
				if ($this$asRolloutTier.equals("D")) {
					return RolloutTierExtended.TypeD;
				}
				break;
			default:
				return RolloutTierExtended.Baseline;
		}
		return RolloutTierExtended.Baseline;
	}
}
