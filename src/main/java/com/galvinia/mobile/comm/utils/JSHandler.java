/*
 * Gives scripts in a WebView access to native app actions. Methods marked @JavascriptInterface can
 * be called from page JavaScript, and most of them hand their work to the hosting Activity's UI
 * thread through runOnUiThread before they start a screen, call a listener or show a dialog.
 * setBridge attaches the login, photo and comment listeners, picking each interface the given
 * object implements. A login call may store a route URL that loginSuccess later sends back to the
 * page's linkRoute function; invoteJavaScript and setSelectPhotoResult also push data into the
 * page by loading javascript: URLs. The token goes only to pages that pass the host check,
 * calendar writes need calendar permissions, and comment details are fetched from the server
 * before their screen opens.
 */
package com.galvinia.mobile.comm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.common.NewsNavigator;
import app.common.PermissionHelper;
import app.common.ToastUtils;
import app.http.ApiObserver;
import app.http.RetrofitClient;

import com.google.gson.Gson;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.MediaEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionActivityDetails;
import com.galvinia.mobile.ui.activity.mine.ActivityContribute;
import com.galvinia.mobile.ui.activity.mine.FeedBackActivity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsCategory;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import com.google.gson.reflect.TypeToken;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import dialog.ShareDialog;
import listener.ActivityLifecycle;
import bridge.LoginListener;
import listener.NewsDetailListener;

import java.util.List;
import java.util.concurrent.FutureTask;

public class JSHandler {
    /**
     * Taken from the WebView, so every method that casts it to Activity requires the WebView to
     * have been created with an Activity context; otherwise the cast throws ClassCastException.
     */
    private Context context;
    private WebView webView;
    private LoginListener loginListener;
    private NewsDetailListener commentListener;
    /**
     * One listener serves both showImageGallery and selectPhoto; while it is null both calls do
     * nothing.
     */
    private ActivityLifecycle photoListener;
    private boolean needNavBack;// js变量，控制h5界面的返回键是否需要经过H5界面本身处理。
    /**
     * Stored by login(url) or loginByCompany(url) and used once by loginSuccess; it is null until
     * one of those calls runs and again after it has been sent.
     */
    private String pendingUrl;
    /**
     * Calendar provider content URIs: reminders are written, events are inserted and calendars are
     * queried for an account id.
     */
    private static String reminderUri = "content://com.android.calendar/reminders";
    private static String eventUri = "content://com.android.calendar/events";
    private static String calendarUri = "content://com.android.calendar/calendars";

    public JSHandler(WebView webView) {
        context = webView.getContext();
        this.webView = webView;
    }

    /**
     * Attach the listeners before scripts call login, selectPhoto, showImageGallery or
     * commentWithType, because until then those calls are silently ignored.
     */
    public void setBridge(Object bridge) {
        bindBridge(bridge);
    }

    @JavascriptInterface
    public String getToken() {
        // Only the app's own pages, its files or its server's, are handed the user's token.
        if (!isAppPage()) return null;
        return AppInfoStore.getInstance(context).getValue("token", String.class);
    }

