/*
 * Builds the news-detail audio page as one RecyclerView list of typed rows wrapped in
 * ItemDataNewsDetailAudio. Callers first pass the detail, header news, recommended news and
 * comments through the setters, then call buildItems, which turns them into the row list; the
 * setters alone do not change the rows. getItemViewType reads each row's stored type,
 * onCreateViewHolder creates the matching holder, and onBindViewHolder assigns the row and binds
 * it. Until details is set, the list reports zero rows.
 */
package news.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioCagegoryVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioHorizontalVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioNewsHeaderVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioRecommendHeaderVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailCommentHeaderVM;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class NewsDetailAudioAdapter extends BaseListAdapter<ItemDataNewsDetailAudio> {

    /**
     * These are the inputs for buildItems. comments is also read at bind time to decide whether
     * the comment header shows its empty state.
     */
    NewsDetailsEntity details;
    List<NewsEntity> recommendNews;
    List<NewsEntity> headerNews;
    List<CommentEntity> comments;


    public NewsDetailAudioAdapter(Context context) {
        // Starts with an empty list; rows appear only after buildItems.
        super(new ArrayList<ItemDataNewsDetailAudio>() {
        }, context);
        inflater = LayoutInflater.from(context);
    }

    public void setComments(List<CommentEntity> list) {
        this.comments = list;
    }

    public void setDetails(NewsDetailsEntity details) {
        this.details = details;
    }

    public void setRecommendNews(List<NewsEntity> list) {
        this.recommendNews = list;
    }

    public void setHeaderNews(List<NewsEntity> list) {
        this.headerNews = list;
    }

    /**
     * Row order is fixed: 1 detail, 2 catalog, 4 header-news strip, then 3 recommend title
     * followed by one 5 per recommended item, then 6 comment header, one 7 per comment and 8 for
     * more comments. For example, details with a catalog, no header news, two recommendations and
     * three comments give 1,2,3,5,5,6,7,7,7,8, which is ten rows.
     */
    public void buildItems() {
        List<ItemDataNewsDetailAudio> data = new ArrayList<>();

        if (details != null) {
            data.add(new ItemDataNewsDetailAudio(1, false, details));
        }

        if (details != null && details.catalog != null) {
            data.add(new ItemDataNewsDetailAudio(2, false, details));
        }

        if (CollectionUtils.isNotEmpty(headerNews)) {
            data.add(new ItemDataNewsDetailAudio(4, false, details, headerNews));
        }

        if (recommendNews != null && recommendNews.size() > 0) {
            data.add(new ItemDataNewsDetailAudio(3, false, details));
            for (int i = 0; i < recommendNews.size(); i++) {
                NewsEntity item = recommendNews.get(i);
                data.add(new ItemDataNewsDetailAudio(5, false, details, item));
            }
        }

        // The comment header is added even with no comments so its empty state can show. Row 8 is
        // added only when comments exist.
        data.add(new ItemDataNewsDetailAudio(6, false, details));

        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                CommentEntity item = comments.get(i);
                data.add(new ItemDataNewsDetailAudio(7, false, details, item));
            }
            data.add(new ItemDataNewsDetailAudio(8, false, details));
        }
        super.setItems(data);

    }


    @Override
    public int getItemCount() {
        // Rows built while details was null stay hidden, since the count stays 0.
        if (details == null) {
            return 0;
        }
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemDataNewsDetailAudio item = getItems().get(position);

        return item.type;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ItemDataNewsDetailAudio> holder, int position) {
        ItemDataNewsDetailAudio item = getItems().get(position);

        if (item.type == 6) {
            // Type 6 rows are always created as NewsDetailCommentHeaderVM, so the cast holds.
            // llEmpty shows when comments is null or empty, using the field's current value rather
            // than the one buildItems saw.
            NewsDetailCommentHeaderVM vm = (NewsDetailCommentHeaderVM) holder;
            vm.llEmpty.setVisibility(comments == null || comments.size() < 1 ? View.VISIBLE : View.GONE);
        }
        holder.data = item;
        holder.bind();
    }

    private void openComments(View view) {
        // Opens the full comment list for this news item with type 2 and the news id in the
        // bundle. context must be an Activity for the launch cast.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("newsId", details.id);

        IntentLauncher.startWithBundle((Activity) context, CommentListActivity.class, bundle);
    }

    @Override
    public BaseViewHolder<ItemDataNewsDetailAudio> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 2:
                viewHolder = new NewsDetailAudioCagegoryVH(context);
                break;
            case 1:
                // This holder also needs context to be an Activity.
                viewHolder = new NewsDetailAudioBaseVH((Activity) context);
                break;
            case 4:
                viewHolder = new NewsDetailAudioNewsHeaderVH(context);
                break;
            case 3:
                viewHolder = new NewsDetailAudioRecommendHeaderVH(context);
                break;
            case 5:
                viewHolder = new NewsDetailAudioHorizontalVH(inflater.inflate(R.layout.item_news_horizontal_audio, null), context);
                break;
            case 6:
                viewHolder = new NewsDetailCommentHeaderVM(inflater.inflate(R.layout.news_detail_audio_comment_header, null), context);
                break;
            case 7:
                viewHolder = new NewsDetailCommentItemVH(context);
                break;
            case 8:
                // Only this row gets a click listener, and that listener opens the comment list.
                View view = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
                view.setOnClickListener(v -> NewsDetailAudioAdapter.this.openComments(v));
                viewHolder = new BaseViewHolder(view, context);
                break;
            default:
                break;
        }
        return viewHolder;
    }
}
