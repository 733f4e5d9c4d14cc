/*
 * Checks that SiteTextExtractor returns the served German page as text without markup, and that
 * Page.valueOf on the same URL gives that text and the language de.
 */
package com.zallero.crowdcontrol.webharvest.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallero.crowdcontrol.webharvest.TestPages;
import com.zallero.crowdcontrol.webharvest.extractor.text.SiteTextExtractor;

import org.junit.jupiter.api.Test;

class PageTest {

    @Test
    void pageGivesTextWithoutMarkupAndLanguage() throws Exception {
        try (TestPages pages = new TestPages()) {
            String text = SiteTextExtractor.getInstance().extract(pages.url("de"));
            assertTrue(text.contains("Sie kauften frisches Brot, Äpfel und Käse"), text);
            assertFalse(text.contains("<"), text);

            Page page = Page.valueOf(pages.url("de"));
            // The page text must match the extractor output exactly.
            assertEquals(text, page.getText());
            assertEquals("de", page.getLanguage().lang);
        }
    }
}
