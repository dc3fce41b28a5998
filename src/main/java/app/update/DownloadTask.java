/*
 * Downloads a url into a local file over HTTP on whatever thread calls run, and reports each
 * chunk, the finished file or an IOException to a DownloadListener. The target file is created up
 * front. download writes from the byte offset it is given, and it asks the server for a Range only
 * when this task has already received bytes.
 */
package app.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {

    private String url;

    private String filePath;

    private long totalLength;

    private int downloadedBytes;

    private boolean cancelled = false;

    private DownloadListener listener;

    /**
     * Read timeout in milliseconds, shared by every task because the field is static.
     */
    public static int readTimeout = 10000;

    public DownloadTask(long totalLength, String url, String filePath, DownloadListener listener) {
        this.filePath = filePath;
        this.totalLength = totalLength;
        this.url = url;
        this.listener = listener;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void download(int startFrom) {
        try {
            URL originUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) originUrl.openConnection();
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("GET");
            // Identity encoding keeps the body uncompressed, so byte counts match the file length
            // reported to the listener; with startFrom 4096 and totalLength 10000 the range header
            // below reads bytes=4096-10000.
            conn.addRequestProperty("Accept-Encoding", "identity");
            // 如果已经下载过，则继续进行断点续传
            if (downloadedBytes > 0) {
                // bytes=0-100 截取0-100的字节
                // bytes=100- 从100之后的字节
                // bytes=100-200 截取100-200之间的字节
                conn.setRequestProperty("Range", "bytes=" + startFrom + "-" + totalLength);
            }
            InputStream in = null;
            RandomAccessFile file = null;
            try {
                // 创建输入流接收返回的数据
                in = conn.getInputStream();
                file = new RandomAccessFile(filePath, "rw");
                // Truncating to startFrom drops any bytes past the resume point; a fresh run with
                // 0 empties the file.
                file.setLength(startFrom);
                // 指定下载的文件从哪里开始写入
                file.seek(startFrom);
                byte[] buffer = new byte[1024];
                int len;
                int readLength = startFrom;

                while ((len = in.read(buffer)) != -1) {
                    // 如果关闭了下载，则退出
                    if (cancelled) {
                        break;
                    }
                    // readLength counts from startFrom, so progress reports the bytes in the file,
                    // not only this request's.
                    readLength += len;
                    downloadedBytes = readLength;
                    listener.onProgress(readLength, totalLength);
                    file.write(buffer, 0, len);
                }
            } finally {
                // 关闭流
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    // The nested finally closes the file and disconnects even if closing the
                    // stream throws.
                    if (file != null) {
                        file.close();
                    }
                    conn.disconnect();
                }
            }

            // A cancelled download returns with neither a completion nor a failure callback.
            if (cancelled) {
                return;
            }
            listener.onComplete(new File(filePath));
            conn.disconnect();
        } catch (MalformedURLException e) {
            // MalformedURLException is an IOException subclass, so it has to be caught first; both
            // report onFailure.
            e.printStackTrace();
            listener.onFailure();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }

    @Override
    public void run() {
        // downloadedBytes is 0 on a task's first run, so the whole file is fetched; a later run of
        // the same task resumes where it stopped.
        download(downloadedBytes);
    }
}
