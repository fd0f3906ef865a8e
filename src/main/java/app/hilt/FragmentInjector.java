package app.hilt;

/**
 * HiltBaseFragment casts its component to this type to inject a LiveTrackingBottomSheet.
 */
public interface FragmentInjector {
    void injectFragment(LiveTrackingBottomSheet liveTrackingBottomSheet);
}
