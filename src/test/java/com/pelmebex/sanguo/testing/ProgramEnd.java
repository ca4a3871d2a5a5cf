package com.pelmebex.sanguo.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test Robolectric sets the phone up anew and runs what stands on the main looper
 * before that test's application exists. The last test's program still runs until the next start
 * ends it, and its banner timer posts on: what it posts now dies with it, as with its process, so
 * that none of it runs in that set-up. Robolectric finds this as a service (META-INF/services).
 */
public final class ProgramEnd implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		Game.stopPosting();
	}
}
