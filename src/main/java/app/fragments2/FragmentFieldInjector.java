/*
 * Three static setters, each storing one dependency in an OnboardingWatcherFragment field:
 * navigator, presenter and processHandler.
 */
package app.fragments2;

import app.pickup4.OnboardingEvents;

import com.zendeno.FragmentFactory;

import support.feedback.ProcessHandler;

@SuppressWarnings("ALL")
public abstract class FragmentFieldInjector {
	public static void injectFirst(OnboardingWatcherFragment fragment, FragmentFactory arg) {
		fragment.navigator = arg;
	}

	public static void injectSecond(OnboardingWatcherFragment fragment, OnboardingEvents arg) {
		fragment.presenter = arg;
	}

	/**
	 * Assigns the argument without checks, so calling it again replaces the previous handler.
	 */
	public static void injectThird(OnboardingWatcherFragment fragment, ProcessHandler arg) {
		fragment.processHandler = arg;
	}
}
