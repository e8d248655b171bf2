/*
 * Builds and reads the payload format for events. Callers add names with signPack and values with
 * pack in the same order. getSignatureBytes and getData then return the comma-separated names and
 * a tagged binary stream. unpack pairs the i-th name with the i-th tagged value in an ordered map.
 * Both parts only grow until reset.
 */
package com.teldefen.tools.events;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Packs an event for the event service: the signature holds the field names (comma separated),
 * the data holds the values in the same order, each with a type tag.
 */
public class EventPacker {
	/**
	 * One-byte tag written before each value; unpack switches on it to know how many bytes follow.
	 */
	private static final byte INT = 'I', LONG = 'J', FLOAT = 'F', BOOL = 'Z', STRING = 'S', KEY = 'K', INTS = 'A';

	private final StringBuilder _signature = new StringBuilder();
	private final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
	private final DataOutputStream _data = new DataOutputStream(_bytes);

	/**
	 * Clears the values only; the signature is kept.
	 */
	public void resetData() {
		_bytes.reset();
	}

	public void resetSignature() {
		_signature.setLength(0);
	}

	/**
	 * Names must not contain a comma, because unpack splits on commas to pair names with values.
	 */
	public void signPack(String name) {
		if (_signature.length() > 0)
			_signature.append(',');
		_signature.append(name);
	}

	public void getSignature(BuffRef out) {
		out.clear();
		out.append(getSignatureBytes());
	}

	public byte[] getSignatureBytes() {
		// Uses the platform default charset, as does new String(signature) in unpack.
		return _signature.toString().getBytes();
	}

	public byte[] getData() {
		return _bytes.toByteArray();
	}

	public void pack(int value) {
		try { _data.writeByte(INT); _data.writeInt(value); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void pack(long value) {
		try { _data.writeByte(LONG); _data.writeLong(value); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void pack(float value) {
		try { _data.writeByte(FLOAT); _data.writeFloat(value); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void pack(boolean value) {
		try { _data.writeByte(BOOL); _data.writeBoolean(value); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/**
	 * A null string is packed as empty, so it unpacks as "" rather than null.
	 */
	public void pack(String value) {
		try { _data.writeByte(STRING); _data.writeUTF(value == null ? "" : value); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	public void pack(MDKey value) {
		// A null key, or a key with a null URI, packs as an empty URI.
		try { _data.writeByte(KEY); _data.writeUTF(value == null || value.getURI() == null ? "" : value.getURI()); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Writes the length, then each int: {7, 9} becomes tag, 2, 7, 9, which is 13 bytes.
	 */
	public void pack(int[] value) {
		try {
			_data.writeByte(INTS);
			_data.writeInt(value.length);
			for (int v : value)
				_data.writeInt(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads back packed values by field name: Integer, Long, Float, Boolean, String, MDKey or int[].
	 */
	public static Map<String, Object> unpack(byte[] signature, byte[] data) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		// Returns an empty map when either part is null or the signature is empty.
		if (signature == null || data == null || signature.length == 0)
			return values;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			// Values past the last name are never read.
			for (String name : new String(signature).split(",")) {
				// With more names than values, reading stops at the end of the data and the
				// remaining names are absent.
				if (in.available() == 0)
					break;
				byte tag = in.readByte();
				switch (tag) {
				case INT: values.put(name, in.readInt()); break;
				case LONG: values.put(name, in.readLong()); break;
				case FLOAT: values.put(name, in.readFloat()); break;
				case BOOL: values.put(name, in.readBoolean()); break;
				case STRING: values.put(name, in.readUTF()); break;
				// Keys come back as new MDKey objects built from the packed URI.
				case KEY: values.put(name, new MDKey(in.readUTF())); break;
				case INTS:
					int[] array = new int[in.readInt()];
					for (int i = 0; i < array.length; i++)
						array[i] = in.readInt();
					values.put(name, array);
					break;
				// An unknown tag ends the read, since the size of its value is unknown and later
				// values cannot be located.
				default:
					return values;
				}
			}
		} catch (IOException e) {
			// truncated data: the fields read so far are kept
		}
		return values;
	}
}
