// Stand-in for the app's own server (xypro/api): an HTTP server on 127.0.0.1 that decodes what HttpUtilXYPro sends
// (3DES body, plain JSON for file/down, multipart for uploads; the head's sign is checked), keeps users, files with
// their .tsm content and cover image, points, comments and orders in memory and answers from them. Device
// registration is its sign-in; an order is only recorded, nobody is ever made VIP. start() also sets the system
// property xypro.url (read by HttpUtilXYPro.URL) to this server.
package com.syvolin.xyjjpro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvolin.xyjjpro.Util.AesUtilHttp;
import com.syvolin.xyjjpro.Util.RandomUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XyProServer {

    public static final String URL_PROPERTY = "xypro.url";
    private static final String PREFIX = "/xypro/api/";
    /** Kept by the server alone: neither registration nor user/edit sets them. */
    private static final List<String> SERVER_FIELDS = Arrays.asList("is_vip", "vip_end_time", "user_point");

    private static XyProServer sServer;
    /** The port of xypro.url when that names one (the build sets it for the tests), else any free port. */
    private static int sPort = Math.max(0, URI.create(System.getProperty(URL_PROPERTY, "http://127.0.0.1/")).getPort());

    private final HttpServer mHttpServer;
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, JsonObject> mFiles = new LinkedHashMap<>();
    private final Map<String, String> mFileContents = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final List<JsonObject> mComments = new ArrayList<>();
    private final List<JsonObject> mOrders = new ArrayList<>();

    private XyProServer(HttpServer httpServer) {
        mHttpServer = httpServer;
    }

    /** Starts the server (same port as the last start when it is free) and points xypro.url at it; returns the port. */
    public static synchronized int start() throws IOException {
        if (sServer == null) {
            HttpServer httpServer;
            try {
                httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", sPort), 0);
            } catch (IOException e) {
                httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            final XyProServer server = new XyProServer(httpServer);
            httpServer.createContext(PREFIX, exchange -> server.handle(exchange));
            httpServer.start();
            sServer = server;
            sPort = httpServer.getAddress().getPort();
        }
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + sPort + "/");
        return sPort;
    }

    /** Stops the server; what it kept is dropped. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.mHttpServer.stop(0);
            sServer = null;
        }
    }

    /** The cover image uploaded under its remote name (dev_id/file_name), or null. */
    public static synchronized byte[] getImage(String path) {
        return sServer == null ? null : sServer.mImages.get(path);
    }

    /** The orders recorded by order/pay. */
    public static synchronized List<JsonObject> getOrders() {
        return sServer == null ? new ArrayList<JsonObject>() : new ArrayList<>(sServer.mOrders);
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            sPort = Integer.parseInt(args[0]);
        }
        start();
        System.out.println("XyProServer: " + System.getProperty(URL_PROPERTY));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = readAll(exchange.getRequestBody());
        String answer;
        int code = 200;
        try {
            synchronized (XyProServer.class) {
                answer = answer(path, exchange, body);
            }
            if (answer == null) {
                code = 404;
                answer = fail("接口不存在");
            }
        } catch (Exception e) {
            answer = fail("数据解析失败：" + e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private String answer(String path, HttpExchange exchange, byte[] body) {
        if (path.equals("notice/searchone")) {
            return notice();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = null;
        String text;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parts = multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            text = new String(parts.get("json"), StandardCharsets.UTF_8);
        } else {
            text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) {
                text = AesUtilHttp.get3DesString(text);
            }
        }
        JsonObject post = JsonParser.parseString(text).getAsJsonObject();
        JsonObject head = post.getAsJsonObject("head");
        if (head == null || !AesUtilHttp.getSign(head.get("cmd").getAsInt(), str(head, "noncestr"), str(head, "timestamp"))
                .equals(str(head, "sign"))) {
            return fail("签名错误");
        }
        JsonObject data = post.getAsJsonObject("body").getAsJsonObject("data");
        switch (path) {
            case "user/regist":
                return regist(data);
            case "user/searchone":
                return findUser(data);
            case "user/edit":
                return editUser(data);
            case "point/searchtotal":
                return totalPoint(data);
            case "point/add":
                return addPoint(data);
            case "order/pay":
                return pay(data);
            case "file/upload":
                return upload(data, parts.get("fileName"));
            case "file/uploadimg":
                return uploadImg(data, parts.get("full.png"));
            case "file/down":
                return down(data);
            case "file/searchlistbyuser":
                return userFiles(data);
            case "file/searchone":
                return oneFile(data);
            case "file/searchlistbytypebypage":
            case "file/searchlistbynamebypage":
            case "file/searchlistbyhotbypage":
                return filePage(path, data);
            case "file/del":
                return delFile(data);
            case "comment/add":
                return addComment(data);
            case "comment/del":
                return delComment(data);
            case "comment/searchlistbyfile":
                return comments(data);
            default:
                return null;
        }
    }

    //注册即登录：同一设备id再次注册时更新设备信息
    private String regist(JsonObject data) {
        String devId = str(data, "dev_id");
        if (devId.isEmpty()) {
            return fail("设备id为空");
        }
        JsonObject user = mUsers.get(devId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_point", 0);
            user.addProperty("is_vip", 0);
            user.addProperty("vip_end_time", "");
            user.addProperty("last_dev", "");
            mUsers.put(devId, user);
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (!SERVER_FIELDS.contains(entry.getKey())) {
                user.add(entry.getKey(), entry.getValue());
            }
        }
        return ok("注册成功", user);
    }

    private String findUser(JsonObject data) {
        String flagName = str(data, "flagName");
        String flagValue = str(data, "flagValue");
        for (JsonObject user : mUsers.values()) {
            if (!flagName.isEmpty() && flagValue.equals(str(user, flagName))) {
                return ok("查询成功", user);
            }
        }
        return fail("用户不存在");
    }

    private String editUser(JsonObject data) {
        JsonObject user = mUsers.get(str(data, "dev_id"));
        if (user == null) {
            return fail("用户不存在");
        }
        String flagName = str(data, "flagName");
        if (flagName.isEmpty() || flagName.equals("dev_id") || SERVER_FIELDS.contains(flagName)) {
            return fail("该字段不能修改");
        }
        user.addProperty(flagName, str(data, "flagValue"));
        return ok("修改成功", user);
    }

    private String totalPoint(JsonObject data) {
        JsonObject user = mUsers.get(str(data, "dev_id"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject total = new JsonObject();
        total.addProperty("dev_id", str(data, "dev_id"));
        total.add("user_point", user.get("user_point"));
        return ok("查询成功", total);
    }

    //point_count_type为1时增加积分，否则扣除
    private String addPoint(JsonObject data) {
        JsonObject user = mUsers.get(str(data, "dev_id"));
        if (user == null) {
            return fail("用户不存在");
        }
        int num = data.has("point_num") ? data.get("point_num").getAsInt() : 0;
        int countType = data.has("point_count_type") ? data.get("point_count_type").getAsInt() : 1;
        int point = user.get("user_point").getAsInt() + (countType == 1 ? num : -num);
        if (point < 0) {
            return fail("积分不足");
        }
        user.addProperty("user_point", point);
        return ok("积分添加成功", user.get("user_point"));
    }

    //只记录订单并返回下单数据，不会把任何用户设为会员
    private String pay(JsonObject data) {
        JsonObject order = data.deepCopy();
        order.addProperty("order_state", "unpaid");
        mOrders.add(order);
        String tradeNo = str(data, "out_trade_no");
        if (str(data, "pay_type").equals("wx")) {
            JsonObject res = new JsonObject();
            String nonce = RandomUtil.getRandomString(32);
            String time = "" + System.currentTimeMillis() / 1000;
            res.addProperty("app_id", str(data, "app_id"));
            res.addProperty("parent_id", "stub_partner");
            res.addProperty("prepay_id", "wx" + tradeNo);
            res.addProperty("nonce_str", nonce);
            res.addProperty("time_stamp", time);
            res.addProperty("sign", AesUtilHttp.getSign(0, nonce, time));
            return ok("下单成功", res);
        }
        String info = "app_id=" + str(data, "app_id") + "&out_trade_no=" + tradeNo + "&total_amount="
                + str(data, "total_fee") + "&subject=" + str(data, "title");
        return ok("下单成功", new JsonPrimitive(info));
    }

    private String upload(JsonObject data, byte[] content) {
        String fileId = str(data, "file_id");
        if (fileId.isEmpty() || content == null) {
            return fail("文件为空");
        }
        JsonObject old = mFiles.remove(fileId);
        JsonObject file = data.deepCopy();
        file.addProperty("file_enable_down", 1);
        file.addProperty("file_check_state", 1);
        file.addProperty("file_check_msg", "");
        file.addProperty("file_down_num", old == null ? 0 : old.get("file_down_num").getAsInt());
        file.addProperty("file_comment_num", old == null ? 0 : old.get("file_comment_num").getAsInt());
        file.addProperty("file_start_num", "0");
        mFiles.put(fileId, file);
        mFileContents.put(fileId, new String(content, StandardCharsets.UTF_8));
        return ok("上传成功", file);
    }

    private String uploadImg(JsonObject data, byte[] img) {
        if (img == null) {
            return fail("图片为空");
        }
        String path = str(data, "dev_id") + "/" + str(data, "file_name");
        mImages.put(path, img);
        JsonObject res = new JsonObject();
        res.addProperty("file_img_url", path);
        return ok("上传成功", res);
    }

    //下载：直接返回保存的自动化列表
    private String down(JsonObject data) {
        JsonObject file = mFiles.get(str(data, "file_id"));
        if (file == null) {
            return fail("文件不存在");
        }
        file.addProperty("file_down_num", file.get("file_down_num").getAsInt() + 1);
        return mFileContents.get(str(data, "file_id"));
    }

    private String userFiles(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonObject file : mFiles.values()) {
            if (str(file, "dev_id").equals(str(data, "dev_id")) && samePack(file, data)
                    && (str(data, "file_type").isEmpty() || str(file, "file_type").equals(str(data, "file_type")))) {
                list.add(file);
            }
        }
        return ok("查询成功", list);
    }

    private String oneFile(JsonObject data) {
        JsonObject file = mFiles.get(str(data, "file_id"));
        return file == null ? fail("文件不存在") : ok("查询成功", file);
    }

    //分享文件分页：类别、名称按上传先后（新的在前），热门按下载量
    private String filePage(String path, JsonObject data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject file : mFiles.values()) {
            if (!str(file, "file_type").equals("share") || !samePack(file, data)) {
                continue;
            }
            if (path.endsWith("bytypebypage") && !str(file, "file_share_type").equals(str(data, "file_share_type"))) {
                continue;
            }
            if (path.endsWith("bynamebypage") && !str(file, "file_show_name").contains(str(data, "file_name"))) {
                continue;
            }
            list.add(0, file);
        }
        if (path.endsWith("byhotbypage")) {
            list.sort((a, b) -> b.get("file_down_num").getAsInt() - a.get("file_down_num").getAsInt());
        }
        int pageNum = Math.max(1, data.get("pageNum").getAsInt());
        int pageCount = Math.max(1, data.get("pageCount").getAsInt());
        JsonArray dataList = new JsonArray();
        for (int i = (pageNum - 1) * pageCount; i < Math.min(list.size(), pageNum * pageCount); i++) {
            dataList.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageCount", pageCount);
        page.addProperty("total", list.size());
        page.add("dataList", dataList);
        return ok("查询成功", page);
    }

    private String delFile(JsonObject data) {
        String fileId = str(data, "file_id");
        JsonObject file = mFiles.get(fileId);
        if (file == null) {
            return fail("文件不存在");
        }
        if (!str(file, "dev_id").equals(str(data, "dev_id"))) {
            return fail("无权删除该文件");
        }
        mFiles.remove(fileId);
        mFileContents.remove(fileId);
        Iterator<JsonObject> it = mComments.iterator();
        while (it.hasNext()) {
            if (str(it.next(), "file_id").equals(fileId)) {
                it.remove();
            }
        }
        return ok("删除成功", null);
    }

    private String addComment(JsonObject data) {
        JsonObject file = mFiles.get(str(data, "file_id"));
        if (file == null) {
            return fail("文件不存在");
        }
        mComments.add(data);
        file.addProperty("file_comment_num", file.get("file_comment_num").getAsInt() + 1);
        return ok("评论成功", data);
    }

    private String delComment(JsonObject data) {
        for (JsonObject comment : mComments) {
            if (str(comment, "comment_id").equals(str(data, "comment_id"))
                    && str(comment, "file_id").equals(str(data, "file_id"))) {
                mComments.remove(comment);
                JsonObject file = mFiles.get(str(data, "file_id"));
                if (file != null) {
                    file.addProperty("file_comment_num", file.get("file_comment_num").getAsInt() - 1);
                }
                return ok("删除成功", null);
            }
        }
        return fail("评论不存在");
    }

    private String comments(JsonObject data) {
        if (!mFiles.containsKey(str(data, "file_id"))) {
            return fail("文件不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject comment : mComments) {
            if (str(comment, "file_id").equals(str(data, "file_id"))) {
                list.add(comment);
            }
        }
        return ok("查询成功", list);
    }

    //公告数据：会员价格（现价与原价）
    private String notice() {
        JsonObject notice = new JsonObject();
        notice.addProperty("vip_day", 3);
        notice.addProperty("vip_day_old", 6);
        notice.addProperty("vip_month", 15);
        notice.addProperty("vip_month_old", 30);
        notice.addProperty("vip_year", 58);
        notice.addProperty("vip_year_old", 128);
        notice.addProperty("vip_ever", 98);
        notice.addProperty("vip_ever_old", 198);
        return ok("查询成功", notice);
    }

    private static boolean samePack(JsonObject file, JsonObject data) {
        return str(data, "app_packname").isEmpty() || str(data, "app_packname").equals(str(file, "app_packname"));
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String ok(String msg, JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("errcode", 1);
        res.addProperty("errmsg", msg);
        res.add("data", data);
        return res.toString();
    }

    private static String fail(String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("errcode", 0);
        res.addProperty("errmsg", msg);
        return res.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    //multipart/form-data：字段名到内容
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] marker = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headStart = start + marker.length + 2;
            int next = indexOf(body, marker, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            byte[] content = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            parts.put(name, content);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
