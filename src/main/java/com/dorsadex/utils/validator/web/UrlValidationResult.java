/*
 * Records the outcome of one URL check: whether it passed, the response received, and the attempts
 * made, all set only in the constructor.
 */
package com.dorsadex.utils.validator.web;

public class UrlValidationResult {
  private boolean valid;
  private ValidationResponse response;
  private int attempts;

  public UrlValidationResult(boolean isValid, ValidationResponse response, int attempts) {
    this.valid = isValid;
    this.response = response;
    this.attempts = attempts;
  }

  /**
   * Returns a boxed Boolean, so callers can call toString on it.
   */
  public Boolean isValid() {
    return valid;
  }

  public ValidationResponse getResponse() {
    return response;
  }

  public int getAttempts() {
    return attempts;
  }

}
