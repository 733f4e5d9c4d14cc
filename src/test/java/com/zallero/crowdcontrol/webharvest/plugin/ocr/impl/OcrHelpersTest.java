/*
 * Covers OCR client helpers: the shared RestTemplate turning a 500 answer into a
 * RestClientResponseException, OcrClientUtils converting JAXB objects to XML and plain maps to
 * multipart form values, and the table mapping OCR tag attributes to API parameter names. The HTTP
 * test uses a JDK HttpServer on a free loopback port that is stopped in finally.
 */
package com.zallero.crowdcontrol.webharvest.plugin.ocr.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zallero.crowdcontrol.webharvest.plugin.ocr.OcrAttributes;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

class OcrHelpersTest {

    /**
     * Minimal JAXB root element; its single public field becomes the title child.
     */
    @XmlRootElement(name = "doc")
    public static class Doc {
        public String title = "Invoice";
    }

    @Test
    void errorAnswerBecomesExceptionWithStatusTextAndBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The /empty path answers with no body, to check the message used when the error has
            // no content.
            byte[] body = exchange.getRequestURI().getPath().equals("/empty") ? new byte[0] : "engine down".getBytes();
            exchange.sendResponseHeaders(500, body.length); // 0: chunked, no bytes
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RestTemplate template = OcrRestTemplateProvider.getInstance().getOcrRestTemplate();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            RestClientResponseException e = assertThrows(RestClientResponseException.class,
                    () -> template.getForObject(base + "/task", String.class));
            assertEquals(500, e.getRawStatusCode());
            assertEquals("Internal Server Error", e.getStatusText());
            assertEquals("engine down", e.getResponseBodyAsString());
            // The message is built as code, status text, a colon and the body.
            assertEquals("500 Internal Server Error: engine down", e.getMessage());
            e = assertThrows(RestClientResponseException.class, () -> template.getForObject(base + "/empty", String.class));
            assertEquals("500 Internal Server Error: [no error content]", e.getMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void convertsObjectsAndMaps() {
        assertTrue(OcrClientUtils.toXml(new Doc()).matches("(?s)<\\?xml .*encoding=\"UTF-8\".*\\?>\\s*<doc>\\s*<title>Invoice</title>\\s*</doc>\\s*"));
        // The fragment form drops the XML declaration and renames the root element to the given
        // name, here doc to page.
        assertEquals("<page><title>Invoice</title></page>", OcrClientUtils.toXmlFragment(new Doc(), "page"));
        assertThrows(IllegalArgumentException.class, () -> OcrClientUtils.toXml(null));

        // Each single value is wrapped in a one-element list.
        assertEquals(Map.of("language", List.of("English")), OcrClientUtils.toMultiValueMap(Map.of("language", "English")));
        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        OcrClientUtils.putAll(Map.of("file", new byte[] {1, 2}), parts);
        ByteArrayResource image = (ByteArrayResource) parts.getFirst("file");
        // A byte array under the key "file" is sent as a ByteArrayResource named file.bin holding
        // the same bytes.
        assertEquals("file.bin", image.getFilename());
        assertArrayEquals(new byte[] {1, 2}, image.getByteArray());

        assertEquals(List.of("p1", "p2"), OcrClientUtils.mapToImmutableList(List.of(1, 2), i -> "p" + i));
    }

    @Test
    void eachAttributeMapsToItsApiParameter() {
        assertEquals(27, OcrAttributes.ATTRS_TO_PARAMS.size());
        OcrAttributes.ATTRS_TO_PARAMS.forEach((attr, param) -> {
            assertTrue(OcrParams.STRING_PARAMS.contains(param), param);
            // The attribute name is derived from the parameter: colon to hyphen, a hyphen before
            // each capital, then lower case, so xml:writeRecognitionVariants becomes
            // xml-write-recognition-variants.
            assertEquals(attr, param.replace(':', '-').replaceAll("([A-Z])", "-$1").toLowerCase());
        });
        assertEquals("xml:writeRecognitionVariants", OcrAttributes.ATTRS_TO_PARAMS.get("xml-write-recognition-variants"));
    }
}
