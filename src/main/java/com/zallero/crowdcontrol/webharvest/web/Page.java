/*
 * Wraps one URL and lazily derives its text and detected language through the singleton
 * extractors, caching each result on the instance. getLanguage calls getText first, so text
 * extraction always comes before language detection. The static factories build pages from one
 * URL, from varargs or from a collection.
 */
package com.zallero.crowdcontrol.webharvest.web;

import com.cybozu.labs.langdetect.Language;
import com.zallero.crowdcontrol.webharvest.extractor.exception.DataExtractionException;
import com.zallero.crowdcontrol.webharvest.extractor.language.LanguageExtractor;
import com.zallero.crowdcontrol.webharvest.extractor.text.SiteTextExtractor;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Page
{
    private static final Logger logger = LoggerFactory.getLogger(Page.class);

    private String url;
    private String text = null;
    private Language language = null;

    private Page(String url)
    {
        this.url = url;
    }

    public String getText()
    {
        // A failed extraction is logged and leaves text null, so the next call tries again instead
        // of caching the failure.
        if (text == null)
        {
            try
            {
                text = SiteTextExtractor.getInstance().extract(url, null);
            }
            catch (DataExtractionException e)
            {
                logger.error("Can not extract page text", e);
            }
        }
        return text;
    }

    public Language getLanguage()
    {
        // Same rule as getText: a failed detection leaves language null, and detection is tried
        // again on the next call.
        if (language == null)
        {
            try
            {
                language = LanguageExtractor.getInstance().extract(getText(), null);
            }
            catch (DataExtractionException e)
            {
                logger.error("Can not determine page language", e);
            }
        }
        return language;
    }

    public String getUrl()
    {
        return url;
    }

    public static Page valueOf(String url)
    {
        return new Page(url);
    }

    public static Collection<Page> valueOf(String ... urls)
    {
        return valueOf(Arrays.asList(urls));
    }

    public static Collection<Page> valueOf(Collection<String> urls)
    {
        // Page does not override equals or hashCode, so the set compares by identity: duplicate
        // URLs give separate Page objects, and iteration order need not match the input.
        Set<Page> result = new HashSet<>();

        for (String url : urls)
        {
            result.add(Page.valueOf(url));
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Prints language only if getLanguage has already run; it never triggers extraction, so it
        // shows null before that.
        return "Page{" +
                "url='" + url + '\'' +
                ", language=" + language +
                '}';
    }
}
