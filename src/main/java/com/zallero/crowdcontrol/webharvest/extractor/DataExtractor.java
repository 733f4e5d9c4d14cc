/*
 * Turns an input into a result, optionally through a given scraper.
 */
package com.zallero.crowdcontrol.webharvest.extractor;

import org.webharvest.runtime.Scraper;

public interface DataExtractor<Result, Input> {
	
	public Result extract(Input inp, Scraper scraper);
	
	public Result extract(Input inp);

}
