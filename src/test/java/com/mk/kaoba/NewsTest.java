/*
 * Tests the news screens reached from MainActivity's rl_chengjiu entry: ShiZhengActivity lists the
 * newest Info rows from Bmob beside a feed fetched over HTTP from feed.json, ReDianActivity pages
 * and filters exam news by province, SZActivity pages the feed, and both lead to the
 * ZiXunDetailActivity detail screen. Each test writes its own fixtures through feed and infos.
 * Because the feed arrives asynchronously, tests poll with waitUntil, while the Bmob-backed lists
 * settle with idle. shown reads back what the detail screen received: its title and the HTML
 * loaded into its WebView.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.mk.kaoba.bean.Info;
import com.mk.kaoba.selfview.AutoListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class NewsTest extends AppCase {

    /** Feed items f1..fN; odd ones carry a date. */
    private void feed(File web, int n) throws Exception {
        // The JSON array is built by hand; only odd items get a date, so the list shows a date
        // line under f1 and f3 but not under f2.
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            b.append(i > 1 ? "," : "").append("{\"title\":\"f" + i + "\",\"content\":\"<p>c" + i + "</p>\""
                    + (i % 2 == 1 ? ",\"date\":\"2024-03-0" + (i % 9) + "\"" : "") + "}");
        }
        // feed.json is rewritten on each call, so a later call replaces the earlier feed.
        Files.write(new File(web, "feed.json").toPath(), (b + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** Info rows i1..iN, created one minute apart (iN newest); every third one in 北京. */
    private void infos(int n) throws Exception {
        // The key is spelled provice as the rows use it; minutes 10 + i make a higher i newer, and
        // rows with i % 3 == 0 (i3, i6, i9, …) get the first province.
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            b.append(i > 1 ? "," : "").append("{\"objectId\":\"o" + i + "\",\"title\":\"i" + i + "\",\"content\":\"<b>x" + i
                    + "</b>\",\"provice\":\"" + (i % 3 == 0 ? "北京" : "山东") + "\",\"createdAt\":\"2024-01-01 10:" + (10 + i) + ":00\"}");
        }
        // The whole array is handed over at once, so infos(16) later gives 16 rows in place of the
        // earlier 14.
        table("Info", b + "]");
    }

    private ShiZhengActivity openNews() throws Exception {
        // The splash leads to MainActivity, whose rl_chengjiu entry starts the news screen
        // returned here.
        MainActivity main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        main.findViewById(R.id.rl_chengjiu).performClick();
        return next(main);
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void tap(ListView lv, int position) {
        // No view is passed; position and id are both the position, and positions count header
        // rows.
        lv.performItemClick(null, position, position);
    }

    private static Info shown(Activity from) throws Exception {
        // The next started activity must be the detail screen; its content is taken from the data
        // last loaded into the WebView, so raw HTML is compared.
        ZiXunDetailActivity d = next(from);
        WebView wv = d.findViewById(R.id.wv_zixundetail);
        Info info = new Info();
        info.setTitle(d.getTitle().toString());
        info.setContent(shadowOf(wv).getLastLoadData().data);
        assertTrue(screen(d).contains(info.getTitle()));
        return info;
    }

    @Test
    public void newsShowsFiveNewestAndFeedAndOpensDetail() throws Exception {
        feed(web(), 12);
        infos(7);
        ShiZhengActivity news = openNews();
        // f10 is the last item of the first feed page, so this waits until the whole page has
        // arrived.
        waitUntil(() -> screen(news).contains("f10"));
        String s = screen(news);
        // The five newest rows appear newest first, above the feed heading; f11 is absent because
        // the first feed page holds ten items, and the loading dialog has closed once both sources
        // answered.
        assertTrue(s, s.contains("i7\ni6\ni5\ni4\ni3\n时政"));
        assertTrue(s, s.contains("f1\n2024-03-01\nf2\nf3\n2024-03-03\n"));
        assertFalse(s.contains("f11"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // These lists have no headers: position 1 is the second newest row i6, and position 2 of
        // the feed is f3.
        tap(news.findViewById(R.id.lv_redian), 1);
        Info info = shown(news);
        assertEquals("i6", info.getTitle());
        assertEquals("<b>x6</b>", info.getContent());
        tap(news.findViewById(R.id.lv_shizheng), 2);
        assertEquals("<p>c3</p>", shown(news).getContent());
    }

    @Test
    public void loadingDialogClosesOnlyWhenBothAnswered() throws Exception {
        infos(2);
        // The feed's proxy takes the request and holds it until the test drops it.
        try (ServerSocket proxy = new ServerSocket(0)) {
            // Connections made through the JVM's HTTP proxy properties go to the local socket,
            // which accepts the feed request and never answers it.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            ShiZhengActivity news = openNews();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The timeout bounds accept to 10 s, so a request that never comes fails the test
            // instead of hanging it.
            proxy.setSoTimeout(10000);
            Socket held = proxy.accept();
            // The Info rows are already shown while the dialog stays up, because it also waits for
            // the feed.
            idle();
            assertTrue(screen(news).contains("i2\ni1"));
            assertTrue(dialog.isShowing());
            // Closing the held connection makes the feed request fail; that failure also closes
            // the dialog and leaves the feed list empty.
            held.close();
            proxy.close();
            waitUntil(() -> !dialog.isShowing());
            assertEquals(0, ((ListView) news.findViewById(R.id.lv_shizheng)).getCount());
        } finally {
            // Clearing the properties keeps later HTTP in this JVM from being routed to the closed
            // port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        // A failed Bmob query counts as answered too.
        feed(web(), 3);
        // "[{" is not valid JSON, so the Bmob query fails; the dialog still closes and the feed
        // still shows.
        table("Info", "[{");
        ShiZhengActivity news = openNews();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        assertTrue(screen(news).contains("f3"));
    }

    @Test
    public void examNewsPagesFiltersByProvinceAndSkipsTwoHeaders() throws Exception {
        feed(web(), 1);
        infos(14);
        ShiZhengActivity news = openNews();
        news.findViewById(R.id.iv_rd_more).performClick();
        ReDianActivity rd = next(news);
        assertEquals("考试资讯", rd.getTitle().toString());
        AutoListView lv = rd.findViewById(R.id.lv_redian);
        // Two header views plus one more view, so adapter count minus 3 is the number of data
        // rows: 10 on the first page, 14 after scrolling to the end loads the rest.
        assertEquals(2, lv.getHeaderViewsCount());
        assertEquals(10, lv.getAdapter().getCount() - 3);
        Lists.scrollToEnd(lv);
        idle();
        assertEquals(14, lv.getAdapter().getCount() - 3);

        // Positions 0 and 1 are headers: 2 is the newest row i14, 15 is the fourteenth row i1, and
        // tapping header 1 starts nothing.
        tap(lv, 2);
        assertEquals("i14", shown(rd).getTitle());
        tap(lv, 15);
        assertEquals("i1", shown(rd).getTitle());
        tap(lv, 1);
        assertEquals(null, shadowOf(rd).getNextStartedActivity());

        // Selecting header row 1 brings the province grid into view; collapsed it shows 10
        // entries, entry 9 expands it to 33, and entry 32 collapses it again.
        lv.setSelection(1);
        Lists.settle();
        GridView gv = rd.findViewById(R.id.gv_province);
        assertEquals(10, gv.getCount());
        gv.performItemClick(gv.getChildAt(9), 9, 9);
        Lists.settle();
        assertEquals(33, gv.getCount());
        gv.performItemClick(gv.getChildAt(32), 32, 32);
        Lists.settle();
        assertEquals(10, gv.getCount());
        // Entry 0 is the province given to every third row, so of 14 rows only i3, i6, i9 and i12
        // remain, newest i12 first.
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        idle();
        assertEquals(4, lv.getAdapter().getCount() - 3);
        tap(lv, 2);
        assertEquals("i12", shown(rd).getTitle());

        // A new row shows after pulling to refresh, still filtered.
        infos(16);
        // The refreshed rows add i15 (same province) and i16 (other), so pulling to refresh gives
        // 5 filtered rows with i15 on top.
        Lists.pull(lv);
        idle();
        assertEquals(5, lv.getAdapter().getCount() - 3);
        tap(lv, 2);
        assertEquals("i15", shown(rd).getTitle());
    }

    @Test
    public void bothNewsScreensSurviveRecreation() throws Exception {
        feed(web(), 3);
        infos(2);
        MainActivity main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        main.findViewById(R.id.rl_chengjiu).performClick();
        ShiZhengActivity news = recreated(main, ShiZhengActivity.class);
        waitUntil(() -> screen(news).contains("f3"));
        assertEquals(1, fragments(news));
        // Position 0 of the hot list is the newest of the two rows, i2.
        tap(news.findViewById(R.id.lv_redian), 0);
        assertEquals("i2", shown(news).getTitle());

        news.findViewById(R.id.iv_rd_more).performClick();
        ReDianActivity rd = recreated(news, ReDianActivity.class);
        assertEquals(1, fragments(rd));
        // Headers take positions 0 and 1 on the recreated exam news list, so position 3 is the
        // second row, i1.
        tap(rd.findViewById(R.id.lv_redian), 3);
        assertEquals("i1", shown(rd).getTitle());
    }

    @Test
    public void examNewsLoadMoreFailureKeepsItsPage() throws Exception {
        feed(web(), 1);
        infos(14);
        ShiZhengActivity news = openNews();
        news.findViewById(R.id.iv_rd_more).performClick();
        ReDianActivity rd = next(news);
        AutoListView lv = rd.findViewById(R.id.lv_redian);
        // Breaking the table before the load-more makes it fail and leaves 10 rows; once the rows
        // are back, the next scroll loads that same page and reaches 14, so the failed page is not
        // skipped.
        table("Info", "[{");
        Lists.scrollToEnd(lv);
        idle();
        assertEquals(10, lv.getAdapter().getCount() - 3);
        infos(14);
        Lists.scrollToEnd(lv);
        idle();
        assertEquals(14, lv.getAdapter().getCount() - 3);
    }

    @Test
    public void feedPagesRefreshToFirstPageAndSkipHeader() throws Exception {
        File web = web();
        // 25 items give pages of ten: count 12 is ten items plus two extra views, and 22 after the
        // second page.
        feed(web, 25);
        infos(1);
        ShiZhengActivity news = openNews();
        waitUntil(() -> screen(news).contains("f10"));
        news.findViewById(R.id.iv_sz_more).performClick();
        SZActivity sz = next(news);
        AutoListView lv = sz.findViewById(R.id.lv_sz);
        waitUntil(() -> lv.getAdapter().getCount() == 12);
        Lists.scrollToEnd(lv);
        waitUntil(() -> lv.getAdapter().getCount() == 22);
        // Position 0 is a header, so position n is item n: 11 opens c11.
        tap(lv, 11);
        assertEquals("<p>c11</p>", shown(sz).getContent());

        // Pulling reloads only the first page, so the count drops back to 12 and position 1 is c1.
        Lists.pull(lv);
        waitUntil(() -> lv.getAdapter().getCount() == 12);
        tap(lv, 1);
        assertEquals("<p>c1</p>", shown(sz).getContent());
        // After the refresh the next page is page 2 again.
        Lists.scrollToEnd(lv);
        waitUntil(() -> lv.getAdapter().getCount() == 22);
        // Position 20 holds c20, so the load after the refresh fetched items 11 to 20 again; a
        // counter left at page 3 would have fetched items 21 onward.
        tap(lv, 20);
        assertEquals("<p>c20</p>", shown(sz).getContent());
    }

    @Test
    public void feedTextParsesOrGivesEmptyList() {
        // The unknown "extra" key is ignored and the second item, lacking a date, gets null.
        List<Info> list = Info.getDataList("[{\"title\":\"a\",\"content\":\"<p>b</p>\",\"date\":\"2024-01-02\",\"extra\":1},{\"title\":\"c\"}]");
        assertEquals(2, list.size());
        assertEquals("a", list.get(0).getTitle());
        assertEquals("<p>b</p>", list.get(0).getContent());
        assertEquals("2024-01-02", list.get(0).getDate());
        assertEquals(null, list.get(1).getDate());
        // Empty text, null, non-JSON, a single object instead of an array and a truncated array
        // each give an empty list rather than throwing.
        for (String bad : new String[] {"", null, "not json", "{\"title\":\"a\"}", "[{"}) {
            assertTrue(Info.getDataList(bad).isEmpty());
        }
    }
}
