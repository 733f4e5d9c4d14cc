/*
 * Runs scrapers through BotExecutor. It checks that the configuration element becomes
 * task_configuration and that services registered by class are usable in templates by simple name.
 * It also checks that poolable configurations run on the given engine with the given variables,
 * and that data-store transactions are committed and closed by the finish listener when a run
 * ends.
 */
package com.zallero.crowdcontrol.webharvest.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.utils.SiteUtils;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.DataStoreTransactionClosingListener;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DataStoreTransaction;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.scripting.BeanShellScriptEngine;
import org.webharvest.runtime.scripting.ScriptEngineConfiguration;
import org.xml.sax.InputSource;

class BotExecutorTest {

    /**
     * JUnit 5 creates a new test instance, and so a new executor, for each test method by default.
     */
    private final BotExecutor executor = new BotExecutor();

    @Test
    void configurationBodyBecomesTaskConfiguration() {
        ScraperContext context = executor.execute(WebHarvestUtil.createScraperFromContent(
                "<config><configuration>{\"pages\": 3}</configuration></config>"), Map.of());

        // The body text of the configuration element is stored as is under task_configuration.
        assertEquals("{\"pages\": 3}", context.getVar("task_configuration").toString());
    }

    @Test
    void registeredServicesAreUsableBySimpleName() {
        BotTaskServiceRegistry registry = new BotTaskServiceRegistry();
        registry.registerService(SiteUtils.class);
        // extendWithServices builds a separate configuration; the executor's own keeps no classes,
        // as the last assertion checks.
        ScriptEngineConfiguration configuration =
                executor.getScriptEngineConfiguration().extendWithServices(registry).build();

        Scraper scraper = WebHarvestUtil.createScraper(WebHarvestUtil.createPoolableScraperConfiguration(
                new BeanShellScriptEngine(), new InputSource(new StringReader("<config/>")), configuration, Map.of()));
        // The map entry becomes the script variable site.
        executor.execute(scraper, Map.of("site", "https://shop.example.org/item"));

        // SiteUtils is reachable by its simple name only because it was registered.
        assertEquals("shop.example.org", scraper.evaluateTemplate("${SiteUtils.getDomain(site.toString())}"));
        assertTrue(executor.getScriptEngineConfiguration().get().getClasses().isEmpty());
    }

    @Test
    void poolableConfigurationRunsOnGivenEngineWithGivenVariables() {
        BeanShellScriptEngine engine = new BeanShellScriptEngine();
        // List.of() passes no services, and the map holds variables set on the engine.
        Scraper scraper = WebHarvestUtil.createScraper(WebHarvestUtil.createPoolableScraperConfiguration(engine,
                new InputSource(new StringReader("<config><configuration>x</configuration></config>")),
                List.of(), Map.of("who", "world")));

        executor.execute(scraper, Map.of());

        // The scraper runs on the engine it was given, not on a new one.
        assertSame(engine, scraper.getScriptEngine());
        assertEquals("world", engine.eval("who").toString());
        assertEquals("x", scraper.getContext().getVar("task_configuration").toString());
    }

    @Test
    void dataStoreTransactionIsCommittedAndClosedAfterRun() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive until the JVM exits, whichever
        // connections close.
        String url = "jdbc:h2:mem:bot-tx;DB_CLOSE_DELAY=-1";
        try (Connection reader = DriverManager.getConnection(url)) {
            reader.createStatement().execute("CREATE TABLE answers (answer VARCHAR(20))");
            // A second connection with autocommit off keeps the insert invisible to the reader
            // until commit.
            Connection connection = DriverManager.getConnection(url);
            connection.setAutoCommit(false);
            connection.createStatement().execute("INSERT INTO answers VALUES ('yes')");
            Scraper scraper = WebHarvestUtil.createScraperFromContent("<config/>");
            // The listener closes the transaction when execution finishes.
            WebHarvestUtil.addExecutionFinishListener(scraper.getContext(),
                    new DataStoreTransactionClosingListener(new DataStoreTransaction("tx-1", connection)));

            executor.execute(scraper, Map.of());

            // A closed connection plus a visible row show that the commit ran before the close.
            assertTrue(connection.isClosed());
            ResultSet rows = reader.createStatement().executeQuery("SELECT answer FROM answers");
            assertTrue(rows.next());
            assertEquals("yes", rows.getString(1));
        }
    }

    @Test
    void failedCommitIsReportedAndConnectionStillClosed() throws Exception {
        // Without DB_CLOSE_DELAY, this in-memory database lasts only while a connection to it is
        // open.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:bot-tx-failed");
        // The proxy fails commit and forwards every other call, close included, to the real
        // connection.
        Connection failingCommit = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("commit")) {
                        throw new SQLException("database link dropped");
                    }
                    return method.invoke(connection, args);
                });
        Scraper scraper = WebHarvestUtil.createScraperFromContent("<config/>");
        WebHarvestUtil.addExecutionFinishListener(scraper.getContext(),
                new DataStoreTransactionClosingListener(new DataStoreTransaction("tx-2", failingCommit)));

        // The commit failure reaches the caller as IllegalStateException, yet close still runs, so
        // the real connection ends up closed.
        assertThrows(IllegalStateException.class, () -> executor.execute(scraper, Map.of()));
        assertTrue(connection.isClosed());
    }
}
