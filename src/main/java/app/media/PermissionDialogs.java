/*
 * Builds Chinese explanatory text for runtime permissions and shows an AlertDialog that reports
 * the user's choice through PermissionCallback. The two build methods map each permission to a
 * label and join the labels with no separator. showPermissionDialog places such a description in
 * its message. After showing the dialog, it recolors both buttons through reflection into
 * AlertDialog's private internals.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.Button;

import java.lang.reflect.Field;

public class PermissionDialogs {

    /**
     * onConfirm runs for the positive button and onCancel for the negative one. Dismissing with
     * back or an outside touch calls neither, because no cancel listener is set.
     */
    public interface PermissionCallback {

        void onConfirm();

        void onCancel();

    }

    /**
     * Labels are concatenated with no separator, so two permissions give one run-together string.
     * Unknown permissions add "app", and no arguments give an empty string.
     */
    public static String buildPermissionTitles(String... permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                sb.append("选择头像、更新app版本");
            } else if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                sb.append("拍摄头像");
            } else if (TextUtils.equals(Manifest.permission.READ_CALENDAR, permission)) {
                sb.append("日程提醒");
            } else if (TextUtils.equals(Manifest.permission.WRITE_CALENDAR, permission)) {
                sb.append("日程实时更新");
            } else {
                sb.append("app");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same order and fallback as buildPermissionTitles, but with shorter action phrases
     * for the dialog message.
     */
    public static String buildPermissionDescriptions(String... permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                sb.append("访问设备上的媒体文件");
            } else if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                sb.append("拍摄");
            } else if (TextUtils.equals(Manifest.permission.READ_CALENDAR, permission)) {
                sb.append("日历查看");
            } else if (TextUtils.equals(Manifest.permission.WRITE_CALENDAR, permission)) {
                sb.append("编辑日历");
            } else {
                sb.append("app");
            }
        }
        return sb.toString();
    }

    public static void showPermissionDialog(Activity activity, String packageName, String permissionDescription, final PermissionCallback callback) {
        // packageName is used only as text in the title, so any display string works.
        String title = packageName.concat("权限说明");
        String message = "便于您使用完整的".concat(permissionDescription).concat("功能，请您确认授权，否则无法使用该功能");
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("已了解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callback may be null; the button then only dismisses the dialog.
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        Dialog alertDlg = alertBuilder.create();
        // The reflection runs after show(), so the dialog's content, including its buttons, has
        // already been built.
        alertDlg.show();
        ColorDrawable colorDrawable = new ColorDrawable(Color.YELLOW);
        try {
            // 获取alertDialog的私有属性mAlert
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            // alertController此时参数时Alert 中的属性了
            Object alertController = mAlert.get(alertDlg);
            // 通过mAlert的内部属性，设置确认按钮背景
            Field mButtonPositive = alertController.getClass().getDeclaredField("mButtonPositive");
            mButtonPositive.setAccessible(true);
            Button mButtonPositiveText = (Button) mButtonPositive.get(alertController);
            mButtonPositiveText.setBackgroundDrawable(colorDrawable);
            // 通过mAlert的内部属性，设置取消按钮背景
            Field mButtonNegative = alertController.getClass().getDeclaredField("mButtonNegative");
            mButtonNegative.setAccessible(true);
            Button mButtonNegativeText = (Button) mButtonNegative.get(alertController);
            mButtonNegativeText.setBackgroundDrawable(colorDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
