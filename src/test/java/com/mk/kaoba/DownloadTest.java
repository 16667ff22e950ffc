/*
 * Robolectric tests of the resource download list and its detail screen. Judgment rows seeded by
 * judgments() fill the paged AutoListView. share() writes the JSON file that the detail screen
 * reads for a share link under the web() directory. Tests check paging, pull-to-refresh, retry
 * after a failed page, and the link or error toast the detail screen produces for good and bad
 * share data.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mk.kaoba.selfview.AutoListView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DownloadTest extends AppCase {

    /**
     * Set by each test that opens a share before share() is called;
     * failedLoadMoreAsksForTheSamePageAgain never opens one and leaves it null.
     */
    private File web;

    /** A share page at http://share.weiyun.com/<name> whose render(...) call carries the given text. */
    private void share(String name, String json) throws Exception {
        // The file path is share/share.weiyun.com/<name>.json below web, with parent folders
        // created first.
        File f = new File(web, "share/share.weiyun.com/" + name + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replaces the whole Judgment table with n rows j1..jn named res<i> with detail "about <i>",
     * all pointing at the same share.
     */
    private void judgments(int n, String share) throws Exception {
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            b.append(i > 1 ? "," : "").append("{\"objectId\":\"j" + i + "\",\"name\":\"res" + i + "\",\"detail\":\"about " + i
                    + "\",\"url\":\"http://share.weiyun.com/" + share + "\",\"createdAt\":\"2024-01-01 10:00:00\"}");
        }
        table("Judgment", b + "]");
    }

    /**
     * Launches from FirstActivity, takes the MainActivity it starts and opens the download list
     * from rl_download.
     */
    private DownLoadContentActivity openList() throws Exception {
        MainActivity main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        main.findViewById(R.id.rl_download).performClick();
        return next(main);
    }

    /**
     * Unlike ExamCase.screen, blank lines are kept, so empty values show as lines such as "文件名：".
     */
    private static String screen(DownLoadDetailActivity d) {
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void downloadListOpensShareAndItsLink() throws Exception {
        web = web();
        share("s1", "{\"share_key\":\"k1\",\"share_name\":\"真题.zip\",\"pdir_key\":\"p0\",\"dir_list\":[{\"dir_key\":\"d\","
                + "\"total_file_count\":2,\"file_list\":[{\"file_id\":\"f1\",\"pdir_key\":\"p1\"},{\"file_id\":\"f2\",\"pdir_key\":\"p1\"}]}]}");
        judgments(12, "s1");
        DownLoadContentActivity list = openList();
        assertEquals("资源下载", list.getTitle().toString());
        AutoListView lv = list.findViewById(R.id.lv_downloadcontent);
        // The adapter count includes the header and the footer, so 2 is subtracted; the first page
        // holds 10 of the 12 rows.
        assertEquals(10, lv.getAdapter().getCount() - 2);
        Lists.scrollToEnd(lv);
        assertEquals(12, lv.getAdapter().getCount() - 2);
        // Pull-to-refresh reloads from the first page and replaces the rows: with 3 rows seeded
        // the list holds 3, not 15.
        judgments(3, "s1");
        Lists.pull(lv);
        assertEquals(3, lv.getAdapter().getCount() - 2);

        // Position 0 is the header, so position 2 is the second row, whose detail is "about 2".
        lv.performItemClick(null, 2, 2);
        DownLoadDetailActivity d = next(list);
        // The detail screen fills in after its load finishes, so the test waits for the file name
        // to appear.
        waitUntil(() -> screen(d).contains("文件名：真题.zip"));
        assertTrue(screen(d), screen(d).contains("文件名：真题.zip\n文件数：2\n文件描述：about 2\n下载"));
        d.findViewById(R.id.btn_donload).performClick();
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The web replacement builds the link from the share_key and the file ids of the posted JSON.
        assertEquals("http://dl.weiyun.com/k1/f1,f2", view.getDataString());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        judgments(12, "s1");
        AutoListView lv = openList().findViewById(R.id.lv_downloadcontent);
        // "[" is not valid JSON, so the next page query fails.
        table("Judgment", "[");
        Lists.scrollToEnd(lv);
        assertTrue(texts(lv), texts(lv).contains("加载失败，上拉重试"));
        judgments(12, "s1");
        // The retry asks for the same second page: 12 rows, with none skipped or duplicated.
        Lists.scrollToEnd(lv);
        assertEquals(12, lv.getAdapter().getCount() - 2);
    }

    /**
     * Seeds one row pointing at the "bad" share and opens it at position 1, the first row after
     * the header.
     */
    private DownLoadDetailActivity openShare(String json) throws Exception {
        share("bad", json);
        judgments(1, "bad");
        DownLoadContentActivity list = openList();
        ((AutoListView) list.findViewById(R.id.lv_downloadcontent)).performItemClick(null, 1, 1);
        return next(list);
    }

    @Test
    public void unreadableShareSaysLinkBroken() throws Exception {
        web = web();
        DownLoadDetailActivity d = openShare("<html>gone</html>");
        // Each broken-share case ends its toast with its own number, which is how the three tests
        // tell their paths apart.
        waitUntil(() -> "抱歉链接已失效，请联系管理员。1".equals(toast()));
        d.findViewById(R.id.btn_donload).performClick();
        // With no link built, the download button starts nothing.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertTrue(screen(d).contains("文件名：\n文件数：\n文件描述：\n"));
    }

    @Test
    public void refusedLinkRequestSaysLinkBroken() throws Exception {
        web = web();
        // The link service refuses a request without a share key.
        DownLoadDetailActivity d = openShare("{\"share_key\":\"\",\"share_name\":\"a\",\"dir_list\":[{\"total_file_count\":1,"
                + "\"file_list\":[{\"file_id\":\"f1\",\"pdir_key\":\"p1\"}]}]}");
        waitUntil(() -> "抱歉链接已失效，请联系管理员。3".equals(toast()));
        d.findViewById(R.id.btn_donload).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void shareWithoutFilesSaysLinkBroken() throws Exception {
        web = web();
        DownLoadDetailActivity d = openShare("{\"share_key\":\"k1\",\"share_name\":\"a\",\"dir_list\":[]}");
        waitUntil(() -> "抱歉链接已失效，请联系管理员。2".equals(toast()));
        // Lets pending layout passes run before the button is clicked.
        Lists.settle();
        d.findViewById(R.id.btn_donload).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertTrue(screen(d).contains("文件名：\n文件数：\n文件描述：\n"));
    }
}
