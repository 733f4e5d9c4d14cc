/*
 * Flattens a UrlValidationResult into mostly string fields for output. Validity and attempt count
 * become text, and the end URL, status, message, content and timeout flag are copied from the
 * response. The constructor needs a result whose response is not null, because it reads that
 * response several times. Only the timeout flag can change afterwards.
 */
package com.zallero.crowdcontrol.webharvest.plugin.validation.url;

import com.dorsadex.utils.validator.web.UrlValidationResult;

public class UrlValidationResultDto {

  private String valid;
  private String endUrl;
  private String statusCode;
  private String statusText;
  private String content;
  private String attemptsCount;

  private boolean timeout;

  public UrlValidationResultDto(UrlValidationResult urlValidity) {
    this.valid = urlValidity.isValid().toString();
    this.endUrl = urlValidity.getResponse().getUrl();

    int code = urlValidity.getResponse().getCode();
    // A negative code such as -1 becomes an empty string, while 200 becomes "200".
    this.statusCode = code >= 0 ? code + "" : "";
    this.statusText = urlValidity.getResponse().getMessage();
    this.attemptsCount = urlValidity.getAttempts() + "";
    this.content = urlValidity.getResponse().getContent();
    this.timeout = urlValidity.getResponse().isTimeout();
  }

  public String getValid() {
    return valid;
  }

  public String getEndUrl() {
    return endUrl;
  }

  public String getStatusCode() {
    return statusCode;
  }

  public String getStatusText() {
    return statusText;
  }

  public String getAttemptsCount() {
    return attemptsCount;
  }

  public String getContent() {
    return content;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public void setTimeout(boolean timeout) {
    this.timeout = timeout;
  }

  @Override
  public String toString() {
    // Shows only validity and status code, leaving out the content.
    return "UrlValidationResultDto [valid=" + valid + ", statusCode=" + statusCode + "]";
  }

}
