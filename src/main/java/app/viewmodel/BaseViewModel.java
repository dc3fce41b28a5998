package app.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.RequestBuilder;

import app.image.ImageLoader;

import butterknife.ButterKnife;

/**
 * A view that lives outside an adapter's holders, such as a list header, and shows one data
 * object. The view is inflated from getLayoutId (or handed in), its fields are bound, an image
 * request is built from the placeholder hooks, and initViews runs, all before the subclass
 * constructor body. setData stores the object and calls bindData.
 */
public abstract class BaseViewModel<T> {

    protected Context context;
    protected T data;
    public RequestBuilder<Bitmap> glideRequest;
    private View view;

    public BaseViewModel(Context context) {
        this.context = context;
        init(LayoutInflater.from(context).inflate(getLayoutId(), null));
    }

    /**
     * Uses a view that is already inflated, e.g. a reused list row, instead of getLayoutId.
     */
    public BaseViewModel(Context context, View view) {
        this.context = context;
        init(view);
    }

    public BaseViewModel(Context context, T data) {
        this(context);
        setData(data);
    }

    private void init(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        // These hooks run before subclass fields are assigned, so overrides must not read them.
        options.placeholderRes = getPlaceholderRes();
        options.errorRes = getErrorRes();
        glideRequest = ImageLoader.request(context, options);
        initViews();
    }

    protected abstract int getLayoutId();

    /**
     * -1 means none.
     */
    protected int getPlaceholderRes() {
        return -1;
    }

    /**
     * -1 means none.
     */
    protected int getErrorRes() {
        return -1;
    }

    /**
     * Runs once, right after the views are bound.
     */
    public void initViews() {
    }

    /**
     * Shows data on the views; runs on every setData.
     */
    public void bindData() {
    }

    public void setData(T data) {
        this.data = data;
        bindData();
    }

    public View getView() {
        return view;
    }
}
