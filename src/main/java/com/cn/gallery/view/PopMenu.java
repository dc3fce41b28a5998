package com.cn.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel that slides in over the content and out again, e.g. the picker's folder list. It starts
 * closed (gone). With PullStyle.UP it rises from its bottom edge, with DOWN it drops from its top
 * edge.
 */
public class PopMenu extends FrameLayout {

    public enum PullStyle {
        UP, DOWN
    }

    private static final long DURATION = 250;

    public boolean isOpen;
    private PullStyle pullStyle = PullStyle.UP;

    public PopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setPullStyle(PullStyle pullStyle) {
        this.pullStyle = pullStyle;
    }

    /**
     * The y offset, as a fraction of the panel's height, where the panel sits while closed.
     */
    private float closedOffset() {
        return pullStyle == PullStyle.UP ? 1f : -1f;
    }

    public void show() {
        isOpen = true;
        clearAnimation();
        setVisibility(VISIBLE);
        startAnimation(createAnimation(closedOffset(), 0f));
    }

    public void hide() {
        isOpen = false;
        clearAnimation();
        Animation animation = createAnimation(0f, closedOffset());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A show() during the slide-out keeps the panel visible.
                if (!isOpen) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private static Animation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
