/*
 * Calls each internal-API client once from the command line. The two arguments go into a fresh
 * ScraperContext, connection properties are built from that context, and every client comes from
 * the one CachedWebServiceFactory with those same properties. The example then creates an event
 * for a sample run and submission, resolves crowds and messages their workers, and creates a data
 * store. It inserts, updates and selects rows, shows how a refused query surfaces, reads a
 * recorder script and sends one plug-in execution record for the run, printing each result to
 * standard output.
 */
package com.zallero.crowdcontrol.examples;

import ch.qos.logback.classic.Level;

import com.dorsadex.service.CachedWebServiceFactory;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webharvest.exception.PluginException;
import org.webharvest.runtime.ScraperContext;

/**
 * Example: calls each client of the platform's internal API once, as a bot would reach them, and prints the answers.
 * Arguments: the internal application host (e.g. {@code http://127.0.0.1:8090}) and its context path (e.g.
 * {@code /crowdcontrol}).
 */
public class InternalApiExample {

    /**
     * Needs at least two arguments; with fewer, reading args[0] or args[1] throws
     * ArrayIndexOutOfBoundsException before any call is made.
     */
    public static void main(String[] args) {
        ScraperContext context = new ScraperContext();
        context.setVar("internalApplicationHost", args[0]);
        context.setVar("internalApplicationContextPath", args[1]);
        // The properties are built from the context, so both variables must be set before this
        // call.
        WebServiceConnectionProperties properties = WebHarvestUtil.createBaseConnectionProperties(context);
        CachedWebServiceFactory factory = CachedWebServiceFactory.getInstance();

        // Sample run with id 1 and uuid "example-run"; the same uuid is reused for the plug-in
        // execution log at the end.
        RunDto run = new RunDto();
        run.setRunId(1L);
        run.setUuid("example-run");
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(2L);
        // The task item wraps the submission, whose hit id is 2, and the run; its third argument
        // is left null.
        System.out.println("event created: " + factory.getOrCreateEventService(properties)
                .createEvent(new WebHarvestTaskItem(submission, run, null), "Example message", "Example details", Level.INFO));

        MessageService messages = factory.getOrCreateMessageService(properties);
        // The resolved worker list is the recipient list for sendMessage, so the message reaches
        // exactly the workers printed on the next line.
        List<String> workers = messages.resolveCrowdsRecipients(List.of("translators", "reviewers"));
        System.out.println("crowd workers: " + workers);
        System.out.println("message sent to: " + messages.sendMessage(workers, "Hello", "A new task is waiting."));

        DataStoreServiceClient dataStores = factory.getOrCreateDataStoreClient(properties);
        // A LinkedHashMap keeps the column order as inserted: title, then score.
        Map<String, DataStoreColumnType> columns = new LinkedHashMap<>();
        columns.put("title", DataStoreColumnType.TEXT);
        columns.put("score", DataStoreColumnType.DECIMAL);
        System.out.println("data store created or updated: " + dataStores.createOrUpdate("example_pages", columns));
        // Column names and values are parallel arrays, so "Home" goes to title and "4.5" to score;
        // values are passed as text even for the decimal column.
        Long id = dataStores.insertRow("example_pages", new String[] {"title", "score"}, new String[] {"Home", "4.5"});
        System.out.println("inserted row id: " + id);
        // Uses the id returned by insertRow, so the update targets the row just inserted, raising
        // its score from 4.5 to 5.5 if it succeeds.
        System.out.println("query executed: "
                + dataStores.executeQuery("update example_pages set score = score + 1 where id = " + id));
        for (DbRowDTO row : dataStores.executeSelectQuery(5, "select * from example_pages order by id")) {
            // Column names and values come as two lists that line up by index.
            System.out.println("selected row: " + row.getColumnNames() + " = " + row.getValues());
        }
        // Only PluginException is caught here, so its message is printed and the example goes on;
        // any other exception ends main.
        try {
            dataStores.executeQuery("select * from missing_table");
        } catch (PluginException e) {
            System.out.println("invalid query refused: " + e.getMessage());
        }

        RecorderScriptDTO script = factory.getOrCreateRecorderScriptsServiceClient(properties)
                .getRecorderScript("7d3c1f0e-5b2a-4c1e-9f6d-2a8b3c4d5e6f");
        System.out.println("recorder script of " + script.getMachineConfigName() + ": " + script.getRecorderScript());

        BotPluginsExecutionLogDTO log = new BotPluginsExecutionLogDTO();
        log.setRunUuid(run.getUuid());
        PluginExecutionData execution = new PluginExecutionData("s3-put-private", 3L, 0);
        execution.addInvocation();
        execution.addTotalExecutionTime(120);
        execution.setSuccessful(true);
        // getPluginsExecutionData returns the log's own list, so adding to it puts the record into
        // the log that is sent next.
        log.getPluginsExecutionData().add(execution);
        factory.getOrCreatePluginRecordingServiceClient(properties).sendPluginExecutionData(log);
        System.out.println("plug-in execution log sent for run " + log.getRunUuid());
    }
}
