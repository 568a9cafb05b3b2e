// Stand-in for Instagram's API server, which can't be had here: on loopback, it answers the two
// requests CommonClassForAPI makes (the story tray and one user's full details) from a folder whose
// subfolders are users and whose .jpg, .png and .mp4 files are their stories, and serves those
// files. An API request without a sessionid cookie is refused with 403.
// Start: see the README (main takes the folder and the port).
package com.camera.sweet.selfie.beauty.camera.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstagramStandIn {
    private static final Pattern SESSION = Pattern.compile("(^|;\\s*)sessionid=[^;\\s]+");
    private static final Pattern DETAILS = Pattern.compile("/api/v1/users/(\\d+)/full_detail_info/");
    private final File folder;
    private final HttpServer server;

    public InstagramStandIn(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Instagram stand-in at " + new InstagramStandIn(new File(args[0]), Integer.parseInt(args[1])).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The users, by name; a user's pk is its place in this list plus one. */
    private List<File> users() {
        File[] dirs = folder.listFiles(File::isDirectory);
        List<File> users = dirs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(dirs));
        Collections.sort(users);
        return users;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher details = DETAILS.matcher(path);
        if (path.startsWith("/media/")) {
            File file = new File(folder, path.substring("/media/".length()));
            boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            send(exchange, inside && file.isFile() ? 200 : 404, inside && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        } else if (cookie == null || !SESSION.matcher(cookie).find()) {
            sendJson(exchange, 403, Collections.singletonMap("message", "login_required"));
        } else if (path.equals("/api/v1/feed/reels_tray/")) {
            List<Object> tray = new ArrayList<>();
            List<File> users = users();
            for (int i = 0; i < users.size(); i++) {
                Map<String, Object> user = new HashMap<>();
                user.put("pk", i + 1);
                user.put("username", users.get(i).getName());
                tray.add(Collections.singletonMap("user", user));
            }
            sendJson(exchange, 200, Collections.singletonMap("tray", tray));
        } else if (details.matches() && Integer.parseInt(details.group(1)) <= users().size()) {
            File user = users().get(Integer.parseInt(details.group(1)) - 1);
            sendJson(exchange, 200, Collections.singletonMap("reel_feed", Collections.singletonMap("items", items(user))));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** A user's stories in name order: an .mp4 is a video (media_type 2), the others images. */
    private List<Object> items(File user) {
        List<Object> items = new ArrayList<>();
        String[] names = user.list((dir, name) -> name.matches(".*\\.(jpg|png|mp4)"));
        Arrays.sort(names);
        for (String name : names) {
            Map<String, Object> url = Collections.singletonMap("url", baseUrl() + "media/" + user.getName() + "/" + name);
            Map<String, Object> item = new HashMap<>();
            boolean video = name.endsWith(".mp4");
            item.put("media_type", video ? 2 : 1);
            item.put("image_versions2", Collections.singletonMap("candidates", Collections.singletonList(url)));
            if (video) {
                item.put("video_versions", Collections.singletonList(url));
            }
            items.add(item);
        }
        return items;
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
