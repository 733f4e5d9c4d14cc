/*
 * Runs the language-extractor tag through a real BotExecutor against pages served by TestPages and
 * checks the detected language, its probability and the error text, both for reachable pages and
 * for a server that is already closed.
 */
package com.zallero.crowdcontrol.webharvest.plugin.langextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallero.crowdcontrol.webharvest.TestPages;
import com.zallero.crowdcontrol.webharvest.executor.BotExecutor;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.Variable;

class LanguageExtractorPluginTest {

    private final BotExecutor executor = new BotExecutor();

    /**
     * Builds a one-tag config whose url comes from the "page" variable, runs it and unwraps the
     * single LanguageResultItem from the list stored in "lang".
     */
    private LanguageResultItem run(String url) {
        List<?> items = ((ListVariable) executor.execute(WebHarvestUtil.createScraperFromContent(
                "<config><var-def name=\"lang\"><language-extractor url=\"${page}\"/></var-def></config>"),
                Map.of("page", url)).getVar("lang")).toList();
        assertEquals(1, items.size());
        return (LanguageResultItem) ((Variable) items.get(0)).getWrappedObject();
    }

    @Test
    void detectsLanguageOfServedPages() throws Exception {
        try (TestPages pages = new TestPages()) {
            for (String lang : new String[] {"en", "de"}) {
                LanguageResultItem item = run(pages.url(lang));
                assertEquals(lang, item.getLanguage().lang);
                assertTrue(item.getLanguage().prob > 0.5);
                assertEquals("No errors occur", item.getError());
            }
        }
    }

    @Test
    void unreachablePageGivesErrorItem() throws Exception {
        String url;
        // TestPages is closed before the run, so the URL points at a server that no longer answers
        // and the plugin gives up with an error item of probability 0.
        try (TestPages pages = new TestPages()) {
            url = pages.url("en");
        }
        LanguageResultItem item = run(url);
        assertEquals("Fail to extract language from " + url + " after 5 times repeat. See logs for details", item.getError());
        assertEquals(0d, item.getLanguage().prob);
    }
}
