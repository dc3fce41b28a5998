/*
 * Base for fragments that inflate their layout once and keep it while the view is recreated. On
 * the first onCreateView it inflates getLayoutId and then calls bindViews and initData, in that
 * order; after that it returns the same view.
 */
package gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void bindViews(View rootView);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            bindViews(rootView);
            initData();
        } else {
            // Reuse the cached view; detach it from its previous parent first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so re-adding it while it is still attached
            // elsewhere would throw.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
