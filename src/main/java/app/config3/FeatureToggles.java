/*
 * Immutable set of ten boolean feature flags, all fixed at construction. Eight flags have a
 * getter, while equals, hashCode and toString cover all ten. Two instances are therefore equal
 * exactly when every flag matches, which lets them serve as map keys or be compared to spot a
 * changed set.
 */
package app.config3;

public final class FeatureToggles {
	private final boolean isDkSysaLorEnabled;
	private final boolean isGreenDeliveryEnabled;
	private final boolean isDeliveryImageEnabled;
	private final boolean isDeviationImageEnabled;
	private final boolean isLevelUpSeEnabled;
	private final boolean isBigBoxEnabled;
	private final boolean isLahiboksiEnabled;
	private final boolean isPrintAtHomeEnabled;
	private final boolean isLabellessReturnsEnabled;
	private final boolean isAsyncServicePointSyncEnabled;

	/**
	 * All parameters are boolean, so swapping two argument positions still compiles and silently
	 * mixes up flags; callers must keep this exact order.
	 */
	public FeatureToggles(
			boolean isDkSysaLorEnabled,
			boolean isGreenDeliveryEnabled,
			boolean isDeliveryImageEnabled,
			boolean isDeviationImageEnabled,
			boolean isLevelUpSeEnabled,
			boolean isBigBoxEnabled,
			boolean isLahiboksiEnabled,
			boolean isPrintAtHomeEnabled,
			boolean isLabellessReturnsEnabled,
			boolean isAsyncServicePointSyncEnabled
	) {
		this.isDkSysaLorEnabled = isDkSysaLorEnabled;
		this.isGreenDeliveryEnabled = isGreenDeliveryEnabled;
		this.isDeliveryImageEnabled = isDeliveryImageEnabled;
		this.isDeviationImageEnabled = isDeviationImageEnabled;
		this.isLevelUpSeEnabled = isLevelUpSeEnabled;
		this.isBigBoxEnabled = isBigBoxEnabled;
		this.isLahiboksiEnabled = isLahiboksiEnabled;
		this.isPrintAtHomeEnabled = isPrintAtHomeEnabled;
		this.isLabellessReturnsEnabled = isLabellessReturnsEnabled;
		this.isAsyncServicePointSyncEnabled = isAsyncServicePointSyncEnabled;
	}

	public final boolean getBigBoxEnabled() {
		return this.isBigBoxEnabled;
	}

	public final boolean getLahiboksiEnabled() {
		return this.isLahiboksiEnabled;
	}

	public final boolean getLevelUpSeEnabled() {
		return this.isLevelUpSeEnabled;
	}

	public final boolean getPrintAtHomeEnabled() {
		return this.isPrintAtHomeEnabled;
	}

	public final boolean getDkSysaLorEnabled() {
		return this.isDkSysaLorEnabled;
	}

	public final boolean getDeliveryImageEnabled() {
		return this.isDeliveryImageEnabled;
	}

	public final boolean getDeviationImageEnabled() {
		return this.isDeviationImageEnabled;
	}

	public final boolean getGreenDeliveryEnabled() {
		return this.isGreenDeliveryEnabled;
	}

	@Override
	public boolean equals(Object other) {
		// Identity shortcut first, then a field-by-field comparison in declaration order that
		// stops at the first difference.
		if (this == other) {
			return true;
		}
		// Also rejects null, since null instanceof yields false.
		if (!(other instanceof FeatureToggles)) {
			return false;
		}
		FeatureToggles featureToggles = (FeatureToggles) other;
		if (this.isDkSysaLorEnabled != featureToggles.isDkSysaLorEnabled) {
			return false;
		}
		if (this.isGreenDeliveryEnabled != featureToggles.isGreenDeliveryEnabled) {
			return false;
		}
		if (this.isDeliveryImageEnabled != featureToggles.isDeliveryImageEnabled) {
			return false;
		}
		if (this.isDeviationImageEnabled != featureToggles.isDeviationImageEnabled) {
			return false;
		}
		if (this.isLevelUpSeEnabled != featureToggles.isLevelUpSeEnabled) {
			return false;
		}
		if (this.isBigBoxEnabled != featureToggles.isBigBoxEnabled) {
			return false;
		}
		if (this.isLahiboksiEnabled != featureToggles.isLahiboksiEnabled) {
			return false;
		}
		if (this.isPrintAtHomeEnabled != featureToggles.isPrintAtHomeEnabled) {
			return false;
		}
		if (this.isLabellessReturnsEnabled != featureToggles.isLabellessReturnsEnabled) {
			return false;
		}

		return this.isAsyncServicePointSyncEnabled == featureToggles.isAsyncServicePointSyncEnabled;
	}

	@Override
	public int hashCode() {
		// Folds the flags in declaration order as base-31 digits of 0 or 1. E.g. only
		// isAsyncServicePointSyncEnabled true gives 1, only isLabellessReturnsEnabled true gives
		// 31, both give 32, all false gives 0. Higher powers of 31 overflow int and wrap, which is
		// harmless for hashing; a new flag must be added here and in equals alike.
		int result = 0;
		int i = 0;
		if (this.isDkSysaLorEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isGreenDeliveryEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isDeliveryImageEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isDeviationImageEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isLevelUpSeEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isBigBoxEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isLahiboksiEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isPrintAtHomeEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isLabellessReturnsEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		i = 0;
		if (this.isAsyncServicePointSyncEnabled) {
			i = 1;
		}
		result = (result * 31) + i;

		return result;
	}

	@Override
	public String toString() {
		// Labels are fixed text and do not all match field names: isDkSysaLorEnabled prints as
		// isDKSysaLorEnabled and isLabellessReturnsEnabled as enableLabellessReturns. The last
		// flag has no trailing separator, so output ends like asyncServicePointSyncEnabled=false).
		StringBuilder sb = new StringBuilder();
		sb.append("FeatureToggles(");
		sb.append("isDKSysaLorEnabled=").append(this.isDkSysaLorEnabled).append(", ");
		sb.append("isGreenDeliveryEnabled=").append(this.isGreenDeliveryEnabled).append(", ");
		sb.append("isDeliveryImageEnabled=").append(this.isDeliveryImageEnabled).append(", ");
		sb.append("isDeviationImageEnabled=").append(this.isDeviationImageEnabled).append(", ");
		sb.append("levelUpSeEnabled=").append(this.isLevelUpSeEnabled).append(", ");
		sb.append("bigBoxEnabled=").append(this.isBigBoxEnabled).append(", ");
		sb.append("lahiboksiEnabled=").append(this.isLahiboksiEnabled).append(", ");
		sb.append("printAtHomeEnabled=").append(this.isPrintAtHomeEnabled).append(", ");
		sb.append("enableLabellessReturns=").append(this.isLabellessReturnsEnabled).append(", ");
		sb.append("asyncServicePointSyncEnabled=").append(this.isAsyncServicePointSyncEnabled);
		sb.append(")");
		return sb.toString();
	}
}
