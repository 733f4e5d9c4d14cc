/*
 * Checks that RestTemplateBuilder applies its socket timeout: a local HttpServer waits a second
 * before answering, and a template allowed only 100 ms to read fails with a read timeout.
 */
package com.zallero.crowdcontrol.webharvest.plugin.selenium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

class RestTemplateBuilderTest {

    @Test
    void answerSlowerThanSocketTimeoutFailsTheCall() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Content length 2 matches the two bytes of ok.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            RestTemplate template = RestTemplateBuilder.builder()
                    .connectTimeout(1000).connectionRequestTimeout(1000).socketTimeout(100).build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow";
            ResourceAccessException e = assertThrows(ResourceAccessException.class,
                    () -> template.getForObject(url, String.class));
            // The template wraps the timeout in ResourceAccessException, with the
            // SocketTimeoutException as its cause.
            assertEquals(SocketTimeoutException.class, e.getCause().getClass());
            assertEquals("Read timed out", e.getCause().getMessage());
        } finally {
            server.stop(0);
        }
    }
}
