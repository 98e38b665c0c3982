/*
 * A one-shot loopback HTTP server for tests. The constructor binds a free port and starts a thread
 * that accepts a single connection, reads the request headers, then blocks until release() before
 * sending a PNG read from disk. url() points at that port, so a test can start a client, check its
 * behaviour while the reply is held back, and then let the reply go.
 */
package com.brividex.commonwords;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Serves the stand-in picture once, only after release(): a screen that waits for it in onCreate never gets it. */
public class HeldPicture {

    private final ServerSocket server;
    private final CountDownLatch release = new CountDownLatch(1);

    public HeldPicture() throws Exception {
        // Port 0 lets the system choose a free port; the backlog of 1 fits the single client
        // served.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket listening = server; Socket socket = listening.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Consumes header lines up to the blank line that ends them. If the client closes
                // first, readLine returns null, which throws and is printed.
                while (!request.readLine().isEmpty()) {
                }
                // If release() doesn't come within 40 seconds, the thread returns without
                // replying, and the try-with-resources closes the socket and the server.
                if (!release.await(40, TimeUnit.SECONDS))
                    return;
                byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/picture.png"));
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
                        + "\r\nConnection: close\r\n\r\n").getBytes());
                out.write(png);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/held.png";
    }

    public void release() {
        release.countDown();
    }
}
