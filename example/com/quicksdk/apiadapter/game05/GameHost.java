package com.quicksdk.apiadapter.game05;

import org.junit.Test;

/**
 * The example: plays the host game under Robolectric (see HostHarness) and prints what each
 * notifier receives. Run it with: mvn test -Pexample
 */
public class GameHost extends HostHarness {

	@Test
	public void play() throws Exception {
		init();
	}
}
