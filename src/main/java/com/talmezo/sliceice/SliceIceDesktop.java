package com.talmezo.sliceice;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.talmezo.common.Values;

/**
 * Desktop start: the engine without an Android master, at the 480x800 design size.
 */
public class SliceIceDesktop {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Slice Ice";
		cfg.width = Values.ORIGINAL_SCREEN_WIDTH;
		cfg.height = Values.ORIGINAL_SCREEN_HEIGHT;
		cfg.useGL20 = false;
		new LwjglApplication(new Engine(null), cfg);
	}
}
