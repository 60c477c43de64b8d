/*
 * Converts objects to bytes with Java serialization and back, and shrinks or restores byte arrays
 * with Deflater and Inflater in their default zlib format, so the output of compress is the input
 * decompress expects.
 */
package com.dalrotec.match.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Java serialization and deflate compression, as QueryResponse carries its order list.
 */
public class Utils {

	public static byte[] toByteArray(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		// Closing flushes the object stream's buffered data into bos, so reading bos before this
		// could give an incomplete stream.
		oos.close();
		return bos.toByteArray();
	}

	public static Object byteArrayToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			// Each deflate call writes at most 1024 bytes and returns how many it wrote, so the
			// loop keeps draining output until the whole input has been flushed.
			bos.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		while (!inflater.finished()) {
			bos.write(buffer, 0, inflater.inflate(buffer));
		}
		inflater.end();
		return bos.toByteArray();
	}
}
