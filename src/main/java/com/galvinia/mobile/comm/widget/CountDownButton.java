/*
 * Acts as a countdown button: start disables the view and lowers countDownTime once a second on a
 * Handler, and the view is enabled again when the count reaches zero or stop is called. The
 * callback receives each remaining value through onTick and the end through onFinish.
 * countDownTime is decremented in place, so it has to be set again before the next start to count
 * the full time.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownButton extends AppCompatTextView {


    private boolean counting;
    /**
     * Created on the constructing thread's looper, so every tick runs on that thread.
     */
    private Handler handler = new Handler();
    private int countDownTime;
    private CountDownCallBack callBack;
    private CountDownRunnable countDownRunnable;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void start() {
        // A start while already counting is ignored, so ticks never double up.
        if (counting) return;
        counting = true;
        // The first onTick reports the starting value at once; for countDownTime 3 the callback
        // gets 3, 2, 1 and then onFinish three seconds after start.
        if (callBack != null) callBack.onTick(countDownTime);
        setEnabled(false);
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
        countDownRunnable = new CountDownRunnable();
        handler.postDelayed(countDownRunnable, 1000);
    }

    /**
     * Re-enables the view only while a runnable is pending; a manual stop does not call onFinish.
     */
    public void stop() {
        counting = false;
        if (countDownRunnable != null) {
            setEnabled(true);
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
    }

    public void setCallBack(CountDownCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    private class CountDownRunnable implements Runnable {
        @Override
        public void run() {
            countDownTime--;
            if (countDownTime == 0) {
                stop();
                if (callBack != null) {
                    callBack.onFinish();
                }
            } else {
                if (callBack != null) {
                    callBack.onTick(countDownTime);
                }
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }
    }

    public interface CountDownCallBack {

        void onFinish();

        void onTick(int time);
    }
}
