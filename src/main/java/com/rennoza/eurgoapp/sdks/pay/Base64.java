/*
 * Converts between bytes and standard Base64 text with '=' padding, using the A–Z, a–z, 0–9, '+',
 * '/' alphabet. A static initializer fills a 64-entry encode table and a 128-entry decode table
 * indexed by character code, and both encode and decode rely on them. encode emits no line breaks.
 * decode first strips spaces, tabs, CR and LF, then returns null for a length not divisible by
 * four, a stray character or non-zero leftover bits.
 */
package com.rennoza.eurgoapp.sdks.pay;

public final class Base64
{
	private static char		padding		= '=';
	/**
	 * Indexed by character code, so only codes below 128 are valid indexes; isBase64Char checks
	 * that before any lookup.
	 */
	private static byte[]	decodeTable	= new byte[128];
	private static char[]	encodeTable	= new char[64];

	static
	{
		int i, j;
		for (i = 0; i < 128; i++)
		{
			// -1 marks every code not assigned below, including '=' and whitespace.
			decodeTable[i] = (byte) -1;
		}
		for (i = 'Z'; i >= 'A'; i--)
		{
			decodeTable[i] = (byte) (i - 'A');
		}
		for (i = 'z'; i >= 'a'; i--)
		{
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (i = '9'; i >= '0'; i--)
		{
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (i = 0; i <= 25; i++)
		{
			encodeTable[i] = (char) ('A' + i);
		}
		for (i = 26, j = 0; i <= 51; i++, j++)
		{
			encodeTable[i] = (char) ('a' + j);
		}
		for (i = 52, j = 0; i <= 61; i++, j++)
		{
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Moves non-whitespace characters to the front of the array in place and returns how many
	 * there are; entries past that count are stale. A null array counts as zero.
	 */
	private static int stripWhitespace(char[] data)
	{
		if (data == null)
		{
			return 0;
		}
		int size = 0;
		int len = data.length;
		for (int i = 0; i < len; i++)
		{
			if (!isWhitespace(data[i]))
			{
				data[size++] = data[i];
			}
		}
		return size;
	}

	public static String encode(byte[] raw)
	{
		if (raw == null)
		{
			return null;
		}

		int c, rawBits = raw.length * 8;
		if (rawBits == 0)
		{
			return "";
		}
		else
		{
			// Bits left after whole 3-byte groups are 0, 8 or 16; for example 4 bytes give 32 % 24
			// = 8.
			rawBits = rawBits % 24;
		}
		int n = 0;
		int j = 0;
		c = raw.length;
		c = c / 3;
		if (rawBits != 0)
		{
			c++;
		}
		// Four output chars per started group, so 4 bytes need ceil(4/3) = 2 groups and 8 chars.
		c = c * 4;
		char[] encodedData = new char[c];
		byte b1, b2, b3, b4, b5, b6, b7, b8;
		// only complete 3-byte groups here; the remainder is handled below
		for (int i = 0; i < raw.length / 3; i++)
		{
			b1 = raw[n++];
			b2 = raw[n++];
			b3 = raw[n++];
			b4 = (byte) (b2 & (byte) 0xf);
			b5 = (byte) (b1 & (byte) 0x3);
			// XOR with 0xc0 clears the sign bits that >> copies in for a negative byte, leaving a
			// 0..63 index: 0xFF gives -1 >> 2 = -1, then ^ 0xc0 = 63. Tracing 'Man' (77, 97, 110):
			// 77>>2 = 19 'T', 1<<4 | 97>>4 = 22 'W', 1<<2 | 110>>6 = 5 'F', 110 & 63 = 46 'u'.
			b6 = ((b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1 >> 2) ^ (byte) 0xc0));
			b7 = ((b2 & (byte) 0x80) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2 >> 4) ^ (byte) 0xf0));
			b8 = ((b3 & (byte) 0x80) == 0 ? (byte) (b3 >> 6)
					: (byte) ((b3 >> 6) ^ (byte) 0xfc));
			encodedData[j++] = encodeTable[b6];
			encodedData[j++] = encodeTable[b7 | (b5 << 4)];
			encodedData[j++] = encodeTable[b8 | (b4 << 2)];
			encodedData[j++] = encodeTable[b3 & (byte) 0x3f];
		}
		switch (rawBits)
		{

			case 8:
			{
				b1 = raw[n++];
				b5 = (byte) (b1 & (byte) 0x3);
				b6 = ((b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
						: (byte) ((b1 >> 2) ^ (byte) 0xc0));
				encodedData[j++] = encodeTable[b6];
				// A single byte leaves 2 bits, which become the top of a 6-bit index, followed by
				// two pads.
				encodedData[j++] = encodeTable[b5 << 4];
				encodedData[j++] = padding;
				encodedData[j++] = padding;
				break;
			}
			case 16:
			{
				b1 = raw[n++];
				b2 = raw[n++];
				b4 = (byte) (b2 & (byte) 0xf);
				b5 = (byte) (b1 & (byte) 0x3);
				b6 = ((b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
						: (byte) ((b1 >> 2) ^ (byte) 0xc0));
				b7 = ((b2 & (byte) 0x80) == 0 ? (byte) (b2 >> 4)
						: (byte) ((b2 >> 4) ^ (byte) 0xf0));
				encodedData[j++] = encodeTable[b6];
				encodedData[j++] = encodeTable[b7 | (b5 << 4)];
				encodedData[j++] = encodeTable[b4 << 2];
				encodedData[j++] = padding;
				break;
			}
		}
		return new String(encodedData);
	}

	private static boolean isWhitespace(char ch)
	{
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	public static byte[] decode(final String s)
	{
		if (s != null)
		{
			final char[] data = s.toCharArray();
			int len = stripWhitespace(data);
			// The length is counted after whitespace removal, so text with line breaks still
			// passes.
			if (len % 4 != 0)
			{
				return null;
			}
			if (len == 0)
			{
				return new byte[0];
			}
			final byte[] decodedData = new byte[3 * (len / 4)];
			byte b1, b2, b3, b4;
			int given0, given1, given2, given3;
			int i = 0, j = 0;
			if (len > 4)
			{
				// Every group except the last is decoded here; an '=' in any of them fails
				// isBase64Char and the whole decode returns null.
				while (i < len - 4)
				{
					given0 = data[i++];
					given1 = data[i++];
					given2 = data[i++];
					given3 = data[i++];
					if (!isBase64Char((char) given0))
					{
						return null;
					}
					if (!isBase64Char((char) given1))
					{
						return null;
					}
					if (!isBase64Char((char) given2))
					{
						return null;
					}
					if (!isBase64Char((char) given3))
					{
						return null;
					}

					b1 = decodeTable[given0];
					b2 = decodeTable[given1];
					b3 = decodeTable[given2];
					b4 = decodeTable[given3];
					decodedData[j++] = (byte) (b1 << 2 | b2 >> 4);
					decodedData[j++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					decodedData[j++] = (byte) (b3 << 6 | b4);
				}
			}
			// last quadruple, which may carry padding
			given0 = data[i++];
			given1 = data[i++];
			if (!isBase64Char((char) given0))
			{
				return null;
			}
			if (!isBase64Char((char) given1))
			{
				return null;
			}
			b1 = decodeTable[given0];
			b2 = decodeTable[given1];
			given0 = data[i++];
			given1 = data[i++];
			if (isBase64Char((char) given0) && isBase64Char((char) given1))
			{
				b3 = decodeTable[given0];
				b4 = decodeTable[given1];
				decodedData[j++] = (byte) (b1 << 2 | b2 >> 4);
				decodedData[j++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				decodedData[j++] = (byte) (b3 << 6 | b4);
				return decodedData;
			}
			else if (isPadding((char) given0) && isPadding((char) given1))
			{
				// With 'xx==' only the top 2 bits of b2 belong to the byte, so any set low bits
				// are rejected; 'TQ==' gives 19<<2 | 16>>4 = 77.
				if ((b2 & 0xf) != 0)
				{
					return null;
				}
				byte[] tmp = new byte[j + 1];
				System.arraycopy(decodedData, 0, tmp, 0, j);
				tmp[j] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;
			}
			else if (!isPadding((char) given0) && isPadding((char) given1))
			{
				b3 = decodeTable[given0];
				// With 'xxx=' the low 2 bits of b3 must be zero for the same reason.
				if ((b3 & 0x3) != 0)
				{
					return null;
				}
				byte[] tmp = new byte[j + 2];
				System.arraycopy(decodedData, 0, tmp, 0, j);
				tmp[j++] = (byte) (b1 << 2 | b2 >> 4);
				tmp[j] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				return tmp;
			}
			else
			{
				return null;
			}
		}
		return null;
	}

	private static boolean isPadding(char octect)
	{
		return octect == padding;
	}

	private static boolean isBase64Char(char octect)
	{
		return (octect < 128 && decodeTable[octect] != -1);
	}
}
