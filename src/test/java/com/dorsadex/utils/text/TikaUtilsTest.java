/*
 * Extracts text from the English test page with TikaUtils, once with defaults and once through
 * HtmlParser with a Boilerpipe article extractor.
 */
package com.dorsadex.utils.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallero.crowdcontrol.webharvest.TestPages;

import de.l3s.boilerpipe.extractors.ArticleExtractor;

import java.nio.charset.StandardCharsets;

import org.apache.tika.parser.html.BoilerpipeContentHandler;
import org.apache.tika.parser.html.HtmlParser;
import org.junit.jupiter.api.Test;

class TikaUtilsTest {

    private static final byte[] HTML = TestPages.EN.getBytes(StandardCharsets.UTF_8);
    private static final String SENTENCE = "They bought fresh bread, apples and cheese";

    @Test
    void extractsPlainText() throws Exception {
        // Null parser, handler and extractor give the plain text of the whole page, navigation
        // included, with tags removed.
        String text = TikaUtils.extractText(HTML, null, null, null);
        assertTrue(text.contains(SENTENCE) && text.contains("Contact"), text);
        assertFalse(text.contains("<p>"), text);
    }

    @Test
    void boilerpipeKeepsArticleOnly() throws Exception {
        // The article extractor drops the navigation bar, so Contact disappears while the article
        // sentence stays.
        String text = TikaUtils.extractText(HTML, HtmlParser.class, BoilerpipeContentHandler.class, ArticleExtractor.class);
        assertTrue(text.contains(SENTENCE), text);
        assertFalse(text.contains("Contact"), text);
    }
}
