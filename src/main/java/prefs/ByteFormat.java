package prefs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Bytes as text. Escape text is UTF-8 with \n, \r, \t, \0, \\ and \xHH for other bytes; hex text
 * is pairs of hex digits; stored text is hex without spaces.
 */
public final class ByteFormat
{
	private ByteFormat() { }

	/** escape text to bytes; null when an escape is malformed */
	public static byte[] textToBytes(String text)
	{
		if( text == null ) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder plain = new StringBuilder();
		for( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt(i);
			if( c != '\\' )
			{
				plain.append(c);
				continue;
			}
			// Pending plain text is flushed as UTF-8 before the escape's byte, so byte order
			// follows text order.
			byte[] p = plain.toString().getBytes(StandardCharsets.UTF_8);
			out.write(p, 0, p.length);
			plain.setLength(0);
			// A backslash at the end of the text is malformed.
			if( ++i >= text.length() ) return null;
			switch( text.charAt(i) )
			{
			case 'n': out.write('\n'); break;
			case 'r': out.write('\r'); break;
			case 't': out.write('\t'); break;
			case '0': out.write(0); break;
			case '\\': out.write('\\'); break;
			case 'x':
				// Needs two hex digits after the x, e.g. "\x4A" gives the byte 0x4A. The index
				// then skips both digits.
				int v = hexValue(text, i + 1);
				if( v < 0 ) return null;
				out.write(v);
				i += 2;
				break;
			default: return null;
			}
		}
		byte[] p = plain.toString().getBytes(StandardCharsets.UTF_8);
		out.write(p, 0, p.length);
		return out.toByteArray();
	}

	public static byte[] parseBytes(String text)
	{
		return textToBytes(text);
	}

	/** bytes to escape text; null for null */
	public static String bytesToText(byte[] data)
	{
		if( data == null ) return null;
		StringBuilder sb = new StringBuilder();
		CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
		int i = 0;
		while( i < data.length )
		{
			int b = data[i] & 0xFF;
			// The lead byte gives the UTF-8 length. A continuation byte (0x80-0xBF) gives 0 and is
			// escaped.
			int len = b < 0x80 ? 1 : b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 0;
			// Only whole multi-byte sequences are decoded. A sequence cut short at the end falls
			// through to escaping.
			if( len > 1 && i + len <= data.length )
			{
				try
				{
					CharBuffer cb = decoder.decode(ByteBuffer.wrap(data, i, len));
					sb.append(cb);
					i += len;
					continue;
				}catch(CharacterCodingException e){
					// On an invalid sequence only the lead byte is escaped; the following bytes
					// are tried again.
					len = 0;
				}
			}
			if( b == '\n' ) sb.append("\\n");
			else if( b == '\r' ) sb.append("\\r");
			else if( b == '\t' ) sb.append("\\t");
			else if( b == 0 ) sb.append("\\0");
			else if( b == '\\' ) sb.append("\\\\");
			else if( b >= 0x20 && b < 0x7F ) sb.append((char)b);
			else sb.append(String.format(Locale.US, "\\x%02X", b));
			i++;
		}
		return sb.toString();
	}

	public static String toText(byte[] data)
	{
		return bytesToText(data);
	}

	/** bytes as hex pairs separated by spaces */
	public static String formatBytes(byte[] data)
	{
		if( data == null ) return null;
		StringBuilder sb = new StringBuilder();
		for( byte b : data )
		{
			if( sb.length() > 0 ) sb.append(' ');
			sb.append(String.format(Locale.US, "%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/** hex text, spaces allowed, to bytes; null for an odd count or a non-hex character */
	public static byte[] hexToBytes(String text)
	{
		// Whitespace is removed first, so "0A 1b" gives two bytes.
		String s = text.replaceAll("\\s", "");
		if( s.length() % 2 != 0 ) return null;
		byte[] out = new byte[s.length() / 2];
		for( int i = 0; i < out.length; i++ )
		{
			int v = hexValue(s, i * 2);
			if( v < 0 ) return null;
			out[i] = (byte)v;
		}
		return out;
	}

	/** the stored form of bytes */
	public static String encode(byte[] data)
	{
		// "0A 1B" is stored as "0A1B".
		return formatBytes(data).replace(" ", "");
	}

	/** bytes from their stored form; null when it is not one */
	public static byte[] decode(String stored)
	{
		return hexToBytes(stored);
	}

	/** a byte count for people: B, KB, MB */
	public static String format(long bytes)
	{
		// Binary units: 1536 gives "1.5 KB", and 1048576 gives "1.0 MB".
		if( bytes < 1024 ) return bytes + " B";
		if( bytes < 1024 * 1024 ) return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
		return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
	}

	private static int hexValue(String s, int at)
	{
		// -1 when fewer than two characters remain or either is not a hex digit.
		if( at + 2 > s.length() ) return -1;
		int hi = Character.digit(s.charAt(at), 16);
		int lo = Character.digit(s.charAt(at + 1), 16);
		return hi < 0 || lo < 0 ? -1 : hi * 16 + lo;
	}
}
