package com.example.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/**
 * Runs the example game under Robolectric, the Android host here, against the stand-in platform
 * server from stubs/, which offers version 2 of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

	@Test
	public void play() throws Exception {
		PlatformServer.start().setLatestVersion(2, 1);
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		long end = System.currentTimeMillis() + 30000;
		// idleFor runs what the game posted to the paused main looper, and the sleep gives the
		// SDK's worker threads real time. The loop gives up after 30 seconds of wall time.
		while (!game.finished && System.currentTimeMillis() < end) {
			shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertTrue("the game did not finish", game.finished);
	}
}
