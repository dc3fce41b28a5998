/*
 * Builds a full-size white overlay with three stacked full-size panels and shows one of them at a
 * time, chosen by setType. The panels are a spinning progress wheel with a hint, an empty-state
 * hint with an image and a button, and an error hint with an image and a button. All of them are
 * created in code during construction, and only the loading panel starts visible, which matches
 * the initial type. Tapping the empty or error panel switches back to loading and then notifies
 * the delegate, which is either set explicitly or taken from a context that implements the
 * delegate interface. hide() collapses the whole overlay and clears the type, so the next setType
 * always takes effect.
 */
package com.dalvoro.view.pullrefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvoro.view.progress.ProgressWheel;
import com.dalvoro.view.shape.RoundRectShape;

public class ViewFrameLayoutLoading extends FrameLayout implements View.OnClickListener {

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_ERROR = 3;

    /**
     * Tracks which panel is showing. It starts at TYPE_LOADING because the loading panel is built
     * visible, so a first setType(TYPE_LOADING) returns early without work. hide() sets it to -1.
     */
    public int type = TYPE_LOADING;

    public ViewGroup viewLoading;
    public TextView loadingHint;
    public ProgressWheel loadingProgress;

    public ViewGroup viewEmpty;
    public TextView emptyHint;
    public ImageView emptyImageView;
    public TextView emptyBtn;

    public ViewGroup viewError;
    public TextView errorHint;
    public ImageView errorImageView;
    public TextView errorBtn;

    /**
     * Called after a tap on the empty or error panel. While it is null, taps only switch the
     * overlay to the loading panel.
     */
    private ViewFrameLayoutLoadingDelegate delegate;

