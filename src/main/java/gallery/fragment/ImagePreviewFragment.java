/*
 * Pages through images starting at a given index and lets the user toggle each one in the host's
 * shared selection, keyed by the image's title. onActivityCreated reads the "dir" and "position"
 * arguments, loads all images from the DataProvider and narrows them to the folder when dir is
 * set. It then builds the pager. The host must implement DataProvider and GalleryCallback, and the
 * fragment needs an arguments bundle.
 */
package gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.gallery.ui.PhotoPagerAdapter;
import app.model.PhotoMeta;

import com.cn.gallery.activity.GalleryActivity;
import com.cn.gallery.activity.GalleryCallback;

import galleryres.GalleryLayouts;
import galleryres.GalleryResIds;
import provider.DataProvider;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ImagePreviewFragment extends BaseFragment {

    private PhotoPagerAdapter pagerAdapter;
    private Button selectButton;
    private ViewPager viewPager;
    /**
     * The start index from the arguments, pointing into the possibly filtered list.
     */
    private int position;
    private GalleryCallback activityCallback;
    private DataProvider dataProvider;

    @Override
    protected int getLayoutId() {
        return GalleryLayouts.preview;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews(View rootView) {
        selectButton = (Button) rootView.findViewById(GalleryResIds.selectButton);
        viewPager = (ViewPager) rootView.findViewById(GalleryResIds.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button's selected state in line with the page now shown.
                updateSelectState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button state is flipped first and then read as the requested action; it is
                // set back to false when an add is refused.
                v.setSelected(!v.isSelected());
                String path = pagerAdapter.getItems().get(viewPager.getCurrentItem()).title;
                if (v.isSelected()) {
                    if (!dataProvider.getSelected().contains(path)) {
                        // Single mode empties the selection before adding, so at most one title
                        // stays selected.
                        if (activityCallback.getSelectMode() == GalleryActivity.SelectMode.SINGLE) {
                            dataProvider.getSelected().clear();
                        }
                        // In multi mode the cap is checked before adding; for example, with a
                        // maximum of 9 and 9 titles already selected, the toast shows and the
                        // button turns back off.
                        if (activityCallback.getSelectMode() == GalleryActivity.SelectMode.MULTI && dataProvider.getSelected().size() >= dataProvider.getMaxCount()) {
                            Toast.makeText(getActivity(), String.format("选择数量不能超过%s张", dataProvider.getMaxCount()), Toast.LENGTH_SHORT).show();
                            v.setSelected(false);
                        } else {
                            dataProvider.getSelected().add(path);
                        }
                    }
                } else {
                    if (dataProvider.getSelected().contains(path)) {
                        dataProvider.getSelected().remove(path);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String dir = getArguments().getString("dir");
        position = getArguments().getInt("position");
        dataProvider.getAllImages().subscribe(new Consumer<List<PhotoMeta>>() {
            @Override
            public void accept(List<PhotoMeta> photos) {
                if (dir != null) {
                    dataProvider.filterByDir(photos, dir)
                            .subscribe(new Consumer<List<PhotoMeta>>() {
                                @Override
                                public void accept(List<PhotoMeta> photos) {
                                    setupPager(photos);
                                }
                            });
                } else {
                    setupPager(photos);
                }
            }
        });
    }

    private void setupPager(List<PhotoMeta> photos) {
        pagerAdapter = new PhotoPagerAdapter(getActivity(), photos);
        viewPager.setAdapter(pagerAdapter);
        // Without a smooth scroll, the pager opens directly on the requested image.
        viewPager.setCurrentItem(position, false);
        // onPageSelected doesn't fire when the start index is already the current page, such as 0,
        // so the button is synced here.
        updateSelectState(position);
    }

    private void updateSelectState(int pos) {
        PhotoMeta photoItem = pagerAdapter.getItems().get(pos);
        selectButton.setSelected(dataProvider.getSelected().contains(photoItem.title));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException is thrown here unless the host implements both interfaces.
        dataProvider = (DataProvider) context;
        activityCallback = (GalleryCallback) context;
    }
}
