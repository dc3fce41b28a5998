// Stand-in for OpenInstall's OpenInstall (kept under the shortened name the app uses): no install or wake-up data comes from a browser here, so both calls report none.
package v2;

import android.content.Intent;

import callbacks.ResultCallback;
import callbacks.ResultListener;

public class b_2 {

    /**
     * Install data: there is none, so the callback gets no data and no error.
     */
    public static void b(ResultCallback callback) {
        callback.handleResult(null, null);
    }

    /**
     * Wake-up data carried by the intent that opened the app: there is none, so the listener gets
     * no data and no error.
     */
    public static void d(Intent intent, ResultListener listener) {
        listener.handleResult(null, null);
    }

    /**
     * Reports a completed registration. Nothing is sent from here.
     */
    public static void reportRegister() {
    }

    /**
     * Adds value to the named effect point, such as a share channel. Nothing is sent from here.
     */
    public static void reportEffectPoint(String pointId, long value) {
    }
}
