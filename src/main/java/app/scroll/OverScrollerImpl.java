/*
 * Adapts ScrollerBase to Android's OverScroller by forwarding each fling, position and finish call
 * to one OverScroller built from the given context; subclasses reach it through the protected
 * scroller field.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerImpl extends ScrollerBase {
	private boolean flag = false;

	protected final OverScroller scroller;

	public OverScrollerImpl(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}

	@Override
	public void fling(int x, int y, int velX, int velY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		this.scroller.fling(x, y, velX, velY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		this.scroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return this.scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return this.scroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return this.scroller.isFinished();
	}
}
