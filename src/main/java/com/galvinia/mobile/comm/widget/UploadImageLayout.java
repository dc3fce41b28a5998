/*
 * Grid that collects local image paths picked in a gallery screen, showing each as a thumbnail
 * with a delete button, plus a trailing upload cell while fewer than maxCount are chosen. Tapping
 * the upload cell opens the gallery for the remaining slots. The host Activity must pass the
 * returned Intent to setIntentData, which appends the new paths and rebuilds the grid. The single
 * placeholder view created in addPlaceholder is detached and re-added as capacity changes.
 */
package com.galvinia.mobile.comm.widget;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.ui.styles.StyleableIds;
import gallery.GalleryOptions;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.grid.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class UploadImageLayout extends GridLayout {
    private View placeholderView;
    private RequestBuilder imageLoader;
    private List<String> imagePaths;
    private int maxCount;
    private int columnCount;
    private int placeholderImage;

    public UploadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.UploadImageLayout);
        // Index 1 of the styleable array holds the maximum count and index 0 the column count.
        // Both default to 0 when the attribute is absent.
        maxCount = typedArray.getInteger(1, 0);
        columnCount = typedArray.getInteger(0, 0);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.cacheAll = false;
        imageLoader = ImageLoader.request(getContext(), loadOptions);
        imagePaths = new ArrayList<>();
    }

    @Override
    protected void addPlaceholder() {
        setColumnCount(columnCount);
        placeholderView = View.inflate(getContext(), R.layout.item_upload_placeholder, null);
        // Each cell gets an equal share of the grid's current width, e.g. 900 px over 3 columns
        // gives 300 px.
        int width = getWidth() / getColumnCount();
        ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        placeholderView.setLayoutParams(layoutParams);
        addView(placeholderView);
        placeholderView.findViewById(R.id.btn_upload).setOnClickListener(this::onUploadClick);
        // The custom placeholder is drawn as a background, so the button's own image is cleared
        // first to keep it from covering that background.
        if (placeholderImage > 0) {
            ImageView upload = placeholderView.findViewById(R.id.btn_upload);
            upload.setImageResource(0); // 清除原来的图片
            upload.setBackgroundResource(placeholderImage); // 设置背景图
        }
    }

    private void onUploadClick(View v) {
        openGallery();
    }

    public List<String> getUploadImgs() {
        return imagePaths;
    }

    /**
     * Asks only for the slots left, e.g. a maxCount of 9 with 4 already picked lets 5 more be
     * chosen. The result returns to the Activity under request code 10, so getContext() must be an
     * Activity.
     */
    public void openGallery() {
        new GalleryOptions.GalleryBuilder()
                .maxCount(maxCount - imagePaths.size())
                .build()
                .start((Activity) getContext(), GalleryActivity.SelectMode.MULTI, 10);
    }

    public void setIntentData(Intent data) {
        // Every child is dropped and the grid is rebuilt from the full list, placeholder included.
        // Earlier selections stay, and the new ones follow them.
        removeAllViews();
        ArrayList<String> intenList = data.getStringArrayListExtra("selectPhotos");
        imagePaths.addAll(intenList);
        setAdapter(new ImageAdapter(imagePaths, getContext()));
        if (imagePaths.size() < maxCount) {
            addView(placeholderView);
        }
    }


    public void setPlaceHolderImage(int res) {
        placeholderImage = res;
    }

    private class ImageAdapter extends GridAdapter<String> {
        public ImageAdapter(List<String> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position) {
            View view = View.inflate(UploadImageLayout.this.getContext(), R.layout.item_img_upload, null);
            ImageView iv = view.findViewById(R.id.iv);
            ImageButton btnDelet = view.findViewById(R.id.btn_delete);
            String imgUrl = data.get(position);
            imageLoader.load("file://" + imgUrl).into(iv);
            // The position is read at the tap, as a cell before this one may have been removed.
            btnDelet.setOnClickListener(v -> removeImage(indexOfChild(view), v));
            return view;
        }

        private void removeImage(int position, View v) {
            data.remove(position);
            UploadImageLayout.this.removeItem(position);
            // The placeholder is re-added only when it is detached, which happens after the grid
            // was full, so it never appears twice.
            if (placeholderView.getParent() == null) {
                UploadImageLayout.this.addView(placeholderView);
            }
        }
    }
}
