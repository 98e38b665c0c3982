package com.brividex.commonwords;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts stubs/server/StandInServer.java in its own JVM for the tests and the start, and stops it. */
public class StandInServer {

    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null)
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

    public static synchronized void stop() {
        if (process != null)
            process.destroy();
        process = null;
    }
}
