/*
 * Shows one audio news item as a pull-to-refresh list. It fires four parallel requests (details,
 * related news, the list from getNewsLike and the first page of comments). Each response stores
 * its result in a field and calls refreshAdapter, so the screen rebuilds from whatever has
 * arrived, in any order. A comment dialog posts either a top-level comment or a reply, chosen by
 * inputMode and replyToCommentId, and holds unsent text in pendingComment until login succeeds. A
 * broadcast carrying a new newsId reloads the whole screen in place, and the back and close
 * buttons decide whether audio playback stops.
 */
package com.galvinia.mobile.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailAudioCagegoryVH;
import com.galvinia.mobile.ui.adapter.news.NewsDetailCommentHeaderVM;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.listener.CommentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.DensityUtils;
import app.common.MediaPlayerHelper;
import app.common.StatusBarUtils;
import app.common.ToastUtils;

import app.comment.loader.ScrollLoadHelper;

import news.adapter.NewsDetailAudioAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.dialog.ConfirmDialog;
import app.widget.divider.DividerDecoration;

/**
 * The listener interfaces let the adapter's view holders send favorite, subscribe, comment-header,
 * like and reply clicks here, and let the broadcast manager deliver reload requests.
 */
public class ActivityNewsDetailAudio extends BaseActivity implements NewsDetailAudioBaseVH.FavoriteListener,
		NewsDetailAudioCagegoryVH.BookingListener, NewsDetailCommentHeaderVM.OnCommentHeaderListener,
