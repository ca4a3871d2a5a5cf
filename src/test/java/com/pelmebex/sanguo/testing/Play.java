package com.pelmebex.sanguo.testing;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: runs the program from SanGuoActivity under Robolectric, which stands in for
 * the phone, against the stand-in servers, and lets a user act on the screen by lines on standard
 * input (see Session).
 */
public class Play {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure f : result.getFailures()) {
			System.out.println("runner stopped: " + f.getMessage());
			f.getException().printStackTrace();
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
