/*
 * Gives tests a single running desktop game and a way to run code on its GL thread. start launches
 * the game when first needed and waits until the main menu is current; onGl posts a Callable as a
 * runnable, blocks until it has run and returns its result or rethrows its failure in the test's
 * thread; frames posts empty tasks so the game can move on.
 */
package com.talmezo.sliceice;

import static org.junit.Assume.assumeTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.sliceice.screens.MainMenu;

/**
 * Starts the desktop game once per test JVM, as its launcher does, and runs test code on its GL
 * thread. libGDX 0.9.9 ships natives for x86-64 only, so these tests are skipped elsewhere.
 */
public final class GameHarness {
	/**
	 * Set before launching, so only the first caller of start launches and waits; later callers
	 * return at once.
	 */
	private static boolean sStarted;

	public static void assumeNatives() {
		String arch = System.getProperty("os.arch");
		assumeTrue("libGDX 0.9.9 has natives for x86-64 only", arch.equals("amd64") || arch.equals("x86_64"));
	}

	/**
	 * synchronized so two tests calling at the same time cannot both launch the game.
	 */
	private static synchronized void start() throws Exception {
		assumeNatives();
		if (sStarted)
			return;
		sStarted = true;
		SliceIceDesktop.main(new String[0]);
		long end = System.currentTimeMillis() + 60000;
		// Polls every 50 ms for up to 60 seconds until the manager exists and shows the main menu,
		// the state the tests start from.
		while (!(ScreenManager.ScreenManager != null && ScreenManager.ScreenManager.getCurrentScreen() instanceof MainMenu)) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("the game did not reach the main menu");
			Thread.sleep(50);
		}
	}

	public static <T> T onGl(final Callable<T> callable) throws Exception {
		start();
		// Slot 0 receives the callable's result and slot 1 anything it threw, so the GL thread can
		// hand either back to the waiting test.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = callable.call();
				} catch (Throwable t) {
					// Catching Throwable also catches failed assertions, which are Errors, so they
					// reach the test thread below instead of ending on the GL thread.
					result[1] = t;
				}
				done.countDown();
			}
		});
		// A GL thread that never runs the task fails the call after 60 seconds instead of hanging
		// the test.
		if (!done.await(60, TimeUnit.SECONDS))
			throw new IllegalStateException("the GL thread did not answer");
		if (result[1] instanceof Exception)
			throw (Exception) result[1];
		if (result[1] != null)
			throw (Error) result[1];
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void frames(int n) throws Exception {
		// Each empty task must run on the GL thread before the next is posted, so n calls wait for
		// roughly n passes of the game loop.
		for (int i = 0; i < n; i++) {
			onGl(new Callable<Object>() {
				public Object call() {
					return null;
				}
			});
		}
	}
}
