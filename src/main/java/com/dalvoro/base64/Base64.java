/*
 * Reads a whole file into memory and returns its bytes as Base64 text, or null when opening or
 * reading fails.
 */
package com.dalvoro.base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 编码
 */
public class Base64 {

	/**
	 * 把图片文件的内容编码为一行 Base64 文本; 文件读不出时返回 null
	 */
	public static String encodeImageFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int len;
				// read returns -1 at end of file, and each pass copies only the len bytes actually
				// read.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
