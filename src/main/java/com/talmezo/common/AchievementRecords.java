/*
 * Keeps integer values keyed by int through DictionaryFileSaver, reading a missing key as zero and
 * writing through saveRecordImpl.
 */
package com.talmezo.common;

public class AchievementRecords extends DictionaryFileSaver
{
	public AchievementRecords(String recordnameInSettings)
	{
		super(recordnameInSettings);
	}
	@Override
	public Integer getValue(int record)
	{
		Integer tmp = super.getValue(record);
		if(tmp == null)
			tmp = 0;
		return tmp;
	}
	public void setValue(int key, int value)
	{
		saveRecordImpl(key, value);
	}
}
