/*
 * Runs the s3, s3-put-private and s3-put-public tags through a BotExecutor against an S3Proxy
 * backed by an in-memory jclouds blob store, then reads the stored objects back with an AmazonS3
 * client and plain HTTP. The proxy, client and executor are built once in start and shared by
 * every test, so all tests write into the same bucket. The run helpers wrap a tag body in a config
 * element and pass access key, secret and endpoint as context variables unless a test supplies its
 * own map.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.S3Object;
import com.dorsadex.utils.client.AmazonUtils;
import com.dorsadex.utils.client.S3ContextKeyDTO;
import com.zallero.crowdcontrol.webharvest.executor.BotExecutor;
import com.zallero.crowdcontrol.webharvest.plugin.zip.dto.FileEntity;
import com.zallero.crowdcontrol.webharvest.plugin.zip.dto.FileType;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.webharvest.definition.DefinitionResolver;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.WebHarvestPlugin;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;

class S3PluginTest {

    private static final String ID = "test-id";
    private static final String SECRET = "test-secret";
    private static S3Proxy proxy;
    private static String endpoint;
    private static AmazonS3 client;
    private static BotExecutor executor;

    /** Test-only body that yields a directory of two files. */
    public static class DirectoryPlugin extends WebHarvestPlugin {
        /**
         * The name returned here is the tag, test-directory, that configs can use once start has
         * registered this class.
         */
        @Override
        public String getName() {
            return "test-directory";
        }

        @Override
        public Variable executePlugin(Scraper scraper, ScraperContext context) {
            // The directory entity has no content of its own; its two children carry the names,
            // MIME types and UTF-8 bytes the directory test expects.
            FileEntity dir = new FileEntity();
            dir.setType(FileType.DIRECTORY);
            dir.setChildren(List.of(file("a.txt", "text/plain", "first"), file("b.html", "text/html", "<p>second</p>")));
            return new NodeVariable(dir);
        }

        private static FileEntity file(String name, String mimeType, String text) {
            FileEntity file = new FileEntity();
            file.setName(name);
            file.setMimeType(mimeType);
            file.setContent(text.getBytes(StandardCharsets.UTF_8));
            return file;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        BlobStore store = ContextBuilder.newBuilder("transient").credentials(ID, SECRET)
                .build(BlobStoreContext.class).getBlobStore();
        // Port 0 lets the system pick a free port, read back later through getPort.
        proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, ID, SECRET).build();
        proxy.start();
        // Waits in 10 ms steps until the proxy reports STARTED, before its port is read to build
        // the endpoint.
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
        endpoint = "http://127.0.0.1:" + proxy.getPort();
        // The bucket is created straight in the blob store, bypassing S3 authentication.
        store.createContainerInLocation(null, "bucket");
        client = AmazonUtils.createS3Client(keys(ID, SECRET));
        executor = new BotExecutor();
        // Registering the plugin makes the test-directory tag known to the definition parser for
        // every later run.
        DefinitionResolver.registerPlugin(DirectoryPlugin.class);
    }

    @AfterAll
    static void stop() throws Exception {
        proxy.stop();
    }

    /**
     * Reads the static endpoint, so it must only be called after start has set it.
     */
    private static S3ContextKeyDTO keys(String access, String secret) {
        S3ContextKeyDTO keys = new S3ContextKeyDTO();
        keys.setPublicKey(access);
        keys.setPrivateKey(secret);
        keys.setEndpointURL(endpoint);
        return keys;
    }

    private static ScraperContext run(String body, Map<String, Object> variables) {
        Scraper scraper = WebHarvestUtil.createScraperFromContent("<config>" + body + "</config>");
        return executor.execute(scraper, variables);
    }

    private static ScraperContext run(String body) {
        return run(body, Map.of("s3AccessKey", ID, "s3SecretKey", SECRET, "s3EndpointUrl", endpoint));
    }

    private static S3ResultItem result(ScraperContext context) {
        return (S3ResultItem) ((ListVariable) context.getVar("r")).get(0).getWrappedObject();
    }

    private static String read(String key) throws Exception {
        try (InputStream in = client.getObject("bucket", key).getObjectContent()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Unsigned GET; an error status from the server surfaces as an IOException from openStream.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void putPrivateStoresContentTypeAndSignsUrl() throws Exception {
        S3ResultItem item = result(run("<var-def name=\"r\"><s3 bucket=\"bucket\"><s3-put-private path=\"dir/a.txt\""
                + " content=\"hello\" content-type=\"text/plain\"/></s3></var-def>"));
        try (S3Object object = client.getObject("bucket", "dir/a.txt")) {
            assertEquals("text/plain", object.getObjectMetadata().getContentType());
        }
        assertEquals("hello", read("dir/a.txt"));
        // The direct URL is the endpoint followed by bucket and key; only the signed URL can read
        // the private object.
        assertEquals(endpoint + "/bucket/dir/a.txt", item.getDirectUrl());
        assertEquals("hello", fetch(item.getSignedUrl()));
        assertThrows(IOException.class, () -> fetch(item.getDirectUrl()));
    }

    @Test
    void putPublicTakesVariableContentAndIsReadableByAnyone() throws Exception {
        S3ResultItem item = result(run("<var-def name=\"text\">public words</var-def><var-def name=\"r\"><s3 bucket=\"bucket\">"
                + "<s3-put-public path=\"pub.txt\" content=\"${text}\"/></s3></var-def>"));
        assertEquals("public words", fetch(item.getDirectUrl()));
        // A public put leaves the signed URL null; the direct URL is readable without signing.
        assertNull(item.getSignedUrl());
    }

    @Test
    void putDirectoryStoresEachFileUnderPath() throws Exception {
        // With no content attribute the nested body supplies a directory, and each child is stored
        // under the path plus its name, with its own content type.
        run("<s3 bucket=\"bucket\"><s3-put-private path=\"site\"><test-directory/></s3-put-private></s3>");
        assertEquals("first", read("site/a.txt"));
        assertEquals("<p>second</p>", read("site/b.html"));
        assertEquals("text/html", client.getObjectMetadata("bucket", "site/b.html").getContentType());
    }

    @Test
    void keysFromAttributesContextOrKeyMap() throws Exception {
        // Template for the put with %s as the content, so each step stores a different text under
        // the same key and the read shows which keys were used.
        String put = "<s3-put-private path=\"k.txt\" content=\"%s\"/></s3>";
        Map<String, Object> wrong = new HashMap<>(Map.of("s3AccessKey", "wrong", "s3SecretKey", "wrong", "s3EndpointUrl", endpoint));
        // Wrong context keys but correct tag attributes: the put succeeds, so attributes take
        // precedence over context variables.
        run("<s3 bucket=\"bucket\" access-key=\"" + ID + "\" secret-key=\"" + SECRET + "\">" + put.formatted("attributes"), wrong);
        assertEquals("attributes", read("k.txt"));
        run("<s3 bucket=\"bucket\">" + put.formatted("context"));
        assertEquals("context", read("k.txt"));
        // The key map entry named by s3-keys-type carries its own endpoint, so with the context
        // endpoint removed the run can only reach the proxy through that entry.
        wrong.put("s3KeyMap", Map.of("local", keys(ID, SECRET)));
        wrong.remove("s3EndpointUrl");
        run("<s3 bucket=\"bucket\" s3-keys-type=\"local\">" + put.formatted("map"), wrong);
        assertEquals("map", read("k.txt"));

        RuntimeException e = assertThrows(RuntimeException.class,
                () -> run("<s3 bucket=\"bucket\">" + put.formatted("x"), Map.of()));
        assertEquals("S3 Access Key is not defined", e.getMessage());
    }

    @Test
    void refusesEmptyPathSegmentPutOutsideS3AndMissingContent() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> run("<s3 bucket=\"bucket\"><s3-put-private path=\"a//b\" content=\"x\"/></s3>"));
        // The empty segment between the two slashes is rejected; the message is on the cause, not
        // the outer exception.
        assertTrue(e.getCause().getMessage().startsWith("Empty directory or file name is not allowed: 'a//b'"));
        e = assertThrows(RuntimeException.class, () -> run("<s3-put-public path=\"a\" content=\"x\"/>"));
        // A put tag outside an s3 element fails with a message naming the tag.
        assertTrue(e.getMessage().contains("s3-put-public"));
        e = assertThrows(RuntimeException.class, () -> run("<s3 bucket=\"bucket\"><s3-put-private path=\"a\"/></s3>"));
        // Neither a content attribute nor a body gives the content error.
        assertEquals("Content is not provided", e.getMessage());
    }
}
