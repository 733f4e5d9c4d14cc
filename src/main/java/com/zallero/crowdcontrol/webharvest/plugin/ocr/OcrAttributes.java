/*
 * Maps the plugin's OCR attribute names to the OCR API parameter names in OcrParams, and lists
 * separately the attributes that only steer the plugin itself. Each API attribute constant is
 * created through toAttr, which records the pair in collectAttrs during static initialization.
 * ATTRS_TO_PARAMS and API_PARAM_ATTRS are built from that map afterwards, so the order of static
 * declarations carries the logic.
 */
package com.zallero.crowdcontrol.webharvest.plugin.ocr;

import com.zallero.crowdcontrol.webharvest.plugin.ocr.impl.OcrParams;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OcrAttributes {

	private OcrAttributes() {
	}

	/**
	 * Must be declared before the toAttr calls below: static fields initialize top to bottom, so
	 * moving it lower would leave it null when toAttr runs. LinkedHashMap keeps the pairs in
	 * declaration order.
	 */
	private static final Map<String, String> collectAttrs = new LinkedHashMap<>();

	/**
	 * Records the pair and returns the attribute name, so each constant both names its attribute
	 * and registers it. A repeated attribute name overwrites the earlier pair.
	 */
	private static synchronized String toAttr(String attrName, String paramName) {
		collectAttrs.put(attrName, paramName);
		return attrName;
	}

	/**
	 * Every new API attribute must be added through toAttr above ATTRS_TO_PARAMS, or the maps
	 * below will not contain it.
	 */
	public static final String CORRECT_SKEW_ATTR = toAttr("correct-skew", OcrParams.CORRECT_SKEW);
	public static final String EXPORT_FORMAT_ATTR = toAttr("export-format", OcrParams.EXPORT_FORMAT);
	public static final String XML_WRITE_RECOGNITION_VARIANTS_ATTR = toAttr("xml-write-recognition-variants", OcrParams.XML_WRITE_RECOGNITION_VARIANTS);
	public static final String DETECT_LANGUAGE_ATTR = toAttr("detect-language", OcrParams.DETECT_LANGUAGE);
	public static final String LOW_RESOLUTION_MODE_ATTR = toAttr("low-resolution-mode", OcrParams.LOW_RESOLUTION_MODE);
	public static final String PROFILE_ATTR = toAttr("profile", OcrParams.PROFILE);
	public static final String LANGUAGE_ATTR = toAttr("language", OcrParams.LANGUAGE);
	public static final String ENGINE_ATTR = toAttr("engine", OcrParams.ENGINE);
	public static final String CORRECT_ORIENTATION_ATTR = toAttr("correct-orientation", OcrParams.CORRECT_ORIENTATION);
	public static final String CUSTOM_REGIONS_ATTR = toAttr("custom-regions", OcrParams.CUSTOM_REGIONS);
	public static final String SKIP_PREPROCESSING_ATTR = toAttr("skip-preprocessing", OcrParams.SKIP_PREPROCESSING);
	public static final String USE_ONLY_CUSTOM_REGIONS_ATTR = toAttr("use-only-custom-regions", OcrParams.USE_ONLY_CUSTOM_REGIONS);
	public static final String USE_WORDS_FROM_DICTIONARY_ONLY_ATTR = toAttr("use-words-from-dictionary-only", OcrParams.USE_WORDS_FROM_DICTIONARY_ONLY);
	public static final String DICTIONARY_ATTR = toAttr("dictionary", OcrParams.DICTIONARY);
	public static final String ALPHABET_EXTENSION_ATTR = toAttr("alphabet-extension", OcrParams.ALPHABET_EXTENSION);
	public static final String ALLOWED_REGION_TYPES_ATTR = toAttr("allowed-region-types", OcrParams.ALLOWED_REGION_TYPES);
	public static final String CUSTOM_ALPHABET_ATTR = toAttr("custom-alphabet", OcrParams.CUSTOM_ALPHABET);
	public static final String SKIP_TEXT_LAYER_EXTRACTION_ATTR = toAttr("skip-text-layer-extraction", OcrParams.SKIP_TEXT_LAYER_EXTRACTION);
	public static final String ORIGINAL_TEXT_ATTR = toAttr("original-text", OcrParams.ORIGINAL_TEXT);
	public static final String REMOVE_NOISE_MODELS_ATTR = toAttr("remove-noise-models", OcrParams.REMOVE_NOISE_MODELS);
	public static final String REMOVE_GARBAGE_SIZE_ATTR = toAttr("remove-garbage-size", OcrParams.REMOVE_GARBAGE_SIZE);
	public static final String DEBUG_ATTR = toAttr("debug", OcrParams.DEBUG);
	public static final String USE_DEFAULT_PATTERN_ATTR = toAttr("use-default-pattern", OcrParams.USE_DEFAULT_PATTERN);
	public static final String DISCARD_COLOR_IMAGE_ATTR = toAttr("discard-color-image", OcrParams.DISCARD_COLOR_IMAGE);
	public static final String ENHANCE_LOCAL_CONTRAST_ATTR = toAttr("enhance-local-contrast", OcrParams.ENHANCE_LOCAL_CONTRAST);
	public static final String PRIORITY_ATTR = toAttr("priority", OcrParams.PRIORITY);
	public static final String TIMEOUT_ATTR = toAttr("timeout", OcrParams.TIMEOUT);

    /**
     * Snapshot taken after all toAttr calls. ImmutableBiMap.copyOf rejects two attributes mapped
     * to the same parameter, so such a pair would fail class initialization.
     */
    public static final ImmutableBiMap<String, String> ATTRS_TO_PARAMS = ImmutableBiMap.copyOf(collectAttrs);
    /**
     * This is an unmodifiable view of collectAttrs' key set rather than a copy. PATTERN and
     * TASK_ID from OcrParams have no attribute and never appear here.
     */
    public static final Set<String> API_PARAM_ATTRS = Collections.unmodifiableSet(collectAttrs.keySet());

	// Non-Parameter (i.e. non API) attributes

	// Timeout (in seconds) for waiting until document processing completes.
	public static final String COMPLETION_POLLING_TIMEOUT_SECONDS = "completion-polling-timeout-seconds";

	// Interval (in seconds) between checks for completion of document processing.
	public static final String COMPLETION_POLLING_INTERVAL_SECONDS = "completion-polling-interval-seconds";

	// OCR Web Service API base URL
	public static final String API_BASE_URL_ATTR = "api-base-url";

	// Use the GET variant of the process-document method.
	public static final String USE_GET_PROCESS_DOCUMENT_METHOD = "use-get-process-document-method";

	/**
	 * These four names are deliberately left out of collectAttrs, so they never appear in
	 * ATTRS_TO_PARAMS or API_PARAM_ATTRS.
	 */
	public static final Set<String> NON_PARAM_ATTRS = ImmutableSet.of(
			COMPLETION_POLLING_TIMEOUT_SECONDS,
			COMPLETION_POLLING_INTERVAL_SECONDS,
			API_BASE_URL_ATTR,
			USE_GET_PROCESS_DOCUMENT_METHOD);

}
