/*
 * Behaves the same as OverScrollerImpl, overriding computeScrollOffset with the identical
 * forwarding call.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerApi14 extends OverScrollerImpl {
	public ScrollerApi14(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}
}
