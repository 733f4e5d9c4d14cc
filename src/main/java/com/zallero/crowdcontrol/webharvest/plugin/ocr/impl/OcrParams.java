/*
 * Holds the OCR API parameter names and the sets that group them by how they are sent. ALL_PARAMS
 * lists every parameter except TASK_ID. BINARY_MULTIPART_PARAMS marks those sent as binary parts,
 * and MULTIPART_FOR_PROCESS_IMAGE marks string parameters that go as multipart when processing an
 * image. PROCESS_IMAGE_ONLY is exactly the union of these two sets.
 */
package com.zallero.crowdcontrol.webharvest.plugin.ocr.impl;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

public class OcrParams {
	private OcrParams() {
	}

	public static final String FILE = "file";
	public static final String CORRECT_SKEW = "correctSkew";
	public static final String EXPORT_FORMAT = "exportFormat";
	/**
	 * Unlike the other names, this one contains a colon.
	 */
	public static final String XML_WRITE_RECOGNITION_VARIANTS = "xml:writeRecognitionVariants";
	public static final String DETECT_LANGUAGE = "detectLanguage";
	public static final String LOW_RESOLUTION_MODE = "lowResolutionMode";
	public static final String PROFILE = "profile";
	public static final String LANGUAGE = "language";
	public static final String ENGINE = "engine";
	public static final String CORRECT_ORIENTATION = "correctOrientation";
	public static final String CUSTOM_REGIONS = "customRegions";
	public static final String SKIP_PREPROCESSING = "skipPreprocessing";
	public static final String USE_ONLY_CUSTOM_REGIONS = "useOnlyCustomRegions";
	public static final String USE_WORDS_FROM_DICTIONARY_ONLY = "useWordsFromDictionaryOnly";
	public static final String DICTIONARY = "dictionary";
	public static final String ALPHABET_EXTENSION = "alphabetExtension";
	public static final String PATTERN = "pattern";
	public static final String ALLOWED_REGION_TYPES = "allowedRegionTypes";
	public static final String CUSTOM_ALPHABET = "customAlphabet";
	public static final String SKIP_TEXT_LAYER_EXTRACTION = "skipTextLayerExtraction";
	public static final String ORIGINAL_TEXT = "originalText";
	public static final String REMOVE_NOISE_MODELS = "removeNoiseModels";
	public static final String REMOVE_GARBAGE_SIZE = "removeGarbageSize";
	public static final String DEBUG = "debug";
	public static final String USE_DEFAULT_PATTERN = "useDefaultPattern";
	public static final String DISCARD_COLOR_IMAGE = "discardColorImage";
	public static final String ENHANCE_LOCAL_CONTRAST = "enhanceLocalContrast";
	public static final String PRIORITY = "priority";
	public static final String TIMEOUT = "timeout";
	/**
	 * Left out of ALL_PARAMS and therefore out of STRING_PARAMS as well.
	 */
	public static final String TASK_ID = "taskId";

	/**
	 * 29 names. ImmutableSet.of keeps this order on iteration and would drop a repeated name.
	 */
	public static final Set<String> ALL_PARAMS = ImmutableSet.of(
			FILE,
			CORRECT_SKEW,
			EXPORT_FORMAT,
			XML_WRITE_RECOGNITION_VARIANTS,
			DETECT_LANGUAGE,
			LOW_RESOLUTION_MODE,
			PROFILE,
			LANGUAGE,
			ENGINE,
			CORRECT_ORIENTATION,
			CUSTOM_REGIONS,
			SKIP_PREPROCESSING,
			USE_ONLY_CUSTOM_REGIONS,
			USE_WORDS_FROM_DICTIONARY_ONLY,
			DICTIONARY,
			ALPHABET_EXTENSION,
			PATTERN,
			ALLOWED_REGION_TYPES,
			CUSTOM_ALPHABET,
			SKIP_TEXT_LAYER_EXTRACTION,
			ORIGINAL_TEXT,
			REMOVE_NOISE_MODELS,
			REMOVE_GARBAGE_SIZE,
			DEBUG,
			USE_DEFAULT_PATTERN,
			DISCARD_COLOR_IMAGE,
			ENHANCE_LOCAL_CONTRAST,
			PRIORITY,
			TIMEOUT
	);

	/**
	 * FILE and PATTERN have no entry in OcrAttributes, so an attribute can never map to them.
	 */
	public static final Set<String> BINARY_MULTIPART_PARAMS = ImmutableSet.of(FILE, PATTERN);
	/**
	 * Both names also stay in STRING_PARAMS, because only the binary set is subtracted from it.
	 */
	public static final Set<String> MULTIPART_FOR_PROCESS_IMAGE = ImmutableSet.of(DICTIONARY, ORIGINAL_TEXT);
	public static final Set<String> PROCESS_IMAGE_ONLY = ImmutableSet.of(FILE, PATTERN, ORIGINAL_TEXT, DICTIONARY);

	/**
	 * Sets.difference returns a live view, and immutableCopy freezes it. Example: 29 names minus
	 * FILE and PATTERN leaves 27, DICTIONARY and ORIGINAL_TEXT among them.
	 */
	public static final Set<String> STRING_PARAMS = Sets.difference(ALL_PARAMS, BINARY_MULTIPART_PARAMS)
			.immutableCopy();
}
