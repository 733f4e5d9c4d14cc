/*
 * Result of one language detection: the detected Language or an error text, with nothing stopping
 * both being set. toString prints both fields, showing null for any that is unset.
 */
package com.zallero.crowdcontrol.webharvest.plugin.langextractor;

import com.zallero.crowdcontrol.webharvest.extractor.language.Language;

public class LanguageResultItem {

	private Language language;
	private String error;

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "LanguageResultItem [language=" + language + ", error=" + error + "]";
	}
}
