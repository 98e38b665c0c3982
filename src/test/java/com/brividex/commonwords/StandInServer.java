package com.brividex.commonwords;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/** Starts stubs/server/StandInServer.java in its own JVM for the tests and the start, and stops it. */
public class StandInServer {

    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null || running())
            return;
        process = new ProcessBuilder("java", "stubs/server/StandInServer.java", "stubs/server/data",
                "target/standin/server.p12", "changeit").redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null && !line.contains("listening"))
            System.out.println(line);
        if (line == null)
            throw new IllegalStateException("The stand-in server did not start");
        new Thread(() -> reader.lines().forEach(l -> { })).start();
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
    }

    /** Another Robolectric sandbox of this JVM loads its own copy of this class: the port tells. */
    private static boolean running() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (process != null)
            process.destroy();
        process = null;
    }
}
