/*
 * Shows one exhibition's images in a two-column staggered grid, where each cell's height follows
 * its image's aspect ratio, and opens a full-screen preview on tap. The page index given to
 * newInstance is stored in the arguments. onCreate reads it back and asks the hosting
 * ActivityExhibitionPhoto for the matching ExhibitionImage. onContentBound installs the grid
 * layout and spacing decoration, and initData creates or refreshes the adapter. Each bound image
 * carries its position in a view tag, which onClick uses to build the preview's URL list and
 * starting index.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.base.BaseFragment;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;

import app.image.ImageLoader;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionImage;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * Acts as the click handler for every grid image.
 */
public class FragmentExhibitionPhotoPage extends BaseFragment implements View.OnClickListener {
    /**
     * Null data or a null item list yields an empty grid.
     */
    ExhibitionImage exhibition;
    @BindView(R.id.prrv)
    RecyclerView recyclerView;

    /**
     * The position argument is read back in onCreate to select the data.
     */
    public static FragmentExhibitionPhotoPage newInstance(int position) {
        FragmentExhibitionPhotoPage fragment = new FragmentExhibitionPhotoPage();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The first call creates and attaches the adapter; later calls redraw it with the same
        // data.
        if (adapter == null) {
            adapter = new PhotoAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_photo_page;
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int itemWidth;
        RequestBuilder imageOptions;

        public PhotoAdapter() {
            // Half the screen width minus 5 dp. At 1080 px wide and density 3, that is (1080 - 15)
            // / 2.0 = 532.5, truncated to 532.
            itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getActivity(), 5)) / 2.0);
            ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
            loadOptions.placeholderRes = R.color.lightGreyColor;
            imageOptions = ImageLoader.request(getActivity(), loadOptions);
        }

        /**
         * Scales the image height by maxWidth / width to keep its aspect ratio. A 1000 x 1500
         * image in a 532 px column gives 0.532 x 1500 = 798 px. A null item or a zero width or
         * height falls back to 90 dp, which also avoids dividing by zero.
         */
        int computeItemHeight(int maxWidth, ImageEntity item) {
            if (item != null && item.width != 0 && item.height != 0) {
                float radio = (float) maxWidth / (float) item.width;
                return (int) (radio * item.height);
            }
            return DensityUtils.dp2px(getActivity(), 90);
        }

        @Override
        public int getItemCount() {
            return exhibition != null && exhibition.items != null ? exhibition.items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageEntity imageEntity = exhibition.items.get(position);
            ImageView imageView = holder.itemView.findViewById(R.id.iv);
            // FIT_XY fills the computed size, which already matches the image's ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setClickable(true);

            // onClick reads this position back; rebinding a reused holder overwrites it.
            imageView.setTag(R.id.position, position);
            imageView.setOnClickListener(FragmentExhibitionPhotoPage.this::onClick);


            imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, computeItemHeight(itemWidth, imageEntity)));
            ImageLoader.loadUrl(imageOptions, imageView, imageEntity.fileUrl);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()) // 自己的holder
                    .inflate(R.layout.item_exhibiton_detail_photo_image, parent, false)) {
            };
            return holder;
        }
    }

    PhotoAdapter adapter;


    @Override
    public void onClick(View v) {
        if (CollectionUtils.isNotNull(exhibition) && CollectionUtils.isNotEmpty(exhibition.items)) {
            // The tag holds the Integer set in onBindViewHolder and is unboxed here.
            int pos = (int) v.getTag(R.id.position);
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < exhibition.items.size(); i++) {
                // URLs keep item order, so pos points at the tapped image in the preview.
                images.add(StringUtils.toStaticUrl(exhibition.items.get(i).fileUrl));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", pos);
            bundle.putStringArrayList("images", images);
            IntentLauncher.startWithBundle(getActivity(), ImagePreviewActivity.class, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance.
        int position = getArguments().getInt("position");
        // The cast requires the fragment to be hosted by ActivityExhibitionPhoto.
        exhibition = ((ActivityExhibitionPhoto) getActivity()).getImage(position);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(getActivity(), 5)));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));

    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingDecoration(int spacing) {
            // Each item gets half the spacing on every side, and the list gets the same half as
            // padding. So gaps between items and at the edges are both twice the half: 15 px
            // becomes 7, giving 14 px gaps.
            this.spacing = spacing / 2;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Padding is applied on the first call; after that the left padding matches and the
            // step is skipped.
            if (parent.getPaddingLeft() != spacing) {
                parent.setPadding(spacing, spacing, spacing, spacing);
                parent.setClipToPadding(false);
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

}
