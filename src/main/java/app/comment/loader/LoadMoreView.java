/*
 * Contract for the paging footer: show loading, end of list, or an error with a reload hook, hide
 * it, and toggle the no-more tip.
 */
package app.comment.loader;

public interface LoadMoreView {

    //显示加载中
    void showLoading();

    void showEndOfList();

    void showLoadError();

    void hideFooter();

    void resetError();

    void setReLoadListener(ReloadListener reLoadListener);

    public static interface ReloadListener{

        void onReload();
    }

    void setNeedDisplayNoMoreTip(boolean needDisplayNoMoreTip);
}
