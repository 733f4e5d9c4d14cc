/*
 * Covers WebHarvestUtil helpers that read settings from scraper context variables, build the REST
 * base path and Basic authorization header, turn WebHarvest variables into plain Java objects and
 * read the proxy settings of a scraper's HttpClient.
 */
package com.zallero.crowdcontrol.webharvest.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.utils.security.Credentials;
import com.zallero.crowdcontrol.webharvest.executor.BotExecutor;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.junit.jupiter.api.Test;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.plugins.DbRowVariable;
import org.webharvest.runtime.variables.EmptyVariable;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.NodeVariable;

class WebHarvestUtilTest {

    @Test
    void readsPropertiesBasePathAndCredentials() {
        ScraperContext context = new ScraperContext();
        context.setVar("internalApplicationHost", "http://127.0.0.1:8080");
        context.setVar("internalApplicationContextPath", "NOT_DEFINED");
        context.setVar("dorsadexAccessKey", " ");
        // The marker NOT_DEFINED and a blank value both read as null, while a real host is
        // returned unchanged.
        assertEquals("http://127.0.0.1:8080", WebHarvestUtil.getInternalApplicationHost(context));
        assertNull(WebHarvestUtil.getInternalApplicationContextPath(context));
        assertNull(WebHarvestUtil.getDorsadexAccessKey(context));

        // Both parts of the base path are required and checked in order, host first, each failure
        // naming the missing variable.
        assertEquals("'applicationHost' variable is not defined",
                assertThrows(RuntimeException.class, () -> WebHarvestUtil.getRestBasePath(context)).getMessage());
        context.setVar("applicationHost", "https://app.example.org");
        assertEquals("'applicationContextPath' variable is not defined",
                assertThrows(RuntimeException.class, () -> WebHarvestUtil.getRestBasePath(context)).getMessage());
        context.setVar("applicationContextPath", "/api");
        // The path is host and context path joined with no separator added.
        assertEquals("https://app.example.org/api", WebHarvestUtil.getRestBasePath(context));

        // Without userInternalCredentials no header can be built.
        assertThrows(RuntimeException.class, () -> WebHarvestUtil.getHeaderWithAuthorization(context));
        context.setVar("userInternalCredentials", new Credentials("bot", "s3cret"));
        String header = WebHarvestUtil.getHeaderWithAuthorization(context).getFirst("Authorization");
        // The header value is Basic followed by the Base64 of login, colon and password.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("bot:s3cret".getBytes()), header);
    }

    @Test
    void convertsVariablesToPlainObjects() {
        // A list of plain values stays a list, a list holding one NodeVariable gives that node's
        // value, an EmptyVariable gives an empty string and a database row gives a map of column
        // name to value.
        assertEquals(List.of("a", 2), WebHarvestUtil.variableConvertToObject(new ListVariable(List.of("a", 2))));
        assertEquals("a", WebHarvestUtil.variableConvertToObject(new ListVariable(List.of(new NodeVariable("a")))));
        assertEquals(7, WebHarvestUtil.variableConvertToObject(new NodeVariable(7)));
        assertEquals("", WebHarvestUtil.variableConvertToObject(EmptyVariable.INSTANCE));
        DbRowVariable row = new DbRowVariable(new String[] {"id", "name"}, new Object[] {1, "Ann"});
        assertEquals(Map.of("id", 1, "name", "Ann"), WebHarvestUtil.variableConvertToObject(row));
    }

    @Test
    void proxyInfoComesFromScraperHttpClient() {
        new BotExecutor();
        Scraper scraper = WebHarvestUtil.createScraperFromContent("<config/>");
        // A fresh scraper has no proxy configured, so no ProxyInfo is returned.
        assertNull(WebHarvestUtil.getProxyInfo(scraper));
        HttpClient client = scraper.getHttpClientManager().getHttpClient();
        client.getHostConfiguration().setProxy("proxy.local", 3128);
        ProxyInfo info = WebHarvestUtil.getProxyInfo(scraper);
        // With a host and port but no credentials, login and password come back as empty strings.
        assertEquals(List.of("proxy.local", 3128, "", ""),
                List.of(info.getHost(), info.getPort(), info.getLogin(), info.getPassword()));
        // Credentials set for any scope are picked up on the next call.
        client.getState().setProxyCredentials(AuthScope.ANY, new UsernamePasswordCredentials("pu", "pp"));
        info = WebHarvestUtil.getProxyInfo(scraper);
        assertEquals(List.of("pu", "pp"), List.of(info.getLogin(), info.getPassword()));
    }
}
