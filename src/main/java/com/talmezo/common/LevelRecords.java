package com.talmezo.common;

/**
 * Level records by real level number. A level with no record reads as -1; a level that is open
 * but not completed holds LEVEL_OPEN_BUT_NOT_COMPLETED, which is negative as well.
 */
public class LevelRecords extends DictionaryFileSaver
{
	public static final int LEVEL_OPEN_BUT_NOT_COMPLETED = -2;

	public LevelRecords(String recordnameInSettings)
	{
		super(recordnameInSettings);
	}

	@Override
	public Integer getValue(int level)
	{
		Integer tmp = super.getValue(level);
		return tmp == null ? -1 : tmp;
	}

	public void setValue(int level, int value)
	{
		saveRecordImpl(level, value);
	}
}
