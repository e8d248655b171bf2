package com.teldefen.tools.helpers;

import com.teldefen.tools.std.BuffRef;

import java.net.UnknownHostException;

/**
 * Static helpers converting between unsigned values and byte arrays. Multi-byte readers and the
 * writers without an LSB prefix are big-endian, so index 0 holds the high byte. The class cannot
 * be instantiated.
 */
public final class ByteConverter {
	public static final int BIT0 = 1;
	public static final int BIT1 = 2;
	public static final int BIT2 = 4;
	public static final int BIT3 = 8;
	public static final int BIT4 = 16;
	public static final int BIT5 = 32;
	public static final int BIT6 = 64;
	public static final int BIT7 = 128;

	public static final int ONE_BYTE = 8;
	public static final int TWO_BYTES = 16;
	public static final int THREE_BYTES = 24;
	public static final int FOUR_BYTES = 32;

	public static final int SHORT_LENGTH = 2; // 2
	public static final int INT_LENGTH = 4; // 4
	public static final int IP_LENGTH = 4; // 4
	public static final int COORDINATE_LENGTH = 4; // 4

	public static final int MAX_UNSIGNED_BYTE_VALUE = 255;
	public static final int MAX_UNSIGNED_SHORT_VALUE = 65535;
	/**
	 * As an int, -1 has all 32 bits set, so masking an int with it keeps every bit.
	 */
	public static final int MAX_UNSIGNED_INT_VALUE = -1;
	public static final long MAX_UNSIGNED_INT_VALUE_AS_LONG = 4294967295L;

	private ByteConverter() {
	};

	/**
	 * Copy the content of <code>bytes</code> array from <code>start</code> (included)
	 * to <code>start + length</code> (not included).
	 * 
	 * @param bytes  An array of byte to copy.
	 * @param start  The position of the first byte to copy in <code>bytes</code>.
	 * @param length The number of byte to copy.
	 * @return an array of bytes initialized with bytes from <code>bytes</code>
	 *         starting from <code>start</code> with <code>length</code> number of
	 *         bytes.
	 */
	public static byte[] subBytes(byte[] bytes, int start, int length) {
		// A negative length throws NegativeArraySizeException. A start or length reaching past the
		// array makes arraycopy throw IndexOutOfBoundsException. Length 0 gives an empty array.
		byte[] buf = new byte[length];
		System.arraycopy(bytes, start, buf, 0, length);
		return buf;
	}

	/**
	 * Returns the integer value held by <code>byte</code> <code>b</code>,
	 * regardless of the sign of <code>b</code>.
	 * 
	 * @param b A byte.
	 * @return an <code>int</code> value between <code>0</code> and
	 *         <code>255</code>.
	 */
	public static int unsignedByteToInt(byte b) {
		// The mask undoes sign extension, so byte 0xFF gives 255 rather than -1.
		return (b) & 0xFF;
	}

	/**
	 * Returns the integer value held by <code>byte</code> with index
	 * <code>position</code> in <code>bytes</code>, regardless of the sign of the
	 * byte.
	 * 
	 * @param bytes    An array of bytes.
	 * @param position The index of the byte to convert in <code>bytes</code>.
	 * @return an <code>int</code> value between <code>0</code> and
	 *         <code>255</code>.
	 * @throws IndexOutOfBoundsException
	 */
	public static int unsignedByteToInt(byte[] bytes, int position) {
		// Only the upper bound is checked here. A negative position still fails on the array
		// access with ArrayIndexOutOfBoundsException.
		if (position >= bytes.length)
			throw new IndexOutOfBoundsException("position : " + position + " >= " + "bytes.length : " + bytes.length);
		return (bytes[position]) & 0xFF;
	}

	/**
	 * Returns the integer value held by the first 2 bytes of <code>b</code>
	 * regardless of the sign of bytes.
	 * 
	 * @param b An array of bytes.
	 * @return an <code>int</code> value between <code>0</code> and
	 *         <code>2<SUP>16</SUP>-1</code>.
	 * @throws IndexOutOfBoundsException if <code>b</code> has a length less than 2.
	 */
	public static int unsignedShortToInt(byte[] b) {
		if (b.length < SHORT_LENGTH)
			throw new IndexOutOfBoundsException("Array is too small to hold an unsigned short");
		// b[0] is the high byte: {0x12, 0x34} gives 0x1234 = 4660. Bytes after index 1 are
		// ignored.
		return (int) ((((b[0] & 0xff) << 8) | (b[1] & 0xff)) & MAX_UNSIGNED_INT_VALUE);
	}

	/**
	 * Returns the short value held by the 2 bytes of <code>bytes</code>
	 * starting from <code>start</code> index, regardless of the sign of the bytes.
	 * 
	 * @param bytes An array of bytes to convert.
	 * @return an <code>int</code> value between <code>0</code> and
	 *         <code>2<SUP>16</SUP>-1</code>.
	 * @throws IndexOutOfBoundsException if the bytes count between
	 *                                   <code>start</code> and
	 *                                   <code>start+ SHORT_LENGTH</code> is less
	 *                                   than <code>2</code>.
	 */
	public static int unsignedShortToInt(byte[] bytes, int start) {
		// Out-of-range input fails inside subBytes before the length check runs.
		return unsignedShortToInt(subBytes(bytes, start, SHORT_LENGTH));
	}

