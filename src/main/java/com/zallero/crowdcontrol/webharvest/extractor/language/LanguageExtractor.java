/*
 * Lazily created singleton. Its constructor reads every file under profiles/ in the jar found
 * through DetectorFactory's class loader and loads them into DetectorFactory's global state, so
 * this happens once per JVM. extract builds a fresh Detector for each text and returns the most
 * probable language as this package's Language; load and detection failures are rethrown as
 * DataExtractionException.
 */
package com.zallero.crowdcontrol.webharvest.extractor.language;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;
import com.zallero.crowdcontrol.webharvest.extractor.DataExtractor;
import com.zallero.crowdcontrol.webharvest.extractor.exception.DataExtractionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.IOUtils;
import org.webharvest.runtime.Scraper;

/**
 * Detects the language of a text with langdetect, whose profiles are loaded once from its jar.
 */
public class LanguageExtractor implements DataExtractor<Language, String> {

	private static final String PROFILES = "profiles/";

	private static LanguageExtractor instance;

	private LanguageExtractor() {
		try {
			// Requires profiles/ to be packed in a jar on the class path: a missing resource gives
			// a NullPointerException and a plain directory a ClassCastException, neither of which
			// is caught below.
			JarURLConnection connection = (JarURLConnection) DetectorFactory.class.getClassLoader().getResource(PROFILES).openConnection();
			// With caches off, getJarFile returns a JarFile this code owns, so closing it below
			// does not close a shared cached instance.
			connection.setUseCaches(false);
			List<String> profiles = new ArrayList<>();
			try (JarFile jar = connection.getJarFile()) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					// Only file entries under profiles/ are read; directory entries are skipped.
					if (entry.getName().startsWith(PROFILES) && !entry.isDirectory()) {
						try (InputStream profile = jar.getInputStream(entry)) {
							profiles.add(IOUtils.toString(profile, StandardCharsets.UTF_8));
						}
					}
				}
			}
			// Loading again in the same JVM throws LangDetectException for duplicate languages, so
			// only getInstance should construct this class.
			DetectorFactory.loadProfile(profiles);
		} catch (IOException | LangDetectException e) {
			throw new DataExtractionException("Could not load language profiles", e);
		}
	}

	/**
	 * Synchronized, so concurrent first calls build a single instance; a failed construction
	 * throws and leaves instance null.
	 */
	public static synchronized LanguageExtractor getInstance() {
		if (instance == null) {
			instance = new LanguageExtractor();
		}
		return instance;
	}

	@Override
	public Language extract(String text, Scraper scraper) {
		// The scraper is not used.
		return extract(text);
	}

	@Override
	public Language extract(String text) {
		try {
			// A new Detector per call keeps detection state from carrying over between texts.
			Detector detector = DetectorFactory.create();
			detector.append(text);
			// The list is ordered most probable first, so index 0 is the best guess. An empty list
			// throws IndexOutOfBoundsException, which the RuntimeException branch turns into
			// DataExtractionException.
			com.cybozu.labs.langdetect.Language best = detector.getProbabilities().get(0);
			return new Language(best.lang, best.prob);
		} catch (LangDetectException | RuntimeException e) {
			throw new DataExtractionException("Could not detect the language of a text", e);
		}
	}
}
