package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Replacement for the song server that makesong.Song_Download_Activity asks for a song made with
 * a name (the real one can't be had). It holds a folder of audio files, one per name (the file
 * name without its extension is the name). {@code <base URL><name>} (base URL
 * http://host:port/song/, any method) answers a page whose {@code <audio id="html5player">}
 * points at the file, or 404 when no file has that name; {@code /audio/<file>} serves the file.
 * Run: {@code java stubs/java/songserver/SongServer.java [port, default 8080] [folder, default
 * stubs/songserver/songs]}.
 */
public class SongServer {

    private final HttpServer server;
    private final File folder;

    public SongServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/song/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/song/".length()), "UTF-8");
                File song = find(name, true);
                if (song == null) {
                    send(exchange, 404, "text/plain", ("No song for " + name).getBytes("UTF-8"));
                    return;
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                String src = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/audio/"
                        + URLEncoder.encode(song.getName(), "UTF-8").replace("+", "%20");
                String page = "<!DOCTYPE html>\n<html><head><title>" + escape(name) + "</title></head><body>\n"
                        + "<audio id=\"html5player\" controls src=\"" + escape(src) + "\"></audio>\n</body></html>\n";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
            }
        });
        server.createContext("/audio/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String fileName = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/audio/".length()), "UTF-8");
                File song = find(fileName, false);
                if (song == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                    return;
                }
                send(exchange, 200, fileName.endsWith(".wav") ? "audio/wav" : "audio/mpeg", read(song));
            }
        });
    }

    /** The file in the folder whose name (without its extension when byBaseName) is name. */
    private File find(String name, boolean byBaseName) {
        File[] files = folder.listFiles();
        if (files == null || name.isEmpty()) {
            return null;
        }
        for (File file : files) {
            String fileName = file.getName();
            int dot = fileName.lastIndexOf('.');
            String key = byBaseName && dot > 0 ? fileName.substring(0, dot) : fileName;
            if (file.isFile() && (byBaseName ? key.equalsIgnoreCase(name) : key.equals(name))) {
                return file;
            }
        }
        return null;
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getRequestBody().close();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What the app's setting (system property songserver.url) must be to reach this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/song/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/songserver/songs");
        SongServer songServer = new SongServer(port, folder);
        songServer.start();
        System.out.println("Song server for " + folder + " at " + songServer.getBaseUrl());
    }
}
