/*
 * A SubScreen whose default parent is MainMenu and whose update, touch, pause and menu handlers do
 * nothing; its one behaviour is a stored event that flips the FPS setting.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Event;
import com.talmezo.common.Settings;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.SubScreen;

public class SettingsScreen extends SubScreen {
	static final float OPACITY = 1f;

	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	@Override
	public void update() {

	}

	@Override
	public void onTouchEvent(Vector2 xy, int id) {

	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void pause() {

	}

	@Override
	public void handleMenuPress() {

	}

	private Event fpsaction = new Event() {
		@Override
		public void action() {
			// Toggles by reading the current flag and writing back its negation.
			Settings.setFPSEnabled(!Settings.getFpsEnabled());
		}
	};

}
