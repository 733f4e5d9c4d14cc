/*
 * Downloads the resource at the required "url" attribute, extracts its text with Tika and detects
 * its language, returning the result to Web-Harvest as a one-element list variable. executePlugin
 * hands the URL to extractLanguageWithRetries, which calls extractLanguage up to five times and
 * stops at the first attempt that does not throw. A success carries the detected Language and the
 * error text "No errors occur". If every attempt fails, the item carries the failure message both
 * as its error and inside a Language built with 0d.
 */
package com.zallero.crowdcontrol.webharvest.plugin.langextractor;

import com.zallero.crowdcontrol.webharvest.connection.WebHarvestHttpConnector;
import com.zallero.crowdcontrol.webharvest.extractor.language.Language;
import com.zallero.crowdcontrol.webharvest.extractor.language.LanguageExtractor;
import com.dorsadex.utils.text.TikaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.WebHarvestPlugin;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.Variable;

public class LanguageExtractorPlugin extends WebHarvestPlugin {
	private static final Logger logger = LoggerFactory.getLogger(LanguageExtractorPlugin.class);

	/**
	 * Total number of attempts, not extra retries after the first: the loop runs with retryCount 0
	 * to 4, so a URL that always fails is fetched five times.
	 */
	private static final int RETRY_MAX_COUNT = 5;
	private static final String URL = "url";

	@Override
	public String getName() {
		return "language-extractor";
	}

	@Override
	public Variable executePlugin(Scraper scraper, ScraperContext scraperContext) {
		logger.debug("language-extractor plugin started...");

		String url = evaluateAttribute(URL, scraper);

		LanguageResultItem languageResultItem = extractLanguageWithRetries(url, scraper);

		// The list always holds exactly one item, whether extraction succeeded or fell back to the
		// error item.
		List<LanguageResultItem> list = new ArrayList<>();
		list.add(languageResultItem);
		return new ListVariable(list);
	}

	private LanguageResultItem extractLanguageWithRetries(String url, Scraper scraper) {
		int retryCount = 0;
		// Any Exception, including a failed download or failed detection, ends only the current
		// attempt, and the next attempt starts at once with no delay.
		while (retryCount < RETRY_MAX_COUNT) {
			try {
				Language language = extractLanguage(url, scraper);
				LanguageResultItem resultItem = new LanguageResultItem();
				resultItem.setLanguage(language);
				resultItem.setError("No errors occur");
				return resultItem;
			} catch (Exception e) {
				// retryCount + 1 numbers attempts from 1 in the log, so the fifth failure logs "at
				// 5 time".
				logger.warn("Got exception while trying to execute language-extractor web harvest element"
						+ " (at " + (retryCount+1) + " time): "+e.getLocalizedMessage(), e);
			}
			retryCount++;
		}
		String error = "Fail to extract language from " + url + " after " + RETRY_MAX_COUNT + " times repeat."
				+ " See logs for details";
		logger.error(error);
		// No exception escapes this method, so the scraper always receives a result item and must
		// inspect its error text to tell failure from success.
		return constructErrorResultItem(error);
	}

	private LanguageResultItem constructErrorResultItem(String errorMessage) {
		LanguageResultItem resultItem = new LanguageResultItem();
		// The error message is also placed in the Language together with 0d, so code that reads
		// only the language still gets the failure text.
		Language language = new Language(errorMessage, 0d);
		resultItem.setError(errorMessage);
		resultItem.setLanguage(language);
		return resultItem;
	}

	private Language extractLanguage(String url, Scraper scraper) throws Exception {
		WebHarvestHttpConnector connector = new WebHarvestHttpConnector();
		InputStream inputStream = null;
		String text;
		// Each attempt opens a new connection and stream, and the finally block closes the stream
		// even when text extraction throws.
		try {
			inputStream = connector.getInputStream(url);
			text = TikaUtils.extractText(inputStream);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignore) {
				}
			}
		}
		// Detection runs only after the stream is closed, and an exception thrown here also goes
		// back to the retry loop.
		return LanguageExtractor.getInstance().extract(text, scraper);
	}

	@Override
	public String[] getValidAttributes() {
		return new String[] {URL};
	}

	@Override
	public String[] getRequiredAttributes() {
		// "url" is the only attribute declared, both as valid and as required.
		return new String[] {URL};
	}
}
