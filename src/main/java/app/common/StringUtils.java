/*
 * Static text helpers: joining strings with a separator, rendering HTML into styled text and
 * turning relative paths into full static-resource URLs. None of them keeps state.
 */
package app.common;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * @param strs 需要进行拼接的字符串
     */
    public static String joinNonEmpty(String jot, String... strs) {
        StringBuffer sbStr = null;
        for (int i = 0; i < strs.length; i++) {
            if (CollectionUtils.isNotEmpty(strs[i])) {
                if (sbStr == null) {
                    sbStr = new StringBuffer();
                    sbStr.append(strs[i]);
                } else {
                    sbStr.append(jot).append(strs[i]);
                }
            }
        }
        return sbStr == null ? "" : sbStr.toString();
    }

    /**
     * 拼接集合
     */
    public static String joinList(List<String> list, String jot) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                result.append(list.get(i));
            } else {
                result.append(list.get(i)).append(jot);
            }
        }
        return result.toString();
    }

    public static Spanned fromHtml(String html) {
        // Null or empty input returns an empty span instead of parsing.
        if (TextUtils.isEmpty(html)) {
            return new SpannableString("");
        }
        Spanned result;
        // API 24 and above takes an explicit mode flag; older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static String toStaticUrl(String url) {
        // Values starting with "http" (which includes "https") and null pass through unchanged. A
        // relative path such as "a/b.png" is appended to the fixed base address.
        if (url != null && !url.startsWith("http")) {
            return String.format("%1$s%2$s", "https://static.site-one.example/view/", url);
        }
        return url;
    }

    public static String toStaticUrlJjrw(String url) {
        // Same rule as toStaticUrl, with a different base address.
        if (url != null && !url.startsWith("http")) {
            return String.format("%1$s%2$s", "https://static.site-two.example/view/", url);
        }
        return url;
    }
}
