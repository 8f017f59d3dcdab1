/*
 * Checks that SoundManagerCommon only queues sounds during a frame and plays some of them when the
 * frame is flushed. Each sound is a dynamic proxy of libGDX's Sound that records every play call
 * as name@volume in played, so the test can see which sounds played and how loud.
 */
package com.talmezo.common;

import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

public class SoundManagerCommonTest
{
	private final ArrayList<String> played = new ArrayList<String>();

	private SoundManagerCommon.IGameSound sound(final String name, final int priority)
	{
		final Sound sound = (Sound)Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				new InvocationHandler() {
					@Override public Object invoke(Object proxy, Method method, Object[] args)
					{
						if(method.getName().equals("play")) played.add(name + "@" + args[0]);
						// Methods returning a primitive long, such as play, must get 0 because a
						// null cannot be unboxed; every other method gets null.
						return method.getReturnType() == long.class ? 0L : null;
					}
				});
		return new SoundManagerCommon.IGameSound() {
			@Override public int getPriority() { return priority; }
			@Override public Sound getSound() { return sound; }
		};
	}

	@Test
	public void mostImportantSoundsOfAFramePlayAndTheRestAreDropped()
	{
		SoundManagerCommon manager = new SoundManagerCommon();
		manager.addSoundInstanceForPlaying(sound("levelcompleted", 200), 1f);
		manager.addSoundInstanceForPlaying(sound("seal", 3), 1f);
		manager.addSoundInstanceForPlaying(sound("button", 0), 0.5f);
		manager.addSoundInstanceForPlaying(sound("explosion", 111), 1f);
		manager.addSoundInstanceForPlaying(sound("penguin", 2), 1f);
		manager.addSoundInstanceForPlaying(sound("bounce", -1), 0.03f);
		// Adding only queues a sound; nothing plays before playSoundsFromThisFrame.
		assertTrue(played.isEmpty());

		manager.playSoundsFromThisFrame();
		assertEquals(4, played.size());
		// Of six queued sounds, the four with the lowest priority numbers (-1, 0, 2, 3) play and
		// those at 111 and 200 are dropped, so a lower number counts as more important here; each
		// volume reaches play unchanged.
		assertTrue(played.containsAll(java.util.Arrays.asList("bounce@0.03", "button@0.5", "penguin@1.0", "seal@1.0")));

		// dropped sounds do not carry over to the next frame
		played.clear();
		manager.playSoundsFromThisFrame();
		assertTrue(played.isEmpty());
	}
}
