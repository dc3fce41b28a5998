/*
 * Callbacks a download reports through: progress, the finished file, failure.
 */
package app.update;

import java.io.File;

interface DownloadListener {
    void onComplete(File file);

    void onProgress(long readLength, long fileSize);

    void onFailure();
}