    /**
     * Unlike the other three constructors, this one does not reach the four-argument FrameLayout
     * constructor that they chain to and mark with TargetApi for Lollipop.
     */
    public ViewFrameLayoutLoading(@NonNull Context context) {
        super(context);

        initializingView(context, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewFrameLayoutLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewFrameLayoutLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every attribute-taking constructor ends here. attrs is passed on, but initializingView never
     * reads it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewFrameLayoutLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initializingView(context, attrs);
    }

    /**
     * Does nothing unless the overlay is VISIBLE. It uses GONE so the overlay takes no layout
     * space, and it resets type so that setType's equality check cannot swallow a repeat. For
     * example, after setType(TYPE_EMPTY) and then hide(), a second setType(TYPE_EMPTY) shows the
     * overlay again.
     */
    public void hide() {
        if (VISIBLE != getVisibility()) {
            return;
        }

        setVisibility(GONE);

        type = -1;
    }

    /**
     * Builds the panels in the order loading, empty, error, adding each to this FrameLayout at
     * full size, so later panels draw over earlier ones. In the layout editor it returns before
     * building anything, which leaves every panel field null.
     */
    protected void initializingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        // An Activity that implements the delegate interface is wired up automatically.
        // setDelegate can replace it later.
        if (context instanceof ViewFrameLayoutLoadingDelegate) {
            this.delegate = (ViewFrameLayoutLoadingDelegate) context;
        }

        // Ten dp converted to pixels; every size below is derived from it. At density 3.0, padding
        // is 30 px, the wheel box is 120 px, the bar width is 10 px (0.35 × 30 = 10.5, truncated)
        // and the rim is 12 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        // Shared by the loading hint text, the wheel's bar and both button backgrounds.
        int hintColor = Color.parseColor("#C2C2C2");

        {
            viewLoading = new RelativeLayout(context);
            viewLoading.setId(View.generateViewId());

            // Each panel fills the overlay, so the centering rules inside it center relative to
            // the whole covered area.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(viewLoading, layoutParams);

            {
                loadingHint = new TextView(context);
                loadingHint.setId(View.generateViewId());
                loadingHint.setTextColor(hintColor);
                loadingHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                loadingHint.setText("加载数据...");

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The hint is centered and the wheel is anchored above it, so the hint, not the
                // pair, sits at the exact center.
                layoutParamsHint.addRule(RelativeLayout.CENTER_IN_PARENT);

                viewLoading.addView(loadingHint, layoutParamsHint);
            }

            {
                loadingProgress = new ProgressWheel(context);
                loadingProgress.setId(View.generateViewId());
                loadingProgress.setBarColor(hintColor);

                loadingProgress.setBarWidth((int) (0.35 * padding));
                loadingProgress.setRimWidth((int) (0.4 * padding));
                loadingProgress.setCircleRadius((int) (2.5 * padding));

                loadingProgress.setSpinSpeed(0.9f);
                loadingProgress.setBarSpinCycleTime(460);

                // Spinning starts once here. setType never stops or restarts it.
                loadingProgress.spin();

                // A square of four paddings, for example 120 px at 30 px padding. The bottom
                // margin of one padding separates it from the hint.
                int wh = padding * 4;
                RelativeLayout.LayoutParams layoutParamsProgress = new RelativeLayout.LayoutParams(wh, wh);
                layoutParamsProgress.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The ABOVE rule refers to the hint's generated id, so the hint must already have
                // its id when this rule is built.
                layoutParamsProgress.addRule(RelativeLayout.ABOVE, loadingHint.getId());
                layoutParamsProgress.setMargins(0, 0, 0, padding);

                viewLoading.addView(loadingProgress, layoutParamsProgress);
            }
        }

        {
            viewEmpty = new RelativeLayout(context);
            viewEmpty.setId(View.generateViewId());
            // Starts INVISIBLE rather than GONE. Invisible views get no touches, so only the panel
            // currently shown reacts, and a tap anywhere on it counts as a reload request.
            viewEmpty.setVisibility(View.INVISIBLE);
            viewEmpty.setOnClickListener(this);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(viewEmpty, layoutParams);

            {
                emptyHint = new TextView(context);
                emptyHint.setId(View.generateViewId());
                emptyHint.setTextColor(Color.parseColor("#999999"));
                emptyHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                emptyHint.setText("没有数据 点击屏幕刷新");

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_IN_PARENT);

                viewEmpty.addView(emptyHint, layoutParamsHint);
            }

            {
                emptyBtn = new TextView(context);
                emptyBtn.setId(View.generateViewId());
                emptyBtn.setTextColor(Color.parseColor("#000000"));
                emptyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // Each button gets its own ShapeDrawable painted in hintColor.
                RoundRectShape shapeLoading = new RoundRectShape(15);
                ShapeDrawable shapeDrawableLoading = new ShapeDrawable(shapeLoading);
                shapeDrawableLoading.getPaint().setColor(hintColor);
                emptyBtn.setBackground(shapeDrawableLoading);

                emptyBtn.setText("重新加载");
                // Wide horizontal padding: four paddings at the sides and one at top and bottom,
                // for example 120 px and 30 px.
                emptyBtn.setPadding(padding * 4, padding, padding * 4, padding);

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The button sits two paddings below the centered hint, and the image sits two
                // paddings above it, so the hint stays centered between them.
                layoutParamsHint.addRule(RelativeLayout.BELOW, emptyHint.getId());
                layoutParamsHint.setMargins(0, padding * 2, 0, 0);

                viewEmpty.addView(emptyBtn, layoutParamsHint);
            }

            {
                // No drawable is set here. The image takes no visible room until a caller sets one
                // through the public field.
                emptyImageView = new ImageView(context);
                emptyImageView.setId(View.generateViewId());

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamsHint.addRule(RelativeLayout.ABOVE, emptyHint.getId());
                layoutParamsHint.setMargins(0, 0, 0, padding * 2);

                viewEmpty.addView(emptyImageView, layoutParamsHint);
            }
        }

        {
            // Same structure and rules as the empty panel; only the hint text differs.
            viewError = new RelativeLayout(context);
            viewError.setId(View.generateViewId());
            viewError.setVisibility(View.INVISIBLE);
            viewError.setOnClickListener(this);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(viewError, layoutParams);

            {
                errorHint = new TextView(context);
                errorHint.setId(View.generateViewId());
                errorHint.setTextColor(Color.parseColor("#999999"));
                errorHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                errorHint.setText("网络加载失败 点击重新加载");

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_IN_PARENT);

                viewError.addView(errorHint, layoutParamsHint);
            }

