/*
 * Tests the clients handed out by the CachedWebServiceFactory singleton against a local
 * InternalApiServer, reading back what the server recorded. One server starts before all tests on
 * a free port and stops after them. Every test reuses the same connection properties, built from
 * scraper context variables. Covers events, messages, data-store operations, recorder scripts,
 * plugin execution logs, and the caching of clients and rest templates by properties.
 */
package com.dorsadex.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.zallero.crowdcontrol.internalapi.InternalApiServer;
import com.zallero.crowdcontrol.webharvest.BotPluginsExecutionLogDTO;
import com.zallero.crowdcontrol.webharvest.PluginExecutionData;
import com.zallero.crowdcontrol.webharvest.RunDto;
import com.zallero.crowdcontrol.webharvest.SubmissionDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DbRowDTO;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;
import com.zallero.crowdcontrol.webharvest.plugin.message.service.MessageService;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RecorderScriptDTO;
import com.zallero.crowdcontrol.webharvest.web.impl.DataStoreServiceClient;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.webharvest.exception.PluginException;
import org.webharvest.runtime.ScraperContext;

class CachedWebServiceFactoryTest {

    /**
     * A shared singleton, so clients cached by one test are handed to the later ones.
     */
    private static final CachedWebServiceFactory FACTORY = CachedWebServiceFactory.getInstance();

    private static InternalApiServer server;
    private static WebServiceConnectionProperties props;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server take a free port, read back through getPort; its data comes from
        // the server's default data file.
        server = new InternalApiServer(0, "/crowdcontrol", Path.of(InternalApiServer.DEFAULT_DATA_FILE));
        props = props("http://127.0.0.1:" + server.getPort());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds connection properties from a host and the fixed context path, set as scraper context
     * variables.
     */
    private static WebServiceConnectionProperties props(String host) {
        ScraperContext context = new ScraperContext();
        context.setVar("internalApplicationHost", host);
        context.setVar("internalApplicationContextPath", "/crowdcontrol");
        return WebHarvestUtil.createBaseConnectionProperties(context);
    }

    @Test
    void createEventCutsDescriptionAndTakesIdsFromItem() {
        RunDto run = new RunDto();
        run.setRunId(7L);
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(42L);

        // A 1500-character description, with the item's submission and run supplying the ids; the
        // item's third constructor argument is null.
        assertTrue(FACTORY.getOrCreateEventService(props).createEvent(new WebHarvestTaskItem(submission, run, null),
                "x".repeat(1500), "full text", Level.WARN));

        // The newest event is the last one the server recorded.
        JsonNode event = server.getEvents().get(server.getEvents().size() - 1);
        JsonNode tracking = event.get("eventTrackingDto");
        // The description is cut to 1000 characters: 997 kept plus three dots, while the full text
        // is passed through untouched.
        assertEquals("x".repeat(997) + "...", tracking.get("description").asText());
        assertEquals("full text", tracking.get("fullDescription").asText());
        assertEquals(42L, tracking.get("hitId").asLong());
        assertEquals("WARN", tracking.get("levelType").asText());
        // The run id travels in the run event object rather than in the tracking part.
        assertEquals(7L, event.get("runEventObjectDto").get("id").asLong());
    }

    @Test
    void sendMessageAndResolveCrowdsGiveServerRecipients() {
        MessageService service = FACTORY.getOrCreateMessageService(props);

        // The expected recipients are those the server's data holds for the two crowds, in the
        // order shown.
        assertEquals(List.of("worker-1", "worker-2", "worker-3"),
                service.resolveCrowdsRecipients(List.of("translators", "reviewers")));
        // Both given recipients come back from sendMessage, and the server records the subject and
        // text of the newest message.
        assertEquals(List.of("worker-1", "worker-3"), service.sendMessage(List.of("worker-1", "worker-3"), "Hi", "Text"));
        JsonNode message = server.getMessages().get(server.getMessages().size() - 1);
        assertEquals("Hi", message.get("subject").asText());
        assertEquals("Text", message.get("message").asText());
    }

