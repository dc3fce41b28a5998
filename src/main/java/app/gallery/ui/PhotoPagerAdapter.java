/*
 * Pages through photos full screen, one zoomable PhotoView per page. The pager calls
 * instantiateItem to create and attach a view and destroyItem to detach it. The view itself is the
 * page key.
 */
package app.gallery.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.media.ImageLoader;
import app.model.PhotoMeta;

import com.cn.gallery.lib.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter
{
    private Context context;
    private List<PhotoMeta> items;

    public PhotoPagerAdapter(Context context, List<PhotoMeta> items)
    {
        this.context = context;
        // Shared list, not a copy; getItems returns the same list.
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The key object is the PhotoView added in instantiateItem, so removing it detaches the
        // page.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Loads from the item's title field, not its url field.
        ImageLoader.loadImage(context, items.get(position).title,
                photoView, -1, -1
        );

        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity check works because instantiateItem returns the view it added.
        return view == object;
    }

    public List<PhotoMeta> getItems()
    {
        return items;
    }
}
