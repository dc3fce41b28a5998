/*
 * Checks the article page for a known news id and an unknown one, with the user signed out before
 * each test. openArticle opens NewsDetailsActivity with a newsId extra and waits for the web view
 * to load. It then requires the loaded URL to be the local file news_<id>.html. The first test
 * reads that file for the template assets and the article text, and compares the comment count
 * with the server's. It also inspects the bundled newsTemplate.zip and calls the JS bridge
 * directly to open the picture preview.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.http.RetrofitClient;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Job 3: an article (NewsDetailsActivity, as the feed opens it): the server's article written into
 * a page of the newsTemplate that the launcher unzips, and its pictures opened in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theArticleFillsTheTemplateAndItsPicturesOpenInThePreview() throws Exception {
        NewsDetailsActivity article = openArticle("n1001");
        // Reads the page from disk, so the checks cover what the activity wrote, not what the web
        // view rendered.
        String page = new String(Files.readAllBytes(new File(article.getFilesDir(), "news_n1001.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("assets/newsTemplate/news.js") && page.contains("assets/newsTemplate/news.css"));
        assertTrue(page.contains("renderNews(") && page.contains("2024家居博览会开幕,超过两千家企业参展"));
        assertTrue(page.contains("展会将持续四天,最后一天向公众开放。"));
        // The article's comments (three seeded, and what other tests left): their count in the bottom bar.
        TextView count = article.findViewById(R.id.tv_comment_num);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The count is read from the server at the time of the check, since other tests add
        // comments. The bar's text must equal that number exactly.
        int comments = RetrofitClient.getInstance().createService(NewsApiService.class).getNewsDetails("n1001").blockingFirst().data.commentNum;
        assertTrue(comments >= 3);
        assertEquals(String.valueOf(comments), count.getText().toString());

        // The template's files, as the launcher unzips them next to the page.
        Map<String, String> template = unzip(article.getAssets().open("newsTemplate.zip"));
        assertTrue(template.keySet().containsAll(java.util.Arrays.asList("news.js", "news.css")));
        // The script must define renderNews and appendComment and call the bridge's
        // showImageGallery.
        assertTrue(template.get("news.js").contains("function renderNews(")
                && template.get("news.js").contains("jsHandler.showImageGallery(")
                && template.get("news.js").contains("function appendComment("));

        // A tap on the second picture: the page calls the bridge, the preview opens on it.
        article.webView.getJsHandler().showImageGallery(1);
        // Runs the main looper so the start of the preview posted by the bridge call takes place.
        AppHost.idle();
        Intent preview = AppHost.nextStarted(article);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, preview.getStringArrayListExtra("images").size());
        // Index 1 of the image list is the second picture, the one the bridge call named.
        assertTrue(preview.getStringArrayListExtra("images").get(1).endsWith("files/news/article-2.png"));
    }

    @Test
    public void anUnknownArticleSaysSoAndLoadsNoPage() {
        Bundle extras = new Bundle();
        extras.putString("newsId", "n9999");
        NewsDetailsActivity article = NewsScreens.open(NewsDetailsActivity.class, extras);
        NewsScreens.toastSays("资讯不存在");
        // A null last URL means the web view was never asked to load a page.
        assertTrue(shadowOf(article.webView).getLastLoadedUrl() == null);
    }

    public static NewsDetailsActivity openArticle(String id) {
        Bundle extras = new Bundle();
        extras.putString("newsId", id);
        NewsDetailsActivity article = NewsScreens.open(NewsDetailsActivity.class, extras);
        // The article is fetched and written to disk before it is loaded, so this polls for up to
        // 10 s.
        AppHost.runUntil(() -> shadowOf(article.webView).getLastLoadedUrl() != null, 10000);
        assertEquals("file://" + new File(article.getFilesDir(), "news_" + id + ".html").getAbsolutePath(),
                shadowOf(article.webView).getLastLoadedUrl());
        return article;
    }

    private static Map<String, String> unzip(InputStream in) throws Exception {
        Map<String, String> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // readAllBytes on a ZipInputStream reads only to the end of the current entry, so each
            // entry's text is stored under its own name. A repeated name keeps the last entry.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                files.put(e.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