    @Test
    void dataStoreCreatesInsertsSelectsAndExecutes() {
        DataStoreServiceClient client = FACTORY.getOrCreateDataStoreClient(props);
        Map<String, DataStoreColumnType> columns = new LinkedHashMap<>();
        columns.put("name", DataStoreColumnType.TEXT);
        columns.put("age", DataStoreColumnType.INTEGER);
        // Columns are created in map order, which the LinkedHashMap keeps.
        assertTrue(client.createOrUpdate("people", columns));

        Long ann = client.insertRow("people", new String[] {"name", "age"}, new String[] {"Ann", "30"});
        Long bob = client.insertRow("people", new String[] {"name", "age"}, new String[] {"Bob", "41"});
        // Row ids are consecutive, so the second insert returns the first id plus one.
        assertEquals(ann + 1, bob);

        // Raises Bob's age from 41 to 42, which the select below checks.
        assertTrue(client.executeQuery("update people set age = age + 1 where id = " + bob));
        // The first argument caps the rows: one row, the newest by id, which is Bob.
        List<DbRowDTO> rows = client.executeSelectQuery(1, "select name, age from people order by id desc");
        assertEquals(1, rows.size());
        // Column names come back upper-cased, as the database reports unquoted identifiers.
        assertEquals(List.of("NAME", "AGE"), rows.get(0).getColumnNames());
        assertEquals(List.of("Bob", "42"), rows.get(0).getValues());
        // A cap of 10, above the two rows, returns both.
        assertEquals(2, client.executeSelectQuery(10, "select * from people").size());

        // A database error surfaces as PluginException, and its message contains the database's
        // own text.
        PluginException e = assertThrows(PluginException.class, () -> client.executeQuery("delete from nope"));
        assertTrue(e.getMessage().contains("Table \"NOPE\" not found"), e.getMessage());
    }

    @Test
    void getRecorderScriptReturnsStoredScript() {
        // The id must match a script in the server's data file.
        RecorderScriptDTO script = FACTORY.getOrCreateRecorderScriptsServiceClient(props)
                .getRecorderScript("7d3c1f0e-5b2a-4c1e-9f6d-2a8b3c4d5e6f");

        assertEquals("Example machine", script.getMachineConfigName());
        assertEquals("<config><var-def name=\"greeting\">hello</var-def></config>", script.getRecorderScript());
    }

    @Test
    void sendPluginExecutionDataIsKept() {
        BotPluginsExecutionLogDTO log = new BotPluginsExecutionLogDTO();
        log.setRunUuid("run-1");
        // One entry for plugin s3 with the values 5 and 0.
        log.getPluginsExecutionData().add(new PluginExecutionData("s3", 5L, 0));

        FACTORY.getOrCreatePluginRecordingServiceClient(props).sendPluginExecutionData(log);

        JsonNode kept = server.getExecutionLogs().get(server.getExecutionLogs().size() - 1);
        assertEquals("run-1", kept.get("runUuid").asText());
        assertEquals("s3", kept.get("pluginsExecutionData").get(0).get("pluginName").asText());
    }

    @Test
    void factoriesHandOutOneClientAndTemplatePerProperties() {
        // same has the same host as props; other uses a different host string for the same server.
        WebServiceConnectionProperties same = props("http://127.0.0.1:" + server.getPort());
        WebServiceConnectionProperties other = props("http://localhost:" + server.getPort());
        CachedRestTemplatesFactory templates = CachedRestTemplatesFactory.getInstance();

        // Equal properties give the same cached instance. A different host string gives a new one,
        // even though it reaches the same server.
        assertSame(FACTORY.getOrCreateDataStoreClient(props), FACTORY.getOrCreateDataStoreClient(same));
        assertSame(templates.getRestTemplate(props), templates.getRestTemplate(same));
        assertNotSame(FACTORY.getOrCreateDataStoreClient(props), FACTORY.getOrCreateDataStoreClient(other));
        assertNotSame(templates.getRestTemplate(props), templates.getRestTemplate(other));
    }
}
