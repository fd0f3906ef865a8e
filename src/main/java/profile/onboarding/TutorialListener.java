package profile.onboarding;

/**
 * Callbacks for moving forward, back, or skipping within a tutorial.
 */
public interface TutorialListener {
    void onNext();

    void onBack();

    void onSkip2();
}
