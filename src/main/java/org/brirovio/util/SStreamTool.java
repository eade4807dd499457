/*
 * Reads an input stream to its end in 1024-byte chunks and returns all bytes read as one array.
 */
package org.brirovio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SStreamTool {
	/**
	 * 从输入流读取数据
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException
	{
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// read returns -1 only at end of stream; the input stream is left open for the caller to
		// close.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
		// collected bytes.
		outStream.close();
		byte[] data = outStream.toByteArray();
		return data;

	}

}
