package com.talmezo.sliceice.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StarsTest {
	@Test
	public void starsFollowTheSliceThresholdsOfTheLevelRow() {
		// real level 5: three stars at 3 slices or fewer, two at 5 or fewer
		assertEquals(3, LevelCompletedStats.getAmountOfStarsOnly(5, 3));
		assertEquals(2, LevelCompletedStats.getAmountOfStarsOnly(5, 4));
		assertEquals(2, LevelCompletedStats.getAmountOfStarsOnly(5, 5));
		assertEquals(1, LevelCompletedStats.getAmountOfStarsOnly(5, 6));
		assertEquals(0, LevelCompletedStats.getAmountOfStarsOnly(5, -1));
		// world 2 level 5 is real level 20
		assertEquals(1, LevelInfo.getSlicesFor3stars(World.Second, 5));
	}
}
