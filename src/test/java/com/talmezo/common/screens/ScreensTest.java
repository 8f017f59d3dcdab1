/*
 * Drives ScreenManager inside the running desktop game and checks the parentScreen links each kind
 * of screen change leaves behind, then checks vertical scroll limits and coasting. Sub is a
 * minimal SubScreen whose default parent is a new MainMenu; Scroll is a ScrollableScreenVertical
 * with no default parent. Screens are made and changed on the GL thread through GameHarness.onGl,
 * and frames lets transitions finish before current() reads the screen.
 */
package com.talmezo.common.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.screens.MainMenu;

import org.junit.Test;

public class ScreensTest
{
	static class Sub extends SubScreen
	{
		@Override public Screen createNewDefaultParent() { return new MainMenu(); }
	}

	static class Scroll extends ScrollableScreenVertical
	{
		Scroll() { super(false); }
		@Override public Screen createNewDefaultParent() { return null; }
	}

	private static Screen current() throws Exception
	{
		return GameHarness.onGl(() -> ScreenManager.ScreenManager.getCurrentScreen());
	}

	@Test
	public void hierarchyAfterChildSiblingBackAndNewTopTransitions() throws Exception
	{
		GameHarness.assumeNatives();
		// The manager is fetched on the GL thread once and reused for every later call.
		final ScreenManager sm = GameHarness.onGl(() -> ScreenManager.ScreenManager);
		final Screen menu = current();
		final Sub child = GameHarness.onGl(() -> new Sub());
		GameHarness.onGl(() -> { sm.transitionToSubScreen(child); return null; });
		// Thirty posted GL tasks give the animated transition time to end before the current
		// screen is read.
		GameHarness.frames(30);
		assertSame(child, current());
		assertSame(menu, child.parentScreen);

		final Sub sibling = GameHarness.onGl(() -> new Sub());
		// Jumping from child to sibling without a transition hands child's parent over to sibling
		// and clears child's link.
		GameHarness.onGl(() -> { sm.goToScreenWithoutTransition(sibling); return null; });
		GameHarness.frames(3);
		assertSame(sibling, current());
		assertSame(menu, sibling.parentScreen);
		assertNull(child.parentScreen);

		// Going back returns to the parent and clears the link of the screen it leaves.
		GameHarness.onGl(() -> { sibling.goBack(); return null; });
		GameHarness.frames(30);
		assertSame(menu, current());
		assertNull(sibling.parentScreen);

		// a new top level screen has no parent; going back from it builds its default parent
		final Sub top = GameHarness.onGl(() -> new Sub());
		GameHarness.onGl(() -> { sm.transitionLeftToRightNewTopScreen(top); return null; });
		GameHarness.frames(30);
		assertSame(top, current());
		assertNull(top.parentScreen);
		GameHarness.onGl(() -> { top.goBack(); return null; });
		GameHarness.frames(30);
		assertTrue(current() instanceof MainMenu);
		assertNotSame(menu, current());
	}

	@Test
	public void scrollStaysWithinItsLimitsAndCoasts() throws Exception
	{
		GameHarness.assumeNatives();
		GameHarness.onGl(() -> {
			Scroll s = new Scroll();
			// After this call mYpos is expected to stay within 0 to 100.
			s.initScrollable(0, 100, 50);
			// drag far upwards: stops at the bottom limit
			s.onTouchEvent(new Vector2(10, 100), 0);
			s.onTouchDragEvent(new Vector2(10, 500), 0);
			s.update();
			assertEquals(100, s.mYpos, 0.01f);
			// The camera centre is expected at half the viewport height minus mYpos, here
			// viewportHeight / 2 - 100.
			assertEquals(s.mCamera.viewportHeight / 2 - 100, s.mCamera.position.y, 0.01f);
			s.onTouchUpEvent(new Vector2(10, 500), 0);
			// a flick downwards coasts on after release and stops at the top limit
			s.onTouchEvent(new Vector2(10, 500), 0);
			s.onTouchDragEvent(new Vector2(10, 470), 0);
			s.onTouchUpEvent(new Vector2(10, 470), 0);
			s.update();
			// The drag covered 30 units, so a value below 70 after one update shows the scroll
			// kept moving on after release.
			assertTrue(s.mYpos < 70);
			for (int i = 0; i < 100; i++)
				s.update();
			// A hundred more updates are enough for the coasting to reach the limit 0 and stop
			// there.
			assertEquals(0, s.mYpos, 0.01f);
			s.dispose();
			return null;
		});
	}
}