            {
                errorBtn = new TextView(context);
                errorBtn.setId(View.generateViewId());
                errorBtn.setTextColor(Color.parseColor("#000000"));
                errorBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                errorBtn.setText("重新加载");
                errorBtn.setPadding(padding * 4, padding, padding * 4, padding);

                RoundRectShape shapeLoading = new RoundRectShape(15);
                ShapeDrawable shapeDrawableLoading = new ShapeDrawable(shapeLoading);
                shapeDrawableLoading.getPaint().setColor(hintColor);
                errorBtn.setBackground(shapeDrawableLoading);

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamsHint.addRule(RelativeLayout.BELOW, errorHint.getId());
                layoutParamsHint.setMargins(0, padding * 2, 0, 0);

                viewError.addView(errorBtn, layoutParamsHint);
            }

            {
                errorImageView = new ImageView(context);
                errorImageView.setId(View.generateViewId());

                RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamsHint.addRule(RelativeLayout.ABOVE, errorHint.getId());
                layoutParamsHint.setMargins(0, 0, 0, padding * 2);

                viewError.addView(errorImageView, layoutParamsHint);
            }
        }

        // Registering a listener makes the overlay itself clickable, so taps on its bare area are
        // consumed and do not reach views underneath. onClick ignores them. The white background
        // likewise hides the content below.
        setOnClickListener(this);
        setBackgroundColor(Color.WHITE);
        // Default full-size params. A parent that adds this view with its own params replaces
        // them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Acts only on the empty and error panels. The switch to loading happens before the delegate
     * call, so the delegate already sees TYPE_LOADING and may immediately set TYPE_EMPTY or
     * TYPE_ERROR from its callback.
     */
    @Override
    public void onClick(View v) {
        if (v == viewEmpty) {
            setType(TYPE_LOADING);

            if (ViewFrameLayoutLoading.this.delegate == null) {
                return;
            }

            ViewFrameLayoutLoading.this.delegate.onClickLoadingLayoutReload();
        } else if (v == viewError) {
            setType(TYPE_LOADING);

            if (ViewFrameLayoutLoading.this.delegate == null) {
                return;
            }

            ViewFrameLayoutLoading.this.delegate.onClickLoadingLayoutReload();
        }
    }

    /**
     * Overrides any delegate picked up from the context. Passing null stops the notifications.
     */
    public void setDelegate(ViewFrameLayoutLoadingDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A repeated type returns early without touching visibility. The new type is stored before the
     * switch, so an unknown value is kept and makes the overlay visible but leaves the panels as
     * they were.
     */
    public void setType(int type) {
        if (this.type == type) {
            return;
        }

        this.type = type;

        if (VISIBLE != getVisibility()) {
            setVisibility(VISIBLE);
        }

        // For loading and empty, the break falls through to the last line, which hides the error
        // panel. TYPE_ERROR returns right after showing its panel. For example, going from
        // TYPE_ERROR to TYPE_EMPTY shows the empty panel and then hides the error panel below.
        switch (type) {
            case TYPE_LOADING: {
                viewLoading.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.INVISIBLE);
            }
            break;
            case TYPE_EMPTY: {
                viewLoading.setVisibility(View.INVISIBLE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
            break;
            case TYPE_ERROR: {
                viewLoading.setVisibility(View.INVISIBLE);
                viewEmpty.setVisibility(View.INVISIBLE);
                viewError.setVisibility(View.VISIBLE);
            }
            return;
            default: {
                return;
            }
        }

        viewError.setVisibility(View.INVISIBLE);
    }

    /**
     * Its single callback runs after the overlay has already switched to the loading panel.
     */
    public interface ViewFrameLayoutLoadingDelegate {

        void onClickLoadingLayoutReload();

    }

}
