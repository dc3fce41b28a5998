/*
 * Bottom-sheet dialog that lets the user open a destination in one of four external map apps. The
 * constructor inflates the layout and binds views and click handlers with ButterKnife. onCreate
 * stretches the window across the screen bottom, hides each map row whose app is not installed,
 * and shows the empty notice when none is installed. Callers must call setEntity before a row is
 * tapped. Each tap goes through a public navigate method to a private route method, which checks
 * the location, checks the app, builds a URI and launches it through startMapIntent, and then the
 * dialog dismisses.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.NavigationEntity;

import java.net.URISyntaxException;

public class MapDialog extends Dialog {
    /**
     * Package-visible so that the subclass's click handlers can pass both values to the static
     * mark methods.
     */
    Context context;
    /**
     * The destination set by setEntity; it stays null until then, and a tap with a null entity
     * ends at the no-location toast.
     */
    NavigationEntity navigation;
    @BindView(R.id.tv_gd)
    TextView tvGD;
    @BindView(R.id.tv_bd)
    TextView tvBD;
    @BindView(R.id.tv_tx)
    TextView tvTX;
    @BindView(R.id.tv_google)
    TextView tvGG;
    @BindView(R.id.btn_empty)
    TextView tvEmpty;

    /**
     * The content must be set before binding, because the binder looks the views up in the dialog
     * and fails on a missing id.
     */
    public MapDialog(Context c) {
        super(c, R.style.bottom_dialog);
        this.context = c;
        setContentView(LayoutInflater.from(c).inflate(R.layout.dialog_map, null));
        ButterKnife.bind(this, this);
    }

    /**
     * Returns true only when the package manager knows the package and its application is enabled.
     * A null context, an empty name or an unknown package gives false, and a disabled app counts
     * as absent.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
                ApplicationInfo applicationInfo;
                return packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null && applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Both coordinates must be non-empty strings. A null entity or a missing coordinate shows a
     * short toast and stops the route, so the steps after this check can read the entity's fields
     * without a null check.
     */
    private static boolean hasLocation(Context context, NavigationEntity navigationEntity) {
        if (navigationEntity == null || TextUtils.isEmpty(navigationEntity.latitude) || TextUtils.isEmpty(navigationEntity.longitude)) {
            Toast.makeText(context, "暂无位置信息，无法导航", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static Intent parseIntentUri(String uri) {
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void startMapIntent(Context context, Intent intent, String packageName, String failMsg) {
        // A null intent means parsing failed, and the route ends without any message.
        if (intent == null) {
            return;
        }
        // A package already taken from the URI is kept; otherwise the intent is pinned to the map
        // app so that no other handler can receive it.
        if (TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(packageName);
        }
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The app is installed but could not handle this URI, so the user is told and then
            // sent to the app's store page.
            Toast.makeText(context, failMsg, Toast.LENGTH_LONG).show();
            openMarket(context, packageName);
        }
    }

    private static void notifyNotInstalled(Context context, String name, String packageName) {
        Toast.makeText(context, name, Toast.LENGTH_LONG).show();
        openMarket(context, packageName);
    }

    private static void openMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    /**
     * Turns a null optional field into an empty string, so appending never writes the text null
     * into a URI.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    private static void routeAmap(Context context, NavigationEntity navigationEntity, boolean navigation) {
        if (!hasLocation(context, navigationEntity)) {
            return;
        }
        if (!isAppInstalled(context, "com.autonavi.minimap")) {
            notifyNotInstalled(context, "您尚未安装高德地图", "com.autonavi.minimap");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("androidamap://");
        sb.append(navigation ? "navi" : "viewMap");
        sb.append("?sourceApplication=");
        sb.append(Uri.encode(getAppName(context)));
        sb.append("&poiname=");
        sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
        sb.append("&lat=");
        sb.append(emptyIfNull(navigationEntity.latitude));
        sb.append("&lon=");
        sb.append(emptyIfNull(navigationEntity.longitude));
        sb.append("&dev=0");
        startMapIntent(context,
                parseIntentUri(sb.toString()),
                "com.autonavi.minimap",
                "高德地图打开失败，请更新后重试");
    }

    private static void routeBaidu(Context context, NavigationEntity navigationEntity, boolean navigation) {
        if (!hasLocation(context, navigationEntity)) {
            return;
        }

        if (!isAppInstalled(context, "com.baidu.BaiduMap")) {
            notifyNotInstalled(context, "您尚未安装百度地图", "com.baidu.BaiduMap");
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (navigation) {
            sb.append("intent://map/direction?destination=latlng:");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append("|name:");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
            sb.append("&mode=driving&coord_type=gcj02");
        } else {
            sb.append("intent://map/marker?location=");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append("&title=");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingName)));
            sb.append("&content=");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
            sb.append("&traffic=off&coord_type=gcj02");
        }
        // src has to be appended before the #Intent fragment, because the text after # is parsed
        // as intent attributes and not as query parameters.
        sb.append("&src=");
        sb.append(Uri.encode(getAppName(context)));
        sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        startMapIntent(context,
                parseIntentUri(sb.toString()),
                "com.baidu.BaiduMap",
                "百度地图打开失败，请更新后重试");
    }

    /**
     * Navigation builds a routeplan drive query. Marking builds a marker whose coord, title and
     * addr parts are separated by semicolons. Both branches end with an open referer= parameter.
     */
    private static void routeTencent(Context context, NavigationEntity navigationEntity, boolean navigation) {
        if (!hasLocation(context, navigationEntity)) {
            return;
        }
        if (!isAppInstalled(context, "com.tencent.map")) {
            notifyNotInstalled(context, "您尚未安装腾讯地图", "com.tencent.map");
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (navigation) {
            sb.append("qqmap://map/routeplan?type=drive&fromcoord=");
            sb.append("&to=");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
            sb.append("&tocoord=");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append("&policy=1&referer=");
        } else {
            sb.append("qqmap://map/marker?marker=coord:");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append(";title:");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingName)));
            sb.append(";addr:");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
            sb.append("&referer=");
        }
        // Fills in the referer value that whichever branch ran left open.
        sb.append(Uri.encode(getAppName(context)));

        startMapIntent(context,
                parseIntentUri(sb.toString()),
                "com.tencent.map",
                "腾讯地图打开失败，请更新后重试");
    }

    public static void navigateTencent(Context context, NavigationEntity navigationEntity) {
        routeTencent(context, navigationEntity, true);
    }

    public static void markTencent(Context context, NavigationEntity navigationEntity) {
        routeTencent(context, navigationEntity, false);
    }

    public static void navigateAmap(Context context, NavigationEntity navigationEntity) {
        routeAmap(context, navigationEntity, true);
    }

    public static void markAmap(Context context, NavigationEntity navigationEntity) {
        routeAmap(context, navigationEntity, false);
    }

    public static void navigateBaidu(Context context, NavigationEntity navigationEntity) {
        routeBaidu(context, navigationEntity, true);
    }

    public static void markBaidu(Context context, NavigationEntity navigationEntity) {
        routeBaidu(context, navigationEntity, false);
    }

    /**
     * Unlike the other routes, this one builds the view intent directly. Navigation gives
     * google.navigation:q=31.2,121.4. Marking gives geo:31.2,121.4?q=31.2,121.4(A), where the text
     * in parentheses is the label shown at the point.
     */
    private static void routeGoogle(Context context, NavigationEntity navigationEntity, boolean navigation) {
        if (!hasLocation(context, navigationEntity)) {
            return;
        }
        if (!isAppInstalled(context, "com.google.android.apps.maps")) {
            notifyNotInstalled(context, "您尚未安装谷歌地图", "com.google.android.apps.maps");
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (navigation) {
            sb.append("google.navigation:q=");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
        } else {
            sb.append("geo:");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append("?q=");
            sb.append(emptyIfNull(navigationEntity.latitude));
            sb.append(",");
            sb.append(emptyIfNull(navigationEntity.longitude));
            sb.append("(");
            sb.append(Uri.encode(emptyIfNull(navigationEntity.buildingAddress)));
            sb.append(")");
        }
        Uri gmmIntentUri = Uri.parse(sb.toString());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startMapIntent(context, mapIntent, "com.google.android.apps.maps", "谷歌地图打开失败，请更新后重试");
    }

    public static void navigateGoogle(Context context, NavigationEntity navigationEntity) {
        routeGoogle(context, navigationEntity, true);
    }

    public static void markGoogle(Context context, NavigationEntity navigationEntity) {
        routeGoogle(context, navigationEntity, false);
    }

    /**
     * Dismisses whether or not the map opened, since a route that fails has already shown its
     * toast.
     */
    @OnClick({R.id.tv_gd})
    public void onClickMapGD(View view) {
        navigateAmap(context, navigation);
        dismiss();
    }

    @OnClick({R.id.tv_bd})
    public void onClickMapBD(View view) {
        navigateBaidu(context, navigation);
        dismiss();
    }

    @OnClick({R.id.tv_tx})
    public void onClickMapTX(View view) {
        navigateTencent(context, navigation);
        dismiss();
    }

    @OnClick({R.id.tv_google})
    public void onClickMapGoogle(View view) {
        navigateGoogle(context, navigation);
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }

    /**
     * Runs after the constructor has bound the views, so the row fields used below are already
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面参数
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width plus bottom gravity makes the dialog a sheet along the bottom of the
        // screen.
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // Stays true only if all four package checks fail, and that is the one case where the
        // empty notice is shown.
        boolean noTip = true;
        // 设置可用的地图应用
        if (isAppInstalled(getContext(), "com.autonavi.minimap")) {
            noTip = false;
        } else {
            tvGD.setVisibility(View.GONE);
        }

        if (isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            noTip = false;
        } else {
            tvBD.setVisibility(View.GONE);
        }
        if (isAppInstalled(getContext(), "com.tencent.map")) {
            noTip = false;
        } else {
            tvTX.setVisibility(View.GONE);
        }
        if (isAppInstalled(getContext(), "com.google.android.apps.maps")) {
            noTip = false;
        } else {
            tvGG.setVisibility(View.GONE);
        }
        if (noTip) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before any row is tapped. The entity is read only at click time, so it can
     * also be replaced while the dialog is showing.
     */
    public void setEntity(NavigationEntity navigation) {
        this.navigation = navigation;
    }
}
