/*
 * Single-method callback interface that hands a File to its implementer.
 */
package callbacks;

import java.io.File;

public interface FileCallback {
    void onFileReady(File source);
}
