package com.talmezo.common;

import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

/**
 * Collects the sounds asked for during a frame and plays them together at its end. Only
 * MAX_CHANNELS play per frame: the lowest priority numbers first, in the order asked among
 * equals; the rest are discarded.
 */
public class SoundManagerCommon
{
	public interface IGameSound
	{
		/** Higher number = less important, discarded first. */
		int getPriority();
		Sound getSound();
	}

	private static final int MAX_CHANNELS = 4;

	private static class SoundInstance
	{
		IGameSound mSound;
		float mVolume;
	}

	/** Kept sorted by priority. */
	private ArrayList<SoundInstance> mQueue = new ArrayList<SoundInstance>();

	public void addSoundInstanceForPlaying(IGameSound sound, float volume)
	{
		SoundInstance instance = new SoundInstance();
		instance.mSound = sound;
		instance.mVolume = volume;
		int i = mQueue.size();
		while(i > 0 && mQueue.get(i - 1).mSound.getPriority() > sound.getPriority())
			--i;
		mQueue.add(i, instance);
	}

	public void playSoundsFromThisFrame()
	{
		int count = Math.min(MAX_CHANNELS, mQueue.size());
		for(int i = 0; i < count; ++i)
		{
			SoundInstance instance = mQueue.get(i);
			instance.mSound.getSound().play(instance.mVolume);
		}
		mQueue.clear();
	}
}
