/*
 * Displays one exhibition: fetches the detail for the "exhibitionId" extra, stacks section views
 * into a container and fades the top bar in as the page scrolls. Favorites, shares, comments,
 * replies and comment praise each call the API service, then patch the loaded entity or button
 * state in place and re-bind the comment section. Broadcasts from the header and comment section
 * either add the exhibition to the device calendar after a permission check or open the comment
 * input. onContentBound must run first; replyCommentId, praiseFlag, inputMode and pendingAction
 * carry each tap's target into its request or a replay after login.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.PermissionHelper;
import app.common.StatusBarUtils;
import app.common.ToastUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.listener.CommentListener;

import java.util.ArrayList;

import io.reactivex.Observable;

import dialog.ShareDialog;

public class ActivityExhibitionDetail extends BaseActivity implements CommentListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.btn_favorite)
    TextView btnFavorite;
    @BindView(R.id.btn_share)
    TextView btnShare;

    /**
     * Calendar provider content URIs for the reminders, events and calendars tables, parsed each
     * time they are used.
     */
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String CALENDARS_URI =
            "content://com.android.calendar/calendars";

    /**
     * Takes whatever calendar the provider lists first, with no filter by account or visibility,
     * and returns its _ID; -1 means no cursor or no rows, and addEventToCalendar treats any
     * negative value as having no calendar.
     */
    private static int queryCalendarId(Context context) {
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI), null, null, null, null);

        if (userCursor == null) {
            if (userCursor != null)
                userCursor.close();
            return -1;
        }

        // The finally block closes the cursor on both the empty path and the found path.
        try {

            int count = userCursor.getCount();
            if (count <= 0) {
                return -1;
            }

            userCursor.moveToFirst();
            return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            userCursor.close();
        }
    }


    /**
     * Writes the event with DTSTART and DTEND in epoch milliseconds, as the calendar provider
     * expects, then attaches one reminder using the id of the inserted row. READ_CALENDAR and
     * WRITE_CALENDAR must already be held; onReceiveDalvoRoBroadcast checks both before a call
     * here is posted.
     */
    public void addEventToCalendar(Context context, String title, String desc, long start, long end) {
        int calenderEventID = queryCalendarId(context);
        if (calenderEventID < 0) {
            ToastUtils.showToast(context, "日历中无账户 请先创建账户");
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);
        event.put(CalendarContract.Events.CALENDAR_ID, calenderEventID);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        // HAS_ALARM marks the event as carrying reminders; the reminder row itself is inserted
        // below, once the event id is known.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event time zone is fixed here rather than taken from the device.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);

        if (newEvent != null) {
            ToastUtils.showToast(context, "添加日程成功");
            ContentValues reminders = new ContentValues();
            long eventID = ContentUris.parseId(newEvent);
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            //提前多少分钟
            reminders.put(CalendarContract.Reminders.MINUTES, 30);
            // METHOD_ALERT asks for an on-device alert, fired the MINUTES value before DTSTART,
            // here 30 minutes.
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(Uri.parse(REMINDERS_URI), reminders);
        }else{
            ToastUtils.showToast(context, "添加日程失败 请重试");
        }
    }


    /**
     * Uses the exhibition's subTitle as the event description and its start and finish times as
     * the event span.
     */
    private void addEventAfterPermission(){
        addEventToCalendar(getActivity(), exhibitionDetail.title, exhibitionDetail.subTitle,
                exhibitionDetail.startTime, exhibitionDetail.finishTime);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // 24 is the request code passed to requestPermissions for the calendar pair; posting to
        // scrollView runs the insert on the UI thread after this callback has returned.
        if(requestCode == 24){
            scrollView.post(this::addEventFromResult);
        }
    }

    /**
     * Performs the same insert as addEventAfterPermission, reached from the permission-granted
     * path instead of the already-granted one.
     */
    private void addEventFromResult(){
        addEventToCalendar(getActivity(), exhibitionDetail.title, exhibitionDetail.subTitle,
                exhibitionDetail.startTime, exhibitionDetail.finishTime);
    }

    /**
     * Section holders. Only headerView is checked before creation; the others are created and
     * appended again on each buildDetailViews call.
     */
    HeaderExhibitionDetail headerView;
    ItemExhibitionDetailAbout aboutItem;
    ItemExhibitionDetailActivity activityItem;
    ItemExhibitionDetailComment commentItem;
    ItemExhibitionDetailDescription descriptionItem;
    ItemExhibitionDetailIntroduction introductionItem;
    ItemExhibitionDetailNews newsItem;
    ItemExhibitionDetailAssEx assExItem;
    ItemExhibitionDetailPhoto photoItem;

    /**
     * Appends sections in a fixed order: header, about, activities, news, photos, introduction,
     * related exhibitions, statement, comments. An optional section appears only when its list has
     * items or its text is present; the comment section is added unconditionally and later
     * re-bound by the comment, reply and praise handlers.
     */
    void buildDetailViews() {
        if (exhibitionDetail == null) return;

        if(headerView == null){
            headerView = new HeaderExhibitionDetail(this);
            linearLayoutCompat.addView(headerView.getView());
            headerView.bindExhibition(exhibitionDetail);
        }

        if(CollectionUtils.hasItems(exhibitionDetail.zones)){
            aboutItem = new ItemExhibitionDetailAbout(this);
            linearLayoutCompat.addView(aboutItem.getView());
            aboutItem.bindData(exhibitionDetail);
        }

        if(CollectionUtils.hasItems(exhibitionDetail.activitys)){
            activityItem = new ItemExhibitionDetailActivity(this);
            linearLayoutCompat.addView(activityItem.getView());
            activityItem.bindData(exhibitionDetail);
        }

        if(CollectionUtils.hasItems(exhibitionDetail.news)){
            newsItem = new ItemExhibitionDetailNews(this);
            linearLayoutCompat.addView(newsItem.getView());
            newsItem.bindData(exhibitionDetail);
        }

        if(CollectionUtils.hasItems(exhibitionDetail.images)){
            photoItem = new ItemExhibitionDetailPhoto(this);
            linearLayoutCompat.addView(photoItem.getView());
            photoItem.bindDetail(exhibitionDetail);
        }

        if(CollectionUtils.hasText(exhibitionDetail.intro)){
            introductionItem = new ItemExhibitionDetailIntroduction(this);
            linearLayoutCompat.addView(introductionItem.getView());
            introductionItem.bindData(exhibitionDetail);
        }

        if(CollectionUtils.hasItems(exhibitionDetail.relations)){
            assExItem = new ItemExhibitionDetailAssEx(this);
            linearLayoutCompat.addView(assExItem.getView());
            assExItem.bindData(exhibitionDetail);
        }

        if(CollectionUtils.hasText(exhibitionDetail.statement)){
            descriptionItem = new ItemExhibitionDetailDescription(this);
            linearLayoutCompat.addView(descriptionItem.getView());
            descriptionItem.bindData(exhibitionDetail);
        }

        commentItem = new ItemExhibitionDetailComment(this);
        linearLayoutCompat.addView(commentItem.getView());
        commentItem.bindData(exhibitionDetail);

        // A joined exhibition starts with the favorite button selected, and toggleFavorite reads
        // that selected state to choose between cancelling and adding.
        if(exhibitionDetail.join){ // 已参与
            btnFavorite.setSelected(true);
        }
    }

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * Obtained in onContentBound; onDestroy unregisters through it.
     */
    DalvoRoBroadcastManager broadcastManager;

    @Override
    protected void onDestroy() {
        // Drops the receivers registered in onContentBound so broadcasts no longer reach this
        // finished activity.
        broadcastManager.unregisterReceiver(this);
        super.onDestroy();
    }

    /**
     * Fetched only when the header asks for a calendar entry.
     */
    PermissionHelper permissionHelper;

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object object) {
        LogUtil.logDefault(intent.getAction());

        // Action strings are the class names of the sending views, matching the two registrations
        // in onContentBound.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.HeaderExhibitionDetail":  //展览日程

                permissionHelper = PermissionHelper.getInstance();

                // Both calendar permissions must be held: if either is missing, the request goes
                // out with code 24 and onPermissionGranted continues the insert; otherwise the
                // insert is posted to run after this receiver returns.
                if(!permissionHelper.hasPermissions(getActivity(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)){
                    permissionHelper.requestPermissions(24, getActivity(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                } else{
                    scrollView.post(this::addEventAfterPermission);
                }

                break;

            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitionDetailComment":
                // Passes a null view, which onClickComment does not read; it opens the input in
                // NEWS mode for a top-level comment.
                onClickComment(null);
                break;
        }
    }

    @Override
    public void onContentBound() {
        // Receivers are registered and commentInput is created here, before loadDetail, because
        // later broadcasts and clicks use both. On Lollipop and above the header is then extended
        // under a transparent status bar.
        super.onContentBound();

        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, HeaderExhibitionDetail.class.getName());
        broadcastManager.registerReceiver(this, ItemExhibitionDetailComment.class.getName());

        // 设置标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            headerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Header height is the toolbar height plus the status bar height, with the status bar
            // height as top padding so the toolbar content sits below it; a 168px toolbar and a
            // 72px status bar give a 240px header padded by 72px.
            headerLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(headerLayoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();
            // The nav button sits 7dp below the status bar; at a density of 3 that is 21px plus a
            // 72px status bar, a 93px top margin.
            p.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7,
                    getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(p);
        }

        // Only on API 21 and 22, a mask as tall as the status bar is added over the header,
        // starting fully transparent; updateHeaderAlpha fades it in together with the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusH = StatusBarUtils.getStatusBarHeight(this);
            headerTopMask = new View(this);
            headerTopMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusH));
            headerTopMask.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(headerTopMask, 0f);
            ((FrameLayout)findViewById(R.id.fl_header_view)).addView(headerTopMask);
        }

        // Every scroll change recomputes the header alpha and the nav button visibility.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateHeaderAlpha);

        // The loading state stays until onData removes the empty view or a failure switches it to
        // the error or empty state.
        swipeBackHelper.showLoading();

        commentInput = new CommentInputDialog(this);
        // Text sent from the dialog goes to sendComment, which routes it by inputMode.
        commentInput.setOnSendListener(this::sendComment);

        loadDetail();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private View headerTopMask;

    /**
     * 加载展览详情
     */
    private void loadDetail() {
        // sendComment reads the same "exhibitionId" extra.
        final String id = getIntent().getStringExtra("exhibitionId");

        // Fetches the detail for the extra's id. A failure message shows the error state and a
        // null body the empty state; otherwise the entity is stored, share data copied from it,
        // the sections built and the loading view removed.
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class).getExhibitionDetail(id),
                LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<ExhibitionDetailEntity>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(ExhibitionDetailEntity data) {
                        super.onData(data);

                        if (data == null) {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                            return;
                        }

                        // From here on, the click handlers that return early on a null
                        // exhibitionDetail become active.
                        exhibitionDetail = data;

                        // The share entity is created on the first load, and its fields are
                        // overwritten from the response's share fields.
                        if (shareEntity == null) shareEntity = new ShareEntity();
                        shareEntity.title = data.shareTitle;
                        shareEntity.linkUrl = data.shareLink;
                        shareEntity.previewImgUrl = data.shareImage;
                        shareEntity.shareDescription = data.shareSummary;

                        // 显示数据
                        buildDetailViews();

                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    /**
     * Id of the comment last tapped for a reply or a praise.
     */
    private String replyCommentId;

    /**
     * 点赞
     */
    private void togglePraise() {
        // Snapshots the target and the requested state so the callbacks act on this request even
        // if a later tap changes the fields.
        final String commentId = replyCommentId;
        final boolean flag = praiseFlag;

        // A true praiseFlag sends liked, a false one sends cancelLiked, both for the snapshotted
        // comment.
        swipeBackHelper.bindRequest(
                praiseFlag ? RetrofitClient.getInstance().createService(ExhibitionApiService.class).liked(replyCommentId) :
                        RetrofitClient.getInstance().createService(ExhibitionApiService.class).cancelLiked(replyCommentId)
                , LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);

                        // On failure, restore the praise state from before the tap. flag
                        // holds the requested new state.
                        for (CommentEntity c : exhibitionDetail.comments) {
                            if (!commentId.equals(c.id)) continue;
                            c.isPraise = !flag;
                            break;
                        }

                        // Re-binding redraws the comment section with the restored state.
                        commentItem.bindData(exhibitionDetail);
                    }

                    @Override
                    protected void onSuccess(Response<PraisedInfo> response) {
                        super.onSuccess(response);

                        // 更新点赞信息
                        for (CommentEntity c : exhibitionDetail.comments) {
                            if (!commentId.equals(c.id)) continue;
                            c.isPraise = flag;

                            // -1 marks a count that does not parse, such as "99+", and such a
                            // count is left as it is. "5" praised becomes "6", "99" praised
                            // becomes 100 and shows "99+", and "0" unpraised goes to -1 and is
                            // clamped to "0".
                            int num = -1;
                            try {
                                num = Integer.parseInt(c.praisedNumber);
                            } catch (Exception ex) {
                            }

                            if (num > -1) {
                                if (flag) {
                                    num++;
                                    c.praisedNumber = num > 99 ? "99+" : String.valueOf(num);
                                } else {
                                    num--;
                                    c.praisedNumber = num < 0 ? "0" : String.valueOf(num);
                                }
                            }

                            // The loop stops at the first comment whose id matches.
                            break;
                        }

                        commentItem.bindData(exhibitionDetail);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_detail;
    }

    /**
     * Requested praise state from the latest praise tap: true to like, false to cancel.
     */
    private boolean praiseFlag;

    @Override
    public void initData() {

    }

    @Override
    public void finishPage() {

    }

    /**
     * NEWS posts a top-level exhibition comment; COMMENT posts a reply to replyCommentId.
     * onClickComment and onReplyClick set it before showing the input.
     */
    private InputMode inputMode = InputMode.NEWS;

    /**
     * 0 means nothing to replay; onLoginSuccess handles the values 1 to 3.
     */
    int pendingAction = 0;

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();

        // pendingAction 1, 2 and 3 replay a comment, a praise or a favorite that was started while
        // logged out, once.
        int action = pendingAction;
        // Cleared before dispatch, so each stored action runs at most once per login success.
        pendingAction = 0;
        switch (action) {
            case 1: // 评论
                if (CollectionUtils.hasText(pendingComment))
                    sendComment(pendingComment);
                break;
            case 2: // 点赞
                togglePraise();
                break;
            case 3: // 收藏
                toggleFavorite();
                break;
        }
    }

    /**
     * 登录检测
     */
    public boolean ensureLoggedIn() {
        // Returns false after starting the login flow when logged out, and true otherwise.
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
            return false;
        } else
            return true;
    }

    /**
     * Comment text kept for replay after login; it is also set when the server answers without
     * data.
     */
    private String pendingComment;

    /**
     * 发表展览评论
     */
    private void sendComment(String msg) {
        // 用户未登录
        if (!swipeBackHelper.isLoggedIn()) {
            // Logged out: the text and action 1 are stored and login starts; onLoginSuccess later
            // calls back here with the same text.
            pendingComment = msg;
            pendingAction = 1;
            swipeBackHelper.startLogin();
            return;
        }

        // In COMMENT mode the text is a reply to replyCommentId and goes to sendReply.
        if (inputMode == InputMode.COMMENT) {
            sendReply(msg);
            return;
        } else {
            swipeBackHelper.bindRequest(
                    RetrofitClient.getInstance().createService(ExhibitionApiService.class).sendComment(getIntent().getStringExtra("exhibitionId"), msg),
                    LoadingHelper.LoadingState.NORMAL)
                    .subscribe(new ApiObserver<CommentEntity>() {
                        @Override
                        protected void onSuccess(Response<CommentEntity> response) {
                            // A success without data keeps the text in pendingComment and shows an
                            // error toast, leaving the list unchanged.
                            if (response.data == null) {
                                pendingComment = msg;
                                swipeBackHelper.showToast("网络请求错误 请重试!");
                                return;
                            }

                            // The list is created when the detail had no comments, and the new
                            // comment goes in at index 0 so it is listed first.
                            if (exhibitionDetail.comments == null)
                                exhibitionDetail.comments = new ArrayList<>();
                            exhibitionDetail.comments.add(0, response.data);
                            commentItem.bindData(exhibitionDetail);
                        }
                    });
        }
    }

    /**
     * 评论回复
     *
     * @param content 评论
     */
    private void sendReply(String content) {
        // Snapshots the target comment so a later reply tap cannot redirect this response.
        final String commentId = replyCommentId;
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class).sendReply(commentId, content),
                LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onSuccess(Response<CommentEntity> response) {
                        super.onSuccess(response);

                        // res stays -1 when the comment is not in the loaded list or its count
                        // does not parse; then the section is not re-bound, though the success
                        // toast still shows.
                        int res = -1;

                        for (CommentEntity c : exhibitionDetail.comments) {
                            if (!commentId.equals(c.id)) continue;

                            // "4" becomes 5 and shows "5", "99" becomes 100 and shows "99+", and
                            // an unparseable "99+" leaves the count unchanged.
                            int count = -1;
                            try {
                                count = Integer.parseInt(c.replyCount) + 1;
                            } catch (Exception ex) {
                            }

                            if (count > 0)
                                c.replyCount = count <= 99 ? String.valueOf(count) : "99+";
                            res = count;
                            break;
                        }


                        if (res > 0)
                            commentItem.bindData(exhibitionDetail);

                        swipeBackHelper.showToast("发表评论成功");
                    }
                });
    }

    /**
     * Null until loadDetail's onData stores a response; click handlers return early while it is
     * null.
     */
    ExhibitionDetailEntity exhibitionDetail;

    @OnClick({R.id.btn_back, R.id.btn_nav})
    public void onClickBack(View v) {
        finish();
    }

    @OnClick(R.id.btn_back_top)
    public void onClickBackTop(View v) {
        // Taps that UtilDateTime.isClickFast reports as too quick are ignored.
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Created on the first share tap and reused afterwards.
     */
    private ShareDialog shareDialog;
    private ShareEntity shareEntity;

    /**
     * 刷新 Header
     */
    private void updateHeaderAlpha() {

        // Alpha grows linearly over twice the header height: with a 240px header, scrolling 240px
        // gives 0.5 and 480px gives 1.
        float alpha = scrollView.getScrollY() / (rlHeaderView.getHeight() * 2f);

        // Past twice the header height the alpha is capped at 1. Once the header is opaque,
        // further scrolling leaves the header and the nav button as last set.
        if (alpha > 1 &&
                (scrollView.getScrollY() > rlHeaderView.getHeight() * 2f)) {
            if (ViewCompat.getAlpha(rlHeaderView) >= 1f)
                return;
            alpha = 1f;
        }

        ViewCompat.setAlpha(rlHeaderView, alpha);

        // The floating nav button shows only at the very top; any scroll hides it.
        btnNav.setVisibility(scrollView.getScrollY() > 0 ? View.GONE : View.VISIBLE);

        if (headerTopMask != null) {
            ViewCompat.setAlpha(headerTopMask, alpha);
        }
    }

    @OnClick(R.id.btn_more)
    public void onClickMore(View v) {
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        // Opens the more menu with the loaded detail.
        new ExhibitionDetailMoreMenu(ActivityExhibitionDetail.this, exhibitionDetail).show();
    }

    @OnClick(R.id.btn_favorite)
    public void onClickFavorite(View v) {
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        // Logged out, the request still goes out: the server's answer opens the login, and
        // onLoginSuccess replays the favorite.
        if (!swipeBackHelper.isLoggedIn()) {
            pendingAction = 3;
        }

        toggleFavorite();
    }

    /**
     * 收藏
     */
    void toggleFavorite() {

        Observable<Response<NewsFavoriteEntity>> apiCall;
        // The current selected state decides the call: a selected button sends cancelFavorite,
        // otherwise favorite is sent.
        if (btnFavorite.isSelected()) {
            apiCall = RetrofitClient.getInstance().createService(ExhibitionApiService.class).cancelFavorite(exhibitionDetail.id);
        } else {
            apiCall = RetrofitClient.getInstance().createService(ExhibitionApiService.class).favorite(exhibitionDetail.id);
        }

        swipeBackHelper.bindRequest(apiCall, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onData(NewsFavoriteEntity data) {
                        super.onData(data);
                        // The toast and the toggle are applied only when the response arrives,
                        // using the button state at that moment.
                        if (btnFavorite.isSelected()) {
                            swipeBackHelper.showToastAt("取消收藏", R.mipmap.ic_favorite_white, R.color.whiteColor);
                        } else {
                            swipeBackHelper.showToastAt("收藏成功", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
                        }
                        // Flipping the selection sets which call the next toggle makes.
                        btnFavorite.setSelected(!btnFavorite.isSelected());
                    }
                });
    }

    /**
     * 查看全部评论
     *
     * @param v
     */
    @OnClick(R.id.btn_show_all_comment)
    public void onClickAllComment(View v) {
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        // The list screen gets type 3 and the exhibition id under the "newsId" key, and is started
        // for a result with request code 1.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("newsId", exhibitionDetail.id);

        IntentLauncher.startForResultWithBundle(this, CommentListActivity.class, bundle, 1);
    }

    /**
     * 分享
     *
     * @param v
     */
    @OnClick({R.id.btn_share, R.id.btn_share_text})
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        if (shareEntity == null) {
            return;
        }

        // The dialog is given the share entity only when it is created.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareEntity);
        }

        shareDialog.show();
    }

    public void onClickComment(View v) {
        if (UtilDateTime.isClickFast())
            return;

        if (exhibitionDetail == null) {
            return;
        }

        // Resets the input to a top-level comment, since a reply tap may have left it in COMMENT
        // mode.
        inputMode = InputMode.NEWS;
        commentInput.show();
    }

    private CommentInputDialog commentInput;

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback here is forwarded to the ShareManager instance for this context.
        ShareManager.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareManager.getInstance(this).onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareManager.getInstance(this).onRestart();
    }

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Container that buildDetailViews appends sections to, in order.
     */
    @BindView(R.id.llc_container)
    LinearLayout linearLayoutCompat;

    @Override
    public void onReplyClick(String commentId, int position) {
        // The same field is also written by praise. The latest tap decides which comment a
        // reply or praise targets.
        this.replyCommentId = commentId;
        inputMode = InputMode.COMMENT;
        commentInput.show();
    }

    @Override
    public void deleteComment(String commentId, int position) {

    }

    /**
     * Opens the comment detail screen with the comment passed as a Serializable under the
     * "comment" key.
     */
    @Override
    public void onCommentUpdated(CommentEntity commentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", commentEntity);
        IntentLauncher.startWithBundle(ActivityExhibitionDetail.this, CommentDetailsActivity.class, bundle);
    }

    @Override
    public void praise(String commentId, boolean flag, int position) {
        // Stores the target and the requested state before togglePraise reads them; when logged
        // out, action 2 is marked so onLoginSuccess replays the praise with these stored values.
        this.replyCommentId = commentId;
        this.praiseFlag = flag;
        if (!swipeBackHelper.isLoggedIn()) {
            pendingAction = 2;
        }
        togglePraise();
    }

    /**
     * code maps the modes to 1 and 2; the code in this class switches on the enum itself.
     */
    enum InputMode {
        NEWS(1),
        COMMENT(2);

        InputMode(int value) {
            code = value;
        }

        int code;
    }
}
