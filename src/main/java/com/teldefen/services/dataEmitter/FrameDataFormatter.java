package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;

/**
 * The "FRAME" data format: each tracking record read from the pdm (time, latitude, longitude, then
 * the fields as id, size, value) is sent as it is, after its length on two bytes (big endian).
 */
public class FrameDataFormatter implements DataFormatter
{
	private static final int HEADER_SIZE = 12;

	private final ArrayList<Integer> _fieldIds = new ArrayList<Integer>();

	public FrameDataFormatter()
	{
	}

	public FormatStatus format(BuffRef inputData, BuffRef formatData, boolean newConnexion)
	{
		int size = inputData.length();
		if(size < HEADER_SIZE || size > 0xffff)
			return FormatStatus.INVALID_DATA_SIZE;
		byte[] data = inputData.getBytes();
		_fieldIds.clear();
		for(int index = HEADER_SIZE; index + 1 < size; )
		{
			_fieldIds.add(data[index] & 0xff);
			index += 2 + (data[index + 1] & 0x3f);
		}
		formatData.append((byte)(size >> 8));
		formatData.append((byte)size);
		formatData.append(data);
		return FormatStatus.DONE;
	}

	public void synchronize()
	{
	}

	public void restore()
	{
	}

	public void finalizeFormat(BuffRef buff)
	{
	}

	public void reportBadField(int index)
	{
	}

	public int[] getFieldId()
	{
		int[] result = new int[_fieldIds.size()];
		for(int i = 0; i < result.length; i++)
			result[i] = _fieldIds.get(i);
		return result;
	}
}
