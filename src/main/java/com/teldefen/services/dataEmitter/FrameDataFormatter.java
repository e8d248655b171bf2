package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;

/**
 * The "FRAME" data format: each tracking record read from the pdm (time, latitude, longitude, then
 * the fields as id, size, value by their type) is sent as it is, after its length on two bytes (big endian).
 */
public class FrameDataFormatter implements DataFormatter
{
	/**
	 * Fields start at this offset, after time, latitude and longitude; shorter records are
	 * refused.
	 */
	private static final int HEADER_SIZE = 12;

	private final ArrayList<Integer> _fieldIds = new ArrayList<Integer>();
	/**
	 * Indexed by field id 0..255 and filled by BinaryDataFormatter.loadFieldTypes. An entry left
	 * at 0 makes the field a single byte with no size.
	 */
	private final byte[] _fieldType = new byte[256];

	public FrameDataFormatter()
	{
		Component cpn = Component.getInstance();
		BinaryDataFormatter.loadFieldTypes(cpn, cpn.getDebug(), _fieldType);
	}

	public FormatStatus format(BuffRef inputData, BuffRef formatData, boolean newConnexion)
	{
		int size = inputData.length();
		// The length is sent on two bytes, so records over 0xffff (65535) bytes cannot be framed.
		if(size < HEADER_SIZE || size > 0xffff)
			return FormatStatus.INVALID_DATA_SIZE;
		byte[] data = inputData.getBytes();
		_fieldIds.clear();
		// The loop stops once no size byte is left. A stated size that runs past the end also ends
		// it without error. Only the ids are collected; the record is sent whole either way.
		for(int index = HEADER_SIZE; index + 1 < size; )
		{
			int fieldId = data[index] & 0xff;
			_fieldIds.add(fieldId);
			switch(_fieldType[fieldId])
			{
			case 0: // single byte value, no size
				index += 2;
				break;
			case 1: // integers, the sign in the size
				// The low 6 bits give the length; a size byte 0x84 means 4 value bytes.
				index += 2 + (data[index + 1] & 0x3f);
				break;
			default:
				index += 2 + (data[index + 1] & 0xff);
			}
		}
		// A 300-byte record goes out as 0x01 0x2C, then the record unchanged.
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

	/**
	 * Ids of the last formatted record, in order, with duplicates kept.
	 */
	public int[] getFieldId()
	{
		int[] result = new int[_fieldIds.size()];
		for(int i = 0; i < result.length; i++)
			result[i] = _fieldIds.get(i);
		return result;
	}
}
