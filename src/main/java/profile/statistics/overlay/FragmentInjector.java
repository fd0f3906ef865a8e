package profile.statistics.overlay;

/**
 * Injects dependencies into {@link DeliveryStatisticsFragment}.
 */
public interface FragmentInjector {
	/**
	 * This is called at most once per fragment, from HiltFragmentBase.inject behind its injected
	 * flag.
	 */
	void inject(DeliveryStatisticsFragment deliveryStatisticsFragment);
}