    /**
     * WebView is read on the UI thread only, so a script's call waits there for the page's address.
     */
    private boolean isAppPage() {
        FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
        // Bridge calls arrive on a background thread, so the task is posted and get() below blocks
        // until the UI thread has run it; on the main thread it runs inline so the thread never
        // waits on itself.
        if (Looper.myLooper() == Looper.getMainLooper()) pageUrl.run(); else webView.post(pageUrl);
        try {
            Uri page = Uri.parse(pageUrl.get());
            // A page is accepted if it is a local file or if its host exactly equals the host of
            // the API base URL; a different host or a subdomain is rejected.
            return "file".equals(page.getScheme()) || Uri.parse(RetrofitClient.getBaseUrl()).getHost().equals(page.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getOrCreateDeviceId();
    }

    @JavascriptInterface
    public void showImageGallery(int tabIndex) {
        // Calls that isClickFast flags return before anything is posted to the UI thread.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> openImageGallery(tabIndex));
    }

    private void openImageGallery(int tabIndex) {
        if (photoListener != null) {
            photoListener.onImageClick(tabIndex);
        }
    }

    @JavascriptInterface
    public void login(String url) {
        ((Activity) context).runOnUiThread(() -> loginWithUrl(url));
    }

    private void loginWithUrl(String url) {
        // The URL is stored before the listener is told, so that loginSuccess can route the page
        // back once the login flow reports success.
        pendingUrl = url;
        LogUtil.logDefault(url);
        if (loginListener != null) {
            loginListener.onPersonalLogin();
        }
    }

    @JavascriptInterface
    public void stopAliMediaPlayer() {
        // Pauses the player instance obtained for this Activity, on the thread that made the
        // bridge call.
        MediaPlayerHelper.getInstance((Activity) context).pause();
    }

    @JavascriptInterface
    public boolean isNeedNavBack() {
        // Scripts can read this flag, but only native code changes it, through setNeedNavBack.
        return needNavBack;
    }

    //跳转原生页面
    @JavascriptInterface
    public void openNativePage(int type, int tabId, String id, String mId, String mPlayId, int mType, String mDuration, String mSize) {
        // A media entity is built only when a play id is present and mType passes isValid;
        // otherwise the navigator gets null for it.
        MediaEntity entity = null;
        if (CollectionUtils.isNotEmpty(mPlayId) && CollectionUtils.isValid(mType)) {
            entity = new MediaEntity();
            entity.id = mId;
            entity.playId = mPlayId;
            entity.type = mType;
            entity.duration = mDuration;
            entity.size = mSize;
        }
        if (UtilDateTime.isClickFast()) {
            return;
        }
        NewsNavigator.jumpByType((Activity) context, type, tabId, id, entity);
    }

    //看直播
    @JavascriptInterface
    public void goLiveRoom(String id) {
        ((Activity) context).runOnUiThread(() -> openLiveRoom(id));
    }

    private void openLiveRoom(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", id);
        // The id is passed under the key newsId, the same key used by toNewsDetail and
        // openCommentList.
        IntentLauncher.startWithBundle((Activity) context, ActivityNewsLive.class, bundle);
    }

    @JavascriptInterface
    public void openUrlWithNative(String h5Url) {
        ((Activity) context).runOnUiThread(() -> openH5Page(h5Url));
    }

    @JavascriptInterface
    public void shareWithInfo(int type, String data) {
        ((Activity) context).runOnUiThread(() -> shareContent(data, type));
    }

    @JavascriptInterface
    public void toBurst() {
        startCapture(AppDirectories.PathType.BURST);
    }

    @JavascriptInterface
    public void toReport() {
        startCapture(AppDirectories.PathType.REPORT);
    }

    @JavascriptInterface
    public void toMainTabRecruitment() {
        ((Activity) context).runOnUiThread(() -> openRecruitmentTab());
    }

    @JavascriptInterface
    public void toNewsDetail(String id) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The bundle is built on the bridge thread, and only the screen start is posted to the UI
        // thread.
        Bundle bundle = new Bundle();
        bundle.putString("newsId", id);
        ((Activity) context).runOnUiThread(() -> openNewsDetail(bundle));
    }

    @JavascriptInterface
    public void toMediaDetail(String id) {
        ((Activity) context).runOnUiThread(() -> openMediaDetail(id));
    }

    private void openMediaDetail(String id) {
        ActivityNewsCategory.launch((Activity) context, id);
    }

    @JavascriptInterface
    public void selectPhoto() {
        ((Activity) context).runOnUiThread(() -> openPhotoPicker());
    }

    @JavascriptInterface
    public void toCommentList(String id) {
        ((Activity) context).runOnUiThread(() -> openCommentList(id));
    }

    @JavascriptInterface
    public void toCompanyDetail(String id) {
        ((Activity) context).runOnUiThread(() -> openCompanyDetail(id));
    }

    @JavascriptInterface
    public void toJobDetail(String id) {
        ((Activity) context).runOnUiThread(() -> openJobDetail(id));
    }

    @JavascriptInterface
    public void onVideoExitFullScreen() {
    }

    @JavascriptInterface
    public void onVideoFullScreen() {
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        ((Activity) context).runOnUiThread(() -> openBrowserIntent(url));
    }

    @JavascriptInterface
    public void toMainTab(int tabIndex) {
        ((Activity) context).runOnUiThread(()-> openMainTab(tabIndex));
    }

    @JavascriptInterface
    public void loginByCompany() {
        ((Activity) context).runOnUiThread(() -> loginWithoutUrl());
    }

    @JavascriptInterface
    public void loginByCompany(String url) {
        ((Activity) context).runOnUiThread(() -> loginByCompanyWithUrl(url));
    }

    @JavascriptInterface
    public void sendAuth(int type) {
    }

    @JavascriptInterface
    public void popBack() {
        ((Activity) context).finish();
    }

    /**
     * 跳转至活动详情页面
     *
     * @param id 活动id
     */
    @JavascriptInterface
    public void toExhibitionActivityDetail(String id) {
        ((Activity) context).runOnUiThread(() -> openExhibitionDetail(id));
    }

    @JavascriptInterface
    public void toCommentDetails(String id) {
        ((Activity) context).runOnUiThread(() -> openCommentDetails(id));
    }

    @JavascriptInterface
    public void commentWithType(int type, String newsId) {
        ((Activity) context).runOnUiThread(() -> notifyComment(newsId, type));
    }

    @JavascriptInterface
    public void showShareDialog(String shareData) {
        ((Activity) context).runOnUiThread(() -> openShareDialog(shareData));
    }

    private void openShareDialog(String shareData) {
        // Null data shows an error toast and opens no dialog.
        if (shareData == null || shareData.getClass() != String.class) {
            Toast.makeText(context, "参数传递错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson config = new Gson();

        // Gson maps the JSON object's fields onto ShareEntity; malformed JSON makes fromJson
        // throw.
        ShareEntity entity =
                config.fromJson(shareData, new TypeToken<ShareEntity>(){}.getType());
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareEntity(entity);
        shareDialog.show();
    }

    @JavascriptInterface
    public void toBidCommentList(String id) {
        ((Activity) context).runOnUiThread(() -> openBidCommentList(id));
    }

    @JavascriptInterface
    public void toFeedBack() {
        ((Activity) context).runOnUiThread(this::openFeedBack);
    }

    @JavascriptInterface
    public void addCalendarEvent(String title, String content, long startTime, long endTime) {
        PermissionHelper pH = PermissionHelper.getInstance();
        if (!pH.hasPermissions(context, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            // Without both permissions it only asks for them, with request code 24. The event is
            // not added, so the page must call again after they are granted.
            pH.requestPermissions(24, ((Activity) context), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        } else {
            ((Activity) context).runOnUiThread(() -> addCalendarEvent(context, title, content, startTime, endTime));
        }
    }

    private void bindBridge(Object javaBridge) {
        // The checks are independent: an object implementing several interfaces fills several
        // listeners, and a later call leaves any listener it does not match unchanged.
        if (javaBridge instanceof LoginListener) {
            loginListener = (LoginListener) javaBridge;
        }
        if (javaBridge instanceof ActivityLifecycle) {
            photoListener = (ActivityLifecycle) javaBridge;
        }
        if (javaBridge instanceof NewsDetailListener) {
            commentListener = (NewsDetailListener) javaBridge;
        }
    }

    private void notifyComment(String newsId, int type) {
        if (null != commentListener) {
            // Nothing happens unless the bridge object implements NewsDetailListener.
            commentListener.onReplyClick(newsId, type);
        }
    }

    public void setNeedNavBack(boolean needNavBack) {
        this.needNavBack = needNavBack;
    }

    public void invoteJavaScript(String js) {
        // Calls a no-argument page function by name; for example, js "refresh" loads
        // javascript:refresh().
        webView.loadUrl(String.format("javascript:%1$s()", js));
    }

    public void setSelectPhotoResult(List<UploadImgResponse> uploadImgList) {
        Gson configBuilder = new Gson();
        // The list becomes a JSON array string, passed as the single-quoted argument of
        // setUploadImgUrls.
        String imgListJson = configBuilder.toJson(uploadImgList);
        webView.loadUrl("javascript:setUploadImgUrls('" + imgListJson + "')");
    }

    public void routeIntent(String url) {
        LogUtil.logDefault("登录成功,JS URL=" + url);
        // Hands the URL to the page's linkRoute function as a single-quoted string argument.
        webView.loadUrl("javascript:linkRoute('" + url + "')");
    }

    private void openBidCommentList(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", id);
        // Opens the same screen as openCommentList, with an extra type value of 4 added.
        bundle.putInt("type", 4);
        IntentLauncher.startWithBundle((Activity) context, CommentListActivity.class, bundle);
    }

    private void openContributePage(Bundle bundle) {
        IntentLauncher.startWithBundle((Activity) context, ActivityContribute.class, bundle);
    }

    private void openFeedBack() {
        IntentLauncher.start((Activity) context, FeedBackActivity.class);
    }

    private void openCommentDetails(String id) {
        // The detail screen opens only from fetchCommentDetails' callback, after the comment has
        // been fetched.
        fetchCommentDetails(id);
    }

    private void openCommentList(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", id);
        IntentLauncher.startWithBundle((Activity) context, CommentListActivity.class, bundle);
    }

    private void openCompanyDetail(String id) {
        ActivityCompanyDetail.start((Activity) context, id, "1");
    }

    private void openExhibitionDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", id);
        // The id is passed under the key activityId instead of newsId.
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionActivityDetails.class,bundle);
    }

    private void openJobDetail(String id) {
        ActivityJobDetail.launch((Activity) context, id, "1");
    }

    private void openMainTab(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", tabIndex);
        IntentLauncher.startWithBundle((Activity) context, MainActivity.class, bundle);
        // The same bundle serves as both the MainActivity launch extras and the payload of the
        // ACTION_MAIN_TO_TAB local broadcast, so receivers of that action get the same type value.
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.ACTION_MAIN_TO_TAB", bundle);
    }

    private void openNewsDetail(Bundle bundle) {
        IntentLauncher.startWithBundle((Activity) context, NewsDetailsActivity.class, bundle);
    }

    private void openRecruitmentTab() {
        Bundle bundle = new Bundle();
        // Does the same launch and broadcast as openMainTab, with the tab type fixed at 4.
        bundle.putInt("type", 4);
        IntentLauncher.startWithBundle((Activity) context, MainActivity.class, bundle);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.ACTION_MAIN_TO_TAB", bundle);
    }

    /**
     * Unlike loginByCompanyWithUrl, this leaves pendingUrl unchanged, so a route stored by an
     * earlier login call can still be sent by loginSuccess.
     */
    private void loginWithoutUrl() {
        if (loginListener != null) {
            loginListener.onCompanyLogin();
        }
    }

    private void loginByCompanyWithUrl(String url) {
        pendingUrl = url;
        LogUtil.logDefault(url);
        if (loginListener != null) {
            loginListener.onCompanyLogin();
        }
    }

    private void openBrowserIntent(String url) {
        Intent i = new Intent();
        // NEW_TASK lets startActivity work from a non-Activity Context as well.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        Uri u = Uri.parse(url);
        i.setData(u);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            LogUtil.logDefault("no activity for url: " + url);
        }
    }

    private void openH5Page(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", url);
        IntentLauncher.startWithBundle((Activity) context, H5Activity.class, bundle);
    }

    private void openPhotoPicker() {
        if (photoListener != null) {
            photoListener.openGallery();
        }
    }

    private void shareContent(String data, int place) {
        if (data != null && data.getClass() == String.class) {
            // The numeric type selects the share target through Platform.fromId.
            ShareManager.Platform sharePlace = ShareManager.Platform.fromId(place);
            Gson config = new Gson();
            // The subclass token gives Gson ShareEntity as the target type.
            ShareEntity entity = config.fromJson(data, new ShareEntityTypeToken(this).getType());
            ShareManager.getInstance(context).share(sharePlace, entity);
        } else {
            Toast.makeText(context, "参数传递错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCapture(AppDirectories.PathType fileType) {
        Bundle bundle = new Bundle();
        // The enum constant's name, for example BURST for toBurst or REPORT for toReport, is the
        // string the contribute screen receives.
        bundle.putString("fileType", fileType.name());
        ((Activity) context).runOnUiThread(() -> openContributePage(bundle));
    }

    public void addCalendarEvent(Context context, String title, String memo, long starttime, long endtime) {
        // A negative id means no calendar account was found, so only a toast is shown and nothing
        // is inserted.
        int calId = queryCalendarId(context);
        if (calId < 0) {
            ToastUtils.showToast(context, "日历中无账户 请先创建账户");
        } else {
            final ContentValues calEvent = new ContentValues();
            calEvent.put(CalendarContract.Events.TITLE, title); //事件主题
            calEvent.put(CalendarContract.Events.DESCRIPTION, memo); //备注
            calEvent.put(CalendarContract.Events.CALENDAR_ID, calId); //指定日历账号id
            calEvent.put(CalendarContract.Events.DTSTART, starttime); // 起始时间
            calEvent.put(CalendarContract.Events.DTEND, endtime); //结束时间
            calEvent.put(CalendarContract.Events.HAS_ALARM, 1);
            // The time zone is fixed here; startTime and endTime must be epoch milliseconds, as
            // DTSTART and DTEND expect.
            calEvent.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            Uri newEventUri = context.getContentResolver().insert(Uri.parse(eventUri), calEvent);

            // A null URI means the event insert failed; on success, the row id taken from that URI
            // keys the reminder below.
            if (newEventUri != null) {
                ToastUtils.showToast(context, "添加日程成功");

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEventUri));
                values.put(CalendarContract.Reminders.MINUTES, 30);//设置提采提前多少分钟(这里是30分钟)
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The success toast has already been shown, so it reflects only the event insert,
                // not this reminder insert.
                context.getContentResolver().insert(Uri.parse(reminderUri), values);
            } else {
                ToastUtils.showToast(context, "添加日程失败 请重试");
            }
        }
    }

    private static int queryCalendarId(Context context) {
        // With no projection or filter, the first calendar row returned is the one whose id is
        // used.
        final Cursor cursor = context.getContentResolver().query(Uri.parse(calendarUri),
                null, null, null, null);
        // A null cursor is treated the same as having no calendars and returns -1.
        if (cursor == null) {
            if (null != cursor) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // finally closes the cursor on both return paths.
            cursor.close();
        }
    }

    private void fetchCommentDetails(String id) {
        RetrofitClient.getInstance()
                .createService(CommentApiService.class)
                .getCommentInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onData(CommentEntity data) {
                        super.onData(data);
                        Bundle bundle = new Bundle();
                        // The fetched CommentEntity is sent as a Serializable extra under the key
                        // comment.
                        bundle.putSerializable("comment", data);
                        IntentLauncher.startWithBundle((Activity) context, CommentDetailsActivity.class, bundle);
                    }
                });
    }

    //登录成功后，需要调用的方法
    public void loginSuccess() {
        // Routes at most once per stored URL: it is cleared after being sent, and nothing happens
        // when no login call has stored one.
        if (pendingUrl != null) {
            routeIntent(pendingUrl);
            pendingUrl = null;
        }
    }
}
