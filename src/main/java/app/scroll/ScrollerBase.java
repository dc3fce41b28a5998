package app.scroll;

/**
 * A scroller behind one interface: the fling started from a drag and the position it reaches on
 * each frame. OverScrollerImpl runs it on android.widget.OverScroller.
 */
public abstract class ScrollerBase {

    /**
     * Moves the scroll on to the current time; false once it has finished.
     */
    public abstract boolean computeScrollOffset();

    public abstract void fling(int x, int y, int velX, int velY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
