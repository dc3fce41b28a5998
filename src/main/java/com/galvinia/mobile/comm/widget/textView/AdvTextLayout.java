/*
 * Rotates a set of strings through a TextSwitcher, animating each change and advancing every 3000
 * ms. setDataSource splits each string into chunks no longer than maxLength and stores them in
 * texts. It also records in textIndexes which input string each chunk came from. A ScrollTask
 * posted on the Handler advances currentIndex and reposts itself; stopScrolling and each new data
 * set remove pending posts, so only one task stays queued.
 */
package com.galvinia.mobile.comm.widget.textView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class AdvTextLayout extends TextSwitcher implements View.OnClickListener {

    /**
     * This list runs parallel to texts: entry i is the position, in the last data array, of the
     * string that chunk i came from.
     */
    private List<Integer> textIndexes;

    private int maxLength = Integer.MAX_VALUE;

    /**
     * The Handler is created with no looper argument, so it posts to the thread that built the
     * view.
     */
    Handler handler = new Handler();

    private ScrollTask scrollTask;

    private int currentIndex;

    /**
     * Holds the chunks shown in turn, indexed by currentIndex.
     */
    String[] texts;

    public AdvTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The switcher asks the factory for its two child views, so both get the styling from
        // createTextView.
        setFactory(this::createTextView);
        setInAnimation(getContext(), R.anim.translate_in);
        setOutAnimation(getContext(), R.anim.adv_text_out);
        textIndexes = new ArrayList<>();
    }

    private View createTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.blackColor));
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        return textView;
    }


    /**
     * Cancels only the pending advance; the text on screen stays.
     */
    public void stopScrolling() {
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public void onClick(View view) {
    }


    public interface OnTextClickListener {
    }


    private class ScrollTask implements Runnable {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Removing itself first keeps at most one pending copy of this task.
            handler.removeCallbacks(this);
            currentIndex++;
            // Wraps to 0 after the last chunk. For example, with 3 chunks starting at 0, the order
            // is 1, 2, 0, 1.
            if (currentIndex == texts.length) {
                currentIndex = 0;
            }
            setText(texts[currentIndex]);
            handler.postDelayed(this, 3000);
        }
    }

    @SuppressWarnings("unused")
    public void setDataSource(String[] data) {
        if (data == null || data.length == 0) {
            stopScrolling();
            setText("");
            return;
        }
        List<String> textList = new ArrayList<>();
        textIndexes.clear();
        for (int i = 0; i < data.length; i++) {
            String text = data[i];
            // Takes maxLength characters at a time. For example, maxLength 4 and "abcdefghij" give
            // "abcd", "efgh" and "ij", each mapped to index i. An empty string yields one empty
            // chunk, because its length is below maxLength and the remainder is empty.
            do {
                if (text.length() < maxLength) {
                    textList.add(text);
                } else {
                    textList.add(text.substring(0, maxLength));
                }
                text = text.substring(textList.get(textList.size() - 1).length());
                textIndexes.add(i);
            } while (text.length() > 0);

        }
        String[] textArray = new String[textList.size()];
        for (int i = 0; i < textList.size(); i++) {
            textArray[i] = textList.get(i);
        }
        texts = textArray;
        // A shorter new data set may no longer contain the current position
        if (currentIndex >= textArray.length) {
            currentIndex = 0;
        }
        setText(textArray[currentIndex]);
        // A single chunk needs no rotation, so any pending task is cancelled.
        if (textList.size() == 1) {
            stopScrolling();
            return;
        }
        // The task is made once and reused. Removing its earlier post before posting again makes
        // the 3000 ms delay count from this call.
        if (scrollTask == null) {
            scrollTask = new ScrollTask();
        } else {
            handler.removeCallbacks(scrollTask);
        }
        handler.postDelayed(scrollTask, 3000);
    }


    @SuppressWarnings("unused")
    public void setOnClickListener(OnTextClickListener listener) {
        // A non-null listener makes this view its own click handler; a null listener leaves the
        // current click listener unchanged.
        if (listener != null) {
            setOnClickListener(this);
        }
    }

    /**
     * The new length applies from the next setDataSource call; chunks already built keep their
     * length.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
