/*
 * Unchecked exception built from a message and an underlying cause.
 */
package com.zallero.crowdcontrol.webharvest.extractor.exception;

public class DataExtractionException extends RuntimeException {

	public DataExtractionException(String message, Throwable cause) {
		super(message, cause);
	}
}
