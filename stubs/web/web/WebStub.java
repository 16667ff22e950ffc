/*
 * Stands in for the outside web services the app calls: the politics feed (daily.edu.appublisher.com),
 * cloud-disk share pages and their download-link service (user.weiyun.com/newcgi/outlink.fcg), QQ's
 * video-info service (vv.video.qq.com/geturl) and plain files such as images on any host.
 * The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so no URL in
 * the app changes. It serves from a data folder:
 *   DATA/feed.json                 JSON list of feed items, served 10 a page
 *   DATA/share/<host>/<path>.json  share JSON of the share page http://<host>/<path>
 *   DATA/vids.json                 {"<vid>": "<stream url>", ...}
 *   DATA/files/<host>/<path>       plain files
 * Standalone: java stubs/web/web/WebStub.java DATA PORT     (PORT 0 = any free port)
 * In tests:   WebStub web = WebStub.start(dataDir, 0); ... web.port() ... web.stop();
 */
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebStub {

    private static final int PAGE_SIZE = 10;
    private static final Pattern JSON_PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final File data;
    private final HttpServer server;

    private WebStub(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebStub start(File dataDir, int port) throws IOException {
        return new WebStub(dataDir, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WebStub web = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("WebStub listening on 127.0.0.1:" + web.port() + " serving " + new File(args[0]).getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String method = ex.getRequestMethod();

            if (host.equals("daily.edu.appublisher.com") && path.equals("/feed/json")) {
                feedPage(ex, param(query, "page"));
            } else if (host.equals("user.weiyun.com") && path.equals("/newcgi/outlink.fcg") && method.equals("POST")) {
                downloadLink(ex);
            } else if (host.equals("vv.video.qq.com") && path.equals("/geturl")) {
                videoInfo(ex, param(query, "vid"));
            } else if (new File(data, "share/" + host + path + ".json").isFile()) {
                String share = read(new File(data, "share/" + host + path + ".json")).trim();
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><head><script>\noutlink_mod.render(" + share + ");\n</script></head><body></body></html>\n");
            } else if (!path.endsWith("/") && new File(data, "files/" + host + path).isFile()) {
                File f = new File(data, "files/" + host + path);
                String type = URLConnection.guessContentTypeFromName(f.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found: " + host + path + "\n");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e + "\n");
        } finally {
            ex.close();
        }
    }

    /** Page N (1-based) of DATA/feed.json: a JSON array of up to 10 items, as Info.getDataList reads it; past the end []. */
    private void feedPage(HttpExchange ex, String pageText) throws IOException {
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<String> items = splitArray(read(new File(data, "feed.json")));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        send(ex, 200, "application/json; charset=utf-8", "[" + String.join(",", items.subList(from, to)) + "]");
    }

    /** Form field "data" holds the request JSON; the link is http://dl.weiyun.com/<share_key>/<file_id>[,<file_id>...]. */
    private void downloadLink(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = param(form, "data");
        String shareKey = null;
        List<String> fileIds = new ArrayList<String>();
        Matcher m = JSON_PAIR.matcher(json == null ? "" : json);
        while (m.find()) {
            if (m.group(1).equals("share_key")) shareKey = m.group(2);
            if (m.group(1).equals("file_id")) fileIds.add(m.group(2));
        }
        if (shareKey == null || shareKey.isEmpty() || fileIds.isEmpty()) {
            send(ex, 400, "text/plain", "share_key and file_id wanted\n");
            return;
        }
        // Any non-empty share_key with at least one file_id gets a link; unlike the real service,
        // nothing here checks that the share or its files exist.
        String url = "http://dl.weiyun.com/" + shareKey + "/" + String.join(",", fileIds);
        send(ex, 200, "text/javascript; charset=utf-8", "X_POST({\"rsp_header\":{\"retcode\":0},\"rsp_body\":{\"RspMsg_body\":"
                + "{\"weiyun.WeiyunSharePartDownloadMsgRsp_body\":{\"download_url\": \"" + url + "\"}}}})");
    }

    /** QZOutputJson={"s":"o","vd":{"vi":[{"url":"<url>"}]}}; with the url recorded in DATA/vids.json, else {"s":"f","msg":...}. */
    private void videoInfo(HttpExchange ex, String vid) throws IOException {
        String url = null;
        File vids = new File(data, "vids.json");
        Matcher m = JSON_PAIR.matcher(vids.isFile() ? read(vids) : "");
        while (m.find()) {
            if (m.group(1).equals(vid)) url = m.group(2);
        }
        String answer = url == null ? "{\"s\":\"f\",\"msg\":\"vid not found\"}"
                : "{\"s\":\"o\",\"vd\":{\"vi\":[{\"url\":\"" + url + "\"}]}}";
        send(ex, 200, "text/javascript; charset=utf-8", "QZOutputJson=" + answer + ";");
    }

    /** The top-level elements of a JSON array, each as its own text. */
    private static List<String> splitArray(String json) {
        List<String> items = new ArrayList<String>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') inString = true;
            else if (c == '[' || c == '{') depth++;
            else if (c == ']' || c == '}') depth--;
            if (depth == 1 && c == '[' && start < 0) start = i + 1;
            else if ((depth == 1 && c == ',') || (depth == 0 && c == ']')) {
                String item = json.substring(start, i).trim();
                if (!item.isEmpty()) items.add(item);
                start = i + 1;
            }
        }
        return items;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
