/*
 * Fetches a web page with an HTTP GET and returns all of its text through the boilerpipe
 * keep-everything extractor, using one shared instance.
 */
package com.zallero.crowdcontrol.webharvest.extractor.text;

import com.zallero.crowdcontrol.webharvest.connection.WebHarvestHttpConnector;
import com.zallero.crowdcontrol.webharvest.extractor.DataExtractor;
import com.zallero.crowdcontrol.webharvest.extractor.exception.DataExtractionException;

import de.l3s.boilerpipe.extractors.KeepEverythingExtractor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webharvest.runtime.Scraper;

@Deprecated
public class SiteTextExtractor implements DataExtractor<String, String> {
	
	private static final Logger logger = LoggerFactory.getLogger(SiteTextExtractor.class);

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way to obtain it.
	 */
	private static SiteTextExtractor instance = new SiteTextExtractor();

	private SiteTextExtractor() {
		
	}

	public static SiteTextExtractor getInstance() {
		return instance;
	}
	
	@Override
	public synchronized String extract(String siteUrl, Scraper scraper) {
		try {
			WebHarvestHttpConnector connector = new WebHarvestHttpConnector();
			return KeepEverythingExtractor.INSTANCE.getText(connector.performGetHttpRequest(scraper, siteUrl).getContent());
		} catch (Exception e) {
			logger.error("Could not extract text from a website", e);
			throw new DataExtractionException("Could not extract text from a website", e);
		}
	}
	
	@Override
	public synchronized String extract(String siteUrl) {
		try {
			WebHarvestHttpConnector connector = new WebHarvestHttpConnector();
			// Works like the scraper variant, but passes null as the scraper to the connector.
			return KeepEverythingExtractor.INSTANCE.getText(connector.performGetHttpRequest(null, siteUrl).getContent());
		} catch (Exception e) {
			logger.error("Could not extract text from a website", e);
			throw new DataExtractionException("Could not extract text from a website", e);
		}
	}
}
