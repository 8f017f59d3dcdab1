/*
 * Music control: stopping all music and playing the default music.
 */
package com.talmezo.common.interfaces;

public interface ISoundManager
{
	public void stopAllMusic();
	public void playDefaultMusic();
}