	/**
	 * Returns the integer value held by the first 4 bytes of <code>bytes</code>
	 * regardless of the sign of bytes.
	 * 
	 * @param bytes An array of bytes.
	 * @return an <code>long</code> value between <code>0</code> and
	 *         <code>2<SUP>32</SUP>-1</code>
	 * @throws IndexOutOfBoundsException if <code>bytes</code> has a length less than 4.
	 */
	public static long unsignedIntToLong(byte[] bytes) {
		if (bytes.length < INT_LENGTH)
			throw new IndexOutOfBoundsException("Array is too small to hold an unsigned int");
		// The shifts run in int arithmetic, so a first byte of 0x80 or more makes the int
		// negative. Widening to long sign-extends it, and the long mask clears those upper bits
		// again: {0xFF, 0, 0, 1} gives 4278190081 instead of -16777215.
		return (long) ((((bytes[0] & 0xFF) << 24)
				| (bytes[1] & 0xFF) << 16
				| (bytes[2] & 0xFF) << 8
				| (bytes[3] & 0xFF)) & MAX_UNSIGNED_INT_VALUE_AS_LONG);
	}

	/**
	 * Returns the long value held by the 4 bytes of <code>bytes</code>
	 * regardless of the sign of the bytes starting from <code>start</code> index.
	 * 
	 * @param bytes An array of bytes to convert.
	 * @return an <code>Long</code> value between <code>0</code> and
	 *         <code>2<SUP>32</SUP>-1</code>.
	 * @throws IndexOutOfBoundsException if the bytes count between
	 *                                   <code>start</code> and
	 *                                   <code>start+ INT_LENGTH</code> is less
	 *                                   than <code>4</code>.
	 */
	public static long unsignedIntToLong(byte[] bytes, int start) {
		return unsignedIntToLong(subBytes(bytes, start, INT_LENGTH));
	}

	/**
	 * Returns a <code>byte</code> value from <tt>int</tt> value.
	 * 
	 * @param i An integer between <code>0</code> and <code>255</code>.
	 * @return a signed <code>byte</code>.
	 */
	public static byte intToUnsignedByte(int i) {
		// Only the low 8 bits are kept: 256 gives 0, and 200 gives the signed byte -56.
		return (byte) (i & 0xFF);
	}

	/**
	 * Returns an array of 2 bytes from <tt>int</tt> value.
	 * 
	 * @param i An integer between <code>0</code> and <code>65535</code>.
	 * @return an array of <code>byte</code> of length 2 where the highest byte is
	 *         in <code>result[0]</code> and lowest byte is in
	 *         <code>result[1]</code>.
	 */
	public static byte[] intToUnsignedShort(int i) {
		byte[] buf = new byte[2];
		// Bits above 16 are dropped: 0x1234 gives {0x12, 0x34}.
		buf[0] = (byte) ((i & 0xFF00) >> 8);
		buf[1] = (byte) (i & 0xFF);
		return buf;
	}

	/**
	 * Returns a <code>byte</code> value from <tt>long</tt> value.
	 */
	public static byte longToUnsignedByte(long l) {
		return (byte) (l & 0xFF);
	}

	/**
	 * Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. The byte casts keep only bits 0 to
	 * 31 of l.
	 */
	public static byte[] longToLSBFirstUnsignedInt(long l) {
		byte[] buf = new byte[4];
		buf[0] = (byte) (l & 0xFF);
		buf[1] = (byte) ((l & 0xFF00) >> 8);
		buf[2] = (byte) ((l & 0xFF0000) >> 16);
		buf[3] = (byte) ((l & 0xFF000000) >> 24);
		return buf;
	}

	/**
	 * Big-endian: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}. Bits above 31 never reach the array.
	 */
	public static byte[] longToUnsignedInt(long l) {
		byte[] buf = new byte[4];
		buf[3] = (byte) (l & 0xFF);
		buf[2] = (byte) ((l & 0xFF00) >> 8);
		buf[1] = (byte) ((l & 0xFF0000) >> 16);
		buf[0] = (byte) ((l & 0xFF000000) >> 24);
		return buf;
	}

	public static byte[] ipStringToBytes(String ip) throws UnknownHostException {
		byte[] buff = new byte[IP_LENGTH];
		String[] fields = BuffRef.split(ip, ".");
		if (!validateIPAddress(ip))
			throw new UnknownHostException("String is not an ip string.");
		for (int i = 0; i < fields.length; i++) {
			buff[i] = intToUnsignedByte(Integer.parseInt(fields[i]));
		}
		return buff;
	}

	/**
	 * Return true if the <code>ipAddress</code> parameter is a valid ip address.
	 * It checks that the string contains 4 fields and each field is in [0-255]
	 * range.
	 * 
	 * @param ipAddress an <code>String</code> ip address like in format "xxx.xxx.xxx.xxx"
	 * @return <code>true</code> if <code>ipAddress</code> is a valid ip <code>String</code>
	 */
	public static boolean validateIPAddress(String ipAddress) {
		// Integer.parseInt accepts a leading sign and leading zeros, so "+1" and "010" pass as 1
		// and 10.
		String[] parts = BuffRef.split(ipAddress, ".");
		if (parts.length != 4)
			return false;
		for (int i = 0; i < parts.length; i++) {
			int field;
			try {
				field = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				return false;
			}
			if (field < 0 || field > 255)
				return false;
		}
		return true;
	}

	/**
	 * The value is truncated to a signed 16-bit short and written low byte first. -2 gives {0xFE,
	 * 0xFF}, and 70000 becomes 4464 (0x1170), giving {0x70, 0x11}.
	 */
	public static byte[] intToLSBSignedShort(int i) {
		short sh = (short) i;
		byte[] buf = new byte[2];
		buf[0] = (byte) (sh & 0xFF);
		// sh is sign-extended to int here; the 0xFF00 mask clears the extension, so only the high
		// byte is shifted down.
		buf[1] = (byte) ((sh & 0xFF00) >> 8);
		return buf;
	}
}
