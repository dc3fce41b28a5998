/*
 * Cuts a path or address down to its file name, and copies a file by streaming it in 8 KB chunks.
 */
package com.dalvoro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class UtilFile {

	/**
	 * 取地址或路径的文件名: "http://a.com/p/b.jpg?x=1" 得到 "b.jpg"
	 */
	public String getFilename(String path) {
		String name = path;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		int fragment = name.indexOf('#');
		if (fragment >= 0) {
			name = name.substring(0, fragment);
		}
		// With no '/', lastIndexOf gives -1 and the whole name is returned; a trailing '/' yields
		// an empty string.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * 复制文件, 目标已存在时覆盖, 目标目录不存在时先创建
	 */
	public void copyFile(File source, File target) throws IOException {
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = new FileInputStream(source);
		// Nested finally blocks close the input even if opening the output throws.
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
