/*
 * Moves bytes between streams and files: it copies a bundled asset into internal storage, reads a
 * stream into a string, writes a stream or a string to a path, and extracts a zip archive into a
 * folder. copyAssetToFile and unzip both pass their data to writeStream, which does the byte copy.
 * Failures are printed and swallowed instead of thrown, so callers learn of them only through a
 * null return or a missing file. closeQuietly is the shared helper that closes a stream and
 * ignores any error from the close.
 */
package com.galvinia.mobile.comm.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.LogUtil;

public class FileUtils {


    /**
     * 复制一个文件
     *
     * @param context
     * @param fileName assets文件夹下面的文件路径
     */
    public static String copyAssetToFile(Context context, String fileName) {
        // Returns the copy's path, or null when opening the asset throws; for fileName "a.pdf" the
        // path is "<filesDir>/assets/files/a.pdf".
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            if (in != null) {
                String parentPath = context.getFilesDir().getAbsolutePath();
                File dirFile = new File(parentPath + "/assets/files");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                String filePath = String.format("%s/%s", dirFile.getAbsolutePath(), fileName);
                File f = new File(filePath);
                // An existing copy is returned unchanged, so an asset copied earlier is not
                // overwritten even if the bundled version differs.
                if (f.exists()) {
                    return filePath;
                }
                writeStream(in, filePath);
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return for an existing copy, so the asset
            // stream is always closed here.
            closeQuietly(in);
        }


        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * readLine drops line terminators and lines are appended with no separator, so "a\nb" comes
     * back as "ab"; closing the reader at the end also closes the given stream.
     */
    public static String readAsString(InputStream in) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }

        return stringBuilder.toString();
    }

    /**
     * 将输入流写入新文件
     *
     * @param inputStream 输入流
     * @param path        路径
     */
    public static void writeStream(InputStream inputStream, String path) {
        // Copies in 1024-byte chunks until read returns -1 and leaves the input stream open, which
        // unzip depends on because it passes the same zip stream for every entry.
        FileOutputStream fws = null;
        try {
            fws = new FileOutputStream(path);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                fws.write(buffer, 0, len);
            }
            fws.flush();
            fws.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fws);
            // After a read or write failure the partly written file is deleted so no truncated
            // file remains.
            new File(path).delete();
        }

    }

    /**
     * 解压
     *
     * @param inputStream 输入流
     * @param path        路径
     */
    public static void unzip(InputStream inputStream, String path) {

        LogUtil.logDefault("资源解压路径 = " + path);

        File dirFile = new File(path);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        ZipInputStream zipException = null;
        try {
            zipException = new ZipInputStream(inputStream);
            // The trailing separator makes the prefix test accept only paths inside the folder, so
            // for target "out" a sibling path "out2/x" does not pass.
            String dirCanonicalPath = dirFile.getCanonicalPath() + File.separator;

            ZipEntry zipEntry;
            // ZipInputStream limits each read to the current entry, so writeStream copies exactly
            // one entry's bytes before the next getNextEntry.
            while ((zipEntry = zipException.getNextEntry()) != null) {
                // 跳过指向解压目录之外的条目
                if (!new File(path, zipEntry.getName()).getCanonicalPath().startsWith(dirCanonicalPath)) {
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    File folder = new File(path, zipEntry.getName());
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    continue;
                }

                File file = new File(path, zipEntry.getName());

                if (!file.exists()) {
                    // Parent folders are made here because an entry can arrive before, or without,
                    // a directory entry for its folder.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                FileUtils.writeStream(zipException, file.getAbsolutePath());
            }
            zipException.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipException);
        }
    }

    /**
     * Replaces any existing content with the string's bytes in the platform default charset, and
     * try-with-resources closes the stream even if the write throws; the parent folder must
     * already exist or createNewFile throws and the error is only printed.
     */
    public static void writeString(String str, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fws = new FileOutputStream(new File(path))) {
                fws.write(str.getBytes());
                fws.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
