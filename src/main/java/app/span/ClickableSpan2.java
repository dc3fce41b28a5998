package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given colour. A tap runs the given action.
 */
public class ClickableSpan2 extends ClickableSpan {

    private final Runnable action;
    private final int color;

    public ClickableSpan2(Runnable action, int color) {
        this.action = action;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        action.run();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