CommentListener, DalvoRoBroadcastManager.Receiver<Object> {
	@BindView(R.id.pullRefreshView)
	PullRefreshRecyclerView pullRefreshView;
	ScrollLoadHelper loadMoreHelper;
	NewsDetailAudioAdapter adapter;
	@BindView(R.id.rl_header_view)
	RelativeLayout rlHeaderView;
	@BindView(R.id.btn_nav)
	ImageButton btnNav;
	@BindView(R.id.btn_nav_close)
	ImageButton btnShare;
	private View statusBarView;
	/**
	 * Set from the launch intent in initData and replaced by onReceiveDalvoRoBroadcast; every
	 * request in loadData, and the share, comment and favorite calls, use the current value.
	 */
	String newsId;
	private GIFLoadingView loadingView;
	/**
	 * These four fields stay null until their responses arrive, or become null again on failure;
	 * refreshAdapter passes them to the adapter as they are.
	 */
	NewsDetailsEntity newsDetails;
	List<NewsEntity> likeList;
	List<NewsEntity> relevanceNewsList;
	List<CommentEntity> comments;
	private MediaPlayerHelper audioPlayer;
	DalvoRoBroadcastManager broadcastManager;
	/**
	 * Comment text that could not be sent, either because the user was logged out or because the
	 * server returned an error; onLoginSuccess resends it.
	 */
	String pendingComment;
	/**
	 * Set by onReplyClick; sendReply posts to this comment and uses it to find the entry whose
	 * reply count to bump.
	 */
	private String replyToCommentId;

	/**
	 * Wires up the player, the broadcast receiver, the translucent header, the list helpers and
	 * the comment dialog before initData starts loading.
	 */
	@Override
	public void onContentBound() {
		super.onContentBound();
		swipeBackHelper.setSwipeEnabled(false);
		audioPlayer = MediaPlayerHelper.getInstance(this);
		broadcastManager = DalvoRoBroadcastManager.getInstance(this);
		// The action string registered here must match the case in onReceiveDalvoRoBroadcast, or
		// reload broadcasts are ignored.
		broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH");
		swipeBackHelper.showLoading();
		int i = Build.VERSION.SDK_INT;
		// From API 21 the status bar is transparent and the content draws under it. The header
		// grows by the status-bar height and is padded by the same amount, and both buttons drop
		// by 7dp plus that height. For example, with a 24px status bar at density 2, topMargin =
		// 14 + 24 = 38px.
		if (i >= Build.VERSION_CODES.LOLLIPOP) {
			swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);
			FrameLayout.LayoutParams params =
					(FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			params.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height)+ StatusBarUtils.getStatusBarHeight(this);
			rlHeaderView.setLayoutParams(params);
			rlHeaderView.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
			FrameLayout.LayoutParams backLayoutparams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
			backLayoutparams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
			btnNav.setLayoutParams(backLayoutparams);
			FrameLayout.LayoutParams shareLayoutParam = (FrameLayout.LayoutParams) btnShare.getLayoutParams();
			shareLayoutParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
			btnShare.setLayoutParams(shareLayoutParam);
		}
		// Only on API 21–22, a half-color view the size of the status bar is added to
		// fl_header_view. It starts fully transparent and the scroll listener fades it in together
		// with the header.
		if (i >= Build.VERSION_CODES.LOLLIPOP && i < Build.VERSION_CODES.M) {
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
			statusBarView = new View(this);
			statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					statusBarHeight));
			statusBarView.setBackgroundColor(ContextCompat.getColor(this,R.color.color_half));
			ViewCompat.setAlpha(statusBarView, 0);
			FrameLayout headerView = findViewById(R.id.fl_header_view);
			headerView.addView(statusBarView);
		}
		// Pull-up loading uses loadingView as the list footer; onPullUpLoad goes through loadData,
		// which for that mode only ends the indicators.
		loadMoreHelper = new ScrollLoadHelper<>(pullRefreshView);
		loadingView = new GIFLoadingView(getActivity());
		loadingView.setNeedDisplayNoMoreTip(false);
		loadMoreHelper.setLoadMoreView(loadingView);
		pullRefreshView.refreshableView.setFooterView(loadingView);
		pullRefreshView.setOnRefreshListener(refreshView -> onPullDownRefresh(refreshView));
		loadMoreHelper.setLoadMoreListener(() -> onPullUpLoad());
		// shouldDrawDivider always returns true, so every item gets an 8dp light-grey divider.
		pullRefreshView.refreshableView.getRecyclerView()
				.addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
						.color(R.color.lightGreyColor)
						.size(DensityUtils.dp2px(getActivity(), 8))
						.visibilityProvider((i1, recyclerView) -> shouldDrawDivider(i1, recyclerView))
						.build());
		pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Running sum of vertical scroll deltas since the listener was added; it is not reset
			// when the list is reloaded.
			private float totalScroll=0;
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Skips updates until the header has been laid out, which also avoids dividing by
				// a zero height.
				if(rlHeaderView.getHeight()==0)return;
				totalScroll += dy;
				// Alpha reaches 1 after scrolling twice the header height; with a 200px header,
				// 100px of scroll gives 0.25 and 400px gives 1.
				float alpha=totalScroll/((float)rlHeaderView.getHeight() *2);
				// Past twice the header height, further scrolling leaves the header, buttons and
				// status-bar view as they were.
				if(alpha>1 && totalScroll>rlHeaderView.getHeight()*2)return;
				ViewCompat.setAlpha(rlHeaderView, alpha);
				// The floating back and close buttons show only while the list sits at its
				// starting position (totalScroll of 0 or less).
				btnNav.setVisibility(totalScroll>0?View.GONE:View.VISIBLE);
				btnShare.setVisibility(totalScroll>0?View.GONE:View.VISIBLE);
				if(statusBarView!=null)
					ViewCompat.setAlpha(statusBarView, alpha);
			}
		});

		commentDialog = new CommentInputDialog(this);
		commentDialog.setOnSendListener(s -> sendComment(s));
		// Each completed share through ShareManager is reported to the server by reportShare.
		ShareManager.getInstance(this).setShareListener(channel -> onShareAction(channel));
	}

	private static boolean shouldDrawDivider(int i, RecyclerView recyclerView) {
		return true;
	}

	private void onShareAction(ShareManager.ShareChannel channel) {
		reportShare(channel);
	}

	private void reportShare(ShareManager.ShareChannel channel) {
		// Reports the share with the constant first argument, the news id and the channel id; the
		// result gets only ApiObserver's default handling.
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(CommApiService.class)
				.shareComplete("12", newsId, channel.getId()), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<String>() {

				});
	}

	/**
	 * Not logged in: the text is kept and login starts, and onLoginSuccess calls this again. In
	 * reply mode it goes to sendReply; otherwise it is posted as a top-level comment on newsId.
	 */
	private void sendComment(String comment) {
		if(!swipeBackHelper.isLoggedIn()) {
			pendingComment = comment;
			swipeBackHelper.startLogin();
			return;
		}
		if(inputMode==NewsDetailsActivity.InputTarget.COMMENT){
			//回复评论
			sendReply(comment);
			return;
		}
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(CommentApiService.class)
				.sendComment(newsId, comment), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<CommentEntity>(){
					@Override
					protected void showMessage(String errorMsg) {
						super.showMessage(errorMsg);
						// An error keeps the text so it can be resent after the next successful
						// login.
						pendingComment = comment;
					}

					@Override
					protected void onSuccess(Response<CommentEntity> response) {
						if(response.data==null){
							pendingComment = comment;
							swipeBackHelper.showToast("网络请求错误 请重试!");
						}else{
							// The list may be null if the comment request failed, so it is created
							// here. The new comment goes to index 0 so it shows first.
							if(comments==null)comments=new ArrayList<>();
							comments.add(0,response.data);
							refreshAdapter();
						}
					}
				});
	}
	private void sendReply(String comment) {
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(CommentApiService.class)
				.sendReply(replyToCommentId,comment), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<CommentEntity>(){
					@Override
					protected void onSuccess(Response<CommentEntity> response) {
						super.onSuccess(response);
						// Finds the replied-to comment and raises its count by one: "5" becomes
						// "6", "99" becomes "99+", and a non-number such as "99+" parses to -1 and
						// is left as it is.
						for(CommentEntity comment:comments){
							if(comment.id.equals(replyToCommentId)){
								int postNum = -1;
								try{
									 postNum = Integer.parseInt(comment.replyCount);
									 postNum++;
								}catch (Exception e){}
								if(postNum>0)comment.replyCount = postNum>99?"99+":String.valueOf(postNum);
								adapter.notifyDataSetChanged();
								return;
							}
						}
						// Reached only when no comment matched, because a match returns from
						// inside the loop.
						replyToCommentId =null;
					}

				});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		ShareManager.getInstance(this).onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ShareManager.getInstance(this).onPause();
		// The player's progress display is turned on while this screen is paused and off again in
		// onResume.
		audioPlayer.setShowProgress(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShareManager.getInstance(this).onResume();
		audioPlayer.setShowProgress(false);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_news_details_audio;
	}

	/**
	 * Ends whichever of the load-more and pull-down indicators is running and leaves the other
	 * alone.
	 */
	private void stopRefreshing() {
		if(loadMoreHelper.isLoading()){
			loadMoreHelper.resumeLoading();
		}
		if(pullRefreshView.isRefreshing()) {
			pullRefreshView.onRefreshComplete();
		}
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	@Override
	public int getTitleRes() {
		return -1;
	}

	@Override
	public void initData() {
		// The item to show comes from the "newsId" intent extra.
		newsId = getIntent().getStringExtra("newsId");
		loadData(RefreshMode.NORMAL);
	}

	private void onPullDownRefresh(PullToRefreshBase refreshView) {
		loadData(RefreshMode.NORMAL);
	}
	private void onPullUpLoad() {
		loadData(RefreshMode.UP);
	}
	/**
	 * Only NORMAL mode fetches data; any other mode just ends the running indicators. A NORMAL
	 * load re-requests all four sources for the current newsId.
	 */
	public void loadData(@NonNull RefreshMode mode){
		if(mode!=RefreshMode.NORMAL) {
			stopRefreshing();
			return;
		}
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(NewsApiService.class)
				.getNewsDetails(newsId), LoadingHelper.LoadingState.LOADING)
				.subscribe(new ApiObserver<NewsDetailsEntity>(){

					@Override
					protected void showMessage(String errorMsg) {
						super.showMessage(errorMsg);
						// A failed details request ends the indicators and switches the empty view
						// to its error state, which stays up because removeEmptyView runs only on
						// success.
						stopRefreshing();
						swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
					}

					@Override
					protected void onData(NewsDetailsEntity newsDetailsEntity) {
						super.onData(newsDetailsEntity);
						newsDetails = newsDetailsEntity;

						stopRefreshing();
						// The adapter is created on the first successful details load and reused
						// after that. Other responses that arrive earlier only fill fields until
						// then.
						if(adapter==null){
							adapter = new NewsDetailAudioAdapter(getActivity());
							adapter.setDetails(newsDetails);
							pullRefreshView.refreshableView.setAdapter(adapter);
						}
						refreshAdapter();
						swipeBackHelper.removeEmptyView();
					}
				});
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(NewsApiService.class)
				.getAudioRelevanceNewsList(newsId), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<NewsEntity>(){

					@Override
					protected void showMessage(String errorMsg) {
						// A failure clears this section rather than keeping old data, and the list
						// still rebuilds.
						relevanceNewsList = null;
						refreshAdapter();
					}

					@Override
					protected void onSuccess(Response<NewsEntity> response) {
						super.onSuccess(response);
						relevanceNewsList = response.list;
						refreshAdapter();
					}
				});
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(NewsApiService.class)
				.getNewsLike(newsId), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<NewsEntity>(){
					@Override
					protected void showMessage(String errorMsg) {
						likeList = null;
						refreshAdapter();
					}

					@Override
					protected void onSuccess(Response<NewsEntity> response) {
						super.onSuccess(response);
						likeList = response.list;
						refreshAdapter();
					}
				});
		// Requests the first comment page (index 1, size 10) for this item through an anonymous
		// HashMap subclass.
		swipeBackHelper.bindRequest(RetrofitClient.getInstance()
				.createService(CommentApiService.class)
				.commentList(new HashMap<String, String>() {
					{
						put("subjectId", newsId);
						put("index",1+"");
						put("size",10+"");
					}
				}), LoadingHelper.LoadingState.NORMAL)
				.subscribe(new Observer<Response<PageResult<CommentEntity>>>(){

					@Override
					public void onNext(Response<PageResult<CommentEntity>> response) {
						comments = response.data.content;
						refreshAdapter();
					}

					@Override
					public void onError(Throwable e1) {
						comments = null;
						refreshAdapter();
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onSubscribe(Disposable diposable) {
					}
				});
	}

	//评论点赞
	@Override
	public void praise(String commentId, boolean isLiked, int position) {
		// isLiked picks the call: true likes the comment and false cancels the like.
		Observable<Response<PraisedInfo>> apiCall = isLiked?RetrofitClient.getInstance()
				.createService(CommentApiService.class)
				.liked(commentId):RetrofitClient.getInstance()
				.createService(CommentApiService.class)
				.cancelLiked(commentId);
		swipeBackHelper.bindRequest(apiCall, LoadingHelper.LoadingState.NORMAL)
				.subscribe(new ApiObserver<PraisedInfo>(){

					@Override
					protected void onData(PraisedInfo praisedInfo) {
						super.onData(praisedInfo);
						// Copies the server's liked flag and count onto the matching comment and
						// refreshes the whole list.
						for(CommentEntity comment:comments){
							if(comment.id.equals(commentId)){
								comment.isPraise = praisedInfo.isPraised;
								comment.praisedNumber = praisedInfo.praisedNumber;
								adapter.notifyDataSetChanged();
								return;
							}
						}
					}
				});
	}

	//收藏
	@Override
	public void onFavoriteClicked(NewsDetailAudioBaseVH vh) {
		MineApiService apiService = RetrofitClient.getInstance().createService(MineApiService.class);
		// The icon's selected state stands for the current favorite state: selected sends a cancel
		// request, unselected adds the favorite.
		Observable<Response<NewsFavoriteEntity>> call = vh.ivFavorite.isSelected()?
				apiService.cancelFavorite(newsId):apiService.favorite(newsId);
		swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
				.subscribe(new ApiObserver<NewsFavoriteEntity>(){

					@Override
					protected void onSuccess(Response<NewsFavoriteEntity> response) {
						super.onSuccess(response);
						// The toast is chosen from the state before the request, and only then is
						// the icon flipped to match the server.
						if(vh.ivFavorite.isSelected())
							swipeBackHelper.showToastAt("取消收藏", R.mipmap.ic_favorite_white, R.color.whiteColor);
						else
							swipeBackHelper.showToastAt("收藏成功", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
						vh.ivFavorite.setSelected(!vh.ivFavorite.isSelected());
					}

				});
	}

	@Override
	public void onBookingClicked(NewsDetailAudioCagegoryVH vh) {
		// Subscribing needs a login; a logged-out tap only opens login and does not retry
		// afterwards.
		if(!swipeBackHelper.isLoggedIn()) {
			swipeBackHelper.startLogin();
			return;
		}
		Observable<Response<String>> apiCall = newsDetails.catalog.isSubscribe?RetrofitClient.getInstance()
				.createService(NewsApiService.class)
				.cancelSubscribeCategory(newsDetails.catalog.id):RetrofitClient.getInstance()
				.createService(NewsApiService.class)
				.subscribeCategory(newsDetails.catalog.id);
		swipeBackHelper.bindRequest(apiCall, LoadingHelper.LoadingState.LOADING)
				.subscribe(new ApiObserver<String>(){

					@Override
					protected void onSuccess(Response<String> response) {
						super.onSuccess(response);
						// On success the local catalog flag is flipped and the booking icon is set
						// to match it, so the next tap sends the opposite request.
						if(newsDetails.catalog.isSubscribe) {
							newsDetails.catalog.isSubscribe = false;
							ToastUtils.showToast(getActivity(), "取消订阅成功");
							vh.tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booking,0,0,0);
						}else {
							newsDetails.catalog.isSubscribe = true;
							ToastUtils.showToast(getActivity(), "订阅成功");
							vh.tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booked,0,0,0);
						}
					}
				});
	}

	/**
	 * Pushes all four fields to the adapter and rebuilds its items. It does nothing until the
	 * details load has created the adapter, so each response can call it without checking the
	 * others.
	 */
	synchronized void refreshAdapter(){
		if(adapter!=null) {
			adapter.setDetails(newsDetails);
			adapter.setRecommendNews(likeList);
			adapter.setComments(comments);
			adapter.setHeaderNews(relevanceNewsList);
			adapter.buildItems();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same enter/exit animation pair as finish.
		overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
	}

	CommentInputDialog commentDialog;
	/**
	 * Starts as NEWS, so a comment goes on the item itself until a reply is chosen.
	 */
	private NewsDetailsActivity.InputTarget inputMode = NewsDetailsActivity.InputTarget.NEWS;
	//评论头部
	@Override
	public void onCommentHeaderClick(NewsDetailCommentHeaderVM vm) {
		// The header starts a top-level comment; it resets the mode a reply may have left as
		// COMMENT.
		inputMode = NewsDetailsActivity.InputTarget.NEWS;
		commentDialog.show();
	}

	@Override
	public void onCommentUpdated(CommentEntity comment) {

	}

	@Override
	public void deleteComment(String commentId, int position) {

	}

	@Override
	public void onReplyClick(String commentId, int position) {
		// Switches the next send to reply mode for this comment; the mode stays COMMENT until the
		// comment header is tapped.
		inputMode = NewsDetailsActivity.InputTarget.COMMENT;
		replyToCommentId = commentId;
		commentDialog.show();
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		// The field is cleared before resending, so a new failure stores the text again instead of
		// keeping the old copy.
		if(pendingComment!=null){
			String text = pendingComment;
			pendingComment = null;
			sendComment(text);
		}
	}

	@Override
	public void initView() {

	}


	@OnClick({R.id.btn_nav, R.id.img_back})
	public void onClickFinish(View v){
		// Back stops playback only when the user has paused it; audio that is playing keeps going
		// after the screen closes.
		if(audioPlayer.isPausedByUser()){
			audioPlayer.stopPlayback();
		}
		finish();
	}

	@OnClick({R.id.btn_nav_close, R.id.img_close})
	public void onClickCloseFinish(View v){
		// Close asks for confirmation while audio is playing or paused. Confirming stops playback
		// and finishes, and cancelling leaves everything as it is.
		if(audioPlayer.isPlaying() || audioPlayer.isPausedByUser()){
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setConfirmText("不听了");
			confirmDialog.setCancelText("继续收听");
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					audioPlayer.stopPlayback();
					finish();
				}

				@Override
				public void cancel() {

				}
			});
			confirmDialog.setMessage("播报正在进行,确认不再收听吗?");
			confirmDialog.show();
		}else{
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onContentBound so the manager stops delivering to this
		// finished screen.
		broadcastManager.unregisterReceiver(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
		// Every finish, including the one after back, stops playback that the user had paused.
		if(audioPlayer.isPausedByUser()) audioPlayer.stopPlayback();
	}

	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
		switch (intent.getAction()) {
			case "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH":
				// Loads the item named in the broadcast into this same screen and scrolls to the
				// top, so the screen can show it without opening a new one.
				newsId = intent.getStringExtra("newsId");
				loadData(RefreshMode.NORMAL);
				pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
				break;
		}
	}
}
