/*
 * Test fixture that serves two fixed HTML pages over the JDK HttpServer and exposes their markup
 * as constants for tests that parse it directly. The server starts in the constructor on a
 * loopback port the system picks. url builds addresses from that port, and close stops the server,
 * so the class fits try-with-resources.
 */
package com.zallero.crowdcontrol.webharvest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Serves an English page at /en and a German page at /de on a free loopback port. */
public final class TestPages implements AutoCloseable {

    /**
     * Navigation links come before two article paragraphs, so extraction can tell boilerplate from
     * content.
     */
    public static final String EN = "<html><body><div><a href=\"/\">Home</a> | <a href=\"/c\">Contact</a></div>"
            + "<p>The weather was fine this morning, so we walked down to the market with our children.</p>"
            + "<p>They bought fresh bread, apples and cheese for the whole family and carried everything home.</p></body></html>";
    public static final String DE = "<html><body><p>Heute früh war das Wetter schön, deshalb gingen wir mit den Kindern zum Markt.</p>"
            + "<p>Sie kauften frisches Brot, Äpfel und Käse für die ganze Familie und trugen alles nach Hause.</p></body></html>";

    private final HttpServer server;

    public TestPages() throws IOException {
        // Port 0 picks a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path other than /de gets the English page.
            byte[] body = (exchange.getRequestURI().getPath().equals("/de") ? DE : EN).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length is the byte count of the UTF-8 body, which exceeds the character count
            // for the German umlauts.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String page) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + page;
    }

    @Override
    public void close() {
        // Stops at once, allowing no delay for open exchanges.
        server.stop(0);
    }
}
