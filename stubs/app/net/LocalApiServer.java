// Stand-in for the server ApiService calls: a tiny HTTP server on 127.0.0.1 whose JSON answer is computed from the request line.
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LocalApiServer {
    /** Serves on 127.0.0.1:port from a daemon thread until close() is called on the returned socket. */
    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (IOException ignored) {
                }
            }
        }, "LocalApiServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String line = requestLine; line != null && !line.isEmpty(); ) line = in.readLine();
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        boolean known = parts.length > 1 && parts[0].equals("GET") && parts[1].equals("/api/request");
        int code = known ? 200 : 404;
        String body = "{\"code\":" + code + ",\"msg\":\"" + (known ? "ok " : "unknown ") + (parts.length > 1 ? parts[0] + " " + parts[1] : "").replace("\"", "").replace("\\", "") + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + code + (known ? " OK" : " Not Found") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
