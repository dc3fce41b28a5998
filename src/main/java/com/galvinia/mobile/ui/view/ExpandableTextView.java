/*
 * Shows a block of text that collapses to a set number of lines, with a clickable label-and-arrow
 * bar below it. setText marks the view for remeasuring. onMeasure then lays the text out with no
 * line limit, and only if it runs past collapsedLines does it record the full text height, clamp
 * the lines and show the bar. onClick flips the collapsed flag, updates the label and arrows, and
 * animates the view's height between the saved collapsed height and the full height. Touches are
 * intercepted until that animation ends.
 */
package com.galvinia.mobile.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;

import app.common.DensityUtils;

import app.ui.styles.StyleableIds;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    protected AlignTextView contentView;
    protected LinearLayout expandContainer;
    protected TextView expandText;
    protected ImageView leftArrow;
    protected ImageView rightArrow;

    /**
     * Set by setText so that the next onMeasure recomputes line count and heights; that pass
     * clears it, so later measures take the plain path.
     */
    private boolean needsMeasure;
    /**
     * Created only outside edit mode, so it stays null in the layout preview and onClick checks
     * for that; holds the collapsed flag under the position key.
     */
    private SparseBooleanArray expandStates;

    private int collapsedLines; //the lines that will be shown when collapsed, will be set on init
    private int position; //key under which the state is stored in expandStates

    private int animDuration;
    private boolean collapsed = true, animating, clickToExpand, showArrow;

    /**
     * Height of all text lines plus the content view's compound padding, taken from the unclamped
     * measuring pass.
     */
    private int fullHeight;
    /**
     * Despite the name, this is the whole view's height while collapsed: onMeasure sets it when
     * collapsed, onClick sets it again just before expanding, and collapsing animates back to it.
     */
    private int expandedHeight;
    /**
     * View height minus content height, the space the bar and padding take; it is subtracted from
     * each animated height to get the content's max height.
     */
    private int heightOffset;

    private int contentTextColor;
    private int expandTextColor;
    private float contentTextSize;
    private float expandTextSize;
    private int gravity, arrowPosition;
    private Drawable expandedIcon, collapsedIcon;
    private String collapseLabel, expandLabel;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Bottom of the last line from the text Layout plus top and bottom compound padding; the
     * Layout exists only after the text view is measured, so this is called only after a measuring
     * pass.
     */
    private static int getTextHeight(TextView textView) {
        return (int) (textView.getLayout().getLineTop(textView.getLineCount()) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom()));
    }

    //any attributes come from the layout will be handled here
    private void initAttributes(AttributeSet attrs) {
        // In the layout preview a bare placeholder TextView is added and no attributes are read.
        if (isInEditMode()) {
            TextView view = new TextView(getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(view);
            return;
        } else {
            expandStates = new SparseBooleanArray();
        }

        // Each index supplies one setting, with the second argument as its default; for example
        // collapsedLines falls back to 5 lines and animDuration to 350 ms.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ExpandableTextView);
        collapsedLines = typedArray.getInt(11, 5);
        animDuration = typedArray.getInt(1, 350);
        expandedIcon = typedArray.getDrawable(9);
        collapsedIcon = typedArray.getDrawable(2);
        collapseLabel = typedArray.getString(12);
        expandLabel = typedArray.getString(13);
        // Missing icons and empty labels fall back to built-in drawables and default strings.
        if (expandedIcon == null) {
            expandedIcon = ContextCompat.getDrawable(getContext(), com.galvinia.mobile.R.mipmap.ic_expand_up);
        }
        if (collapsedIcon == null) {
            collapsedIcon = ContextCompat.getDrawable(getContext(), com.galvinia.mobile.R.mipmap.ic_expand_down);
        }
        if (TextUtils.isEmpty(collapseLabel)) {
            collapseLabel = "收起";
        }
        if (TextUtils.isEmpty(expandLabel)) {
            expandLabel = "展开";
        }

        contentTextColor = typedArray.getColor(6, ContextCompat.getColor(getContext(), com.galvinia.mobile.R.color.blackColor));
        // Sizes fall back to 14sp converted to pixels, matching the pixel values that getDimension
        // returns.
        contentTextSize = typedArray.getDimension(7, DensityUtils.spToPx(getContext(), 14));
        expandTextColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), com.galvinia.mobile.R.color.blackColor));
        expandTextSize = typedArray.getDimension(5, DensityUtils.spToPx(getContext(), 14));
        gravity = typedArray.getInt(3, 0x3);
        // In updateArrows, an arrowPosition of 0x3 puts the arrow on the left and any other value
        // puts it on the right.
        arrowPosition = typedArray.getInt(8, 0x5);
        clickToExpand = typedArray.getBoolean(0, false);
        showArrow = typedArray.getBoolean(10, true);
        typedArray.recycle();
        this.setOrientation(VERTICAL);
        this.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView is bound here, so setText cannot be called before inflation finishes.
        initViews(); //bind the views
    }

    //initializing views, just as its name
    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.galvinia.mobile.R.layout.item_expand_collapse, this);
        contentView = (AlignTextView) findViewById(com.galvinia.mobile.R.id.expandable_text);
        // With clickToExpand the text itself also toggles the state; the bar always does.
        if (clickToExpand) {
            contentView.setOnClickListener(this);
        }
        expandContainer = (LinearLayout) findViewById(com.galvinia.mobile.R.id.ll_expand);
        expandText = (TextView) findViewById(com.galvinia.mobile.R.id.tv_expand);
        leftArrow = (ImageView) findViewById(com.galvinia.mobile.R.id.iv_expand_left);
        rightArrow = (ImageView) findViewById(com.galvinia.mobile.R.id.iv_expand_right);
        updateArrows();
        expandContainer.setOnClickListener(this);

        contentView.setTextColor(contentTextColor);
        // The sizes are already in pixels, so they go straight to the paint instead of through
        // setTextSize, which would read them as sp.
        contentView.getPaint().setTextSize(contentTextSize);

        expandText.setTextColor(expandTextColor);
        expandText.getPaint().setTextSize(expandTextSize);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        expandText.setLayoutParams(params);
    }

    private void updateArrows() {
        // When showArrow is false neither arrow's visibility is touched, so both keep what the
        // inflated layout gives them. A collapsed view shows the expand label and collapsed icon.
        if (0x3 == arrowPosition && showArrow) {
            leftArrow.setImageDrawable(collapsed ? collapsedIcon : expandedIcon);
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(GONE);
        } else if (showArrow) {
            rightArrow.setImageDrawable(collapsed ? collapsedIcon : expandedIcon);
            rightArrow.setVisibility(VISIBLE);
            leftArrow.setVisibility(GONE);
        }
        expandText.setText(collapsed ? expandLabel : collapseLabel);
    }

    public CharSequence getText() {
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    //OnClickListener for expand/collapse
    @Override
    public void onClick(View view) {
        // When the text fits within collapsedLines the bar stays hidden, and clicks on the text do
        // nothing.
        if (expandContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // The state flips and the label and arrows change before the animation starts.
        collapsed = !collapsed;
        updateArrows();
        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }
        //block touch events while animating
        animating = true;
        ValueAnimator valueAnimator;
        // Collapsing animates back to the height saved before the last expand.
        if (collapsed) {
            valueAnimator = ValueAnimator.ofInt(getHeight(), expandedHeight);
        } else {
            // Expanding saves the current height and then grows it by the hidden text: a view
            // height of 200, content height of 150 and fullHeight of 400 give a target of 200 +
            // 400 - 150 = 450.
            expandedHeight = getHeight();
            valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame sets the content's max height to the frame value minus heightOffset,
                // fixes the view's own height to that value, and relayouts.
                contentView.setMaxHeight(value - heightOffset);
                getLayoutParams().height = value;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end callback lifts the touch block set before the animation.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setDuration(animDuration);
        valueAnimator.start();
    }

    public void setText(CharSequence text) {
        // Forces the two-pass measure in onMeasure for the new text.
        needsMeasure = true;
        contentView.setText(text);
        // Empty or null text hides the whole view, which also makes onMeasure skip the line
        // counting.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, touches stop here and never reach the text or the bar, so a second
        // click cannot restart the animation midway.
        return animating; //return true to disable touching during animation
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no pending setText, or when hidden, the view measures normally and keeps its
        // current max lines and bar visibility.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;

        // Hiding the bar and lifting the line limit lets the first pass measure the whole text on
        // its own.
        expandContainer.setVisibility(GONE);

        //make sure the text will not be truncated
        contentView.setMaxLines(Integer.MAX_VALUE);

        //do first measuring
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //no need to go further if the text is not longer than collapsedLines
        if (contentView.getLineCount() <= collapsedLines) {
            // Short text keeps the bar hidden and is shown in full.
            return;
        }

        fullHeight = getTextHeight(contentView);

        // An expanded view stays unclamped; only a collapsed one is cut to collapsedLines before
        // the second pass.
        if (collapsed)
            contentView.setMaxLines(collapsedLines);

        expandContainer.setVisibility(VISIBLE);

        //do the second measuring
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //remember the collapsed height and the space around the text
        if (collapsed) {
            // heightOffset needs laid-out heights, which exist only after layout, so it is read in
            // a posted runnable.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - contentView.getHeight();
                }
            });
            // The collapsed measured height becomes the target for later collapse animations.
            expandedHeight = this.getMeasuredHeight();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Any horizontal orientation throws; initAttributes sets vertical.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    //the listener is not stored
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
    }

    public interface OnExpandStateChangeListener {
    }
}
