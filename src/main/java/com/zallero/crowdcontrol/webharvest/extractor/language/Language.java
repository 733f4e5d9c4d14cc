package com.zallero.crowdcontrol.webharvest.extractor.language;

/**
 * A detected language and its probability.
 */
public class Language extends com.cybozu.labs.langdetect.Language {

	public Language(String lang, double prob) {
		super(lang, prob);
	}
}
