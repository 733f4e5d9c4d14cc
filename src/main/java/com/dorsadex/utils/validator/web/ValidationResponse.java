/*
 * Mutable result of one HTTP check: the URL, status code, status text, body and a timeout flag.
 * The fields are filled one by one through setters; code stays 0 and timeout stays false until
 * set.
 */
package com.dorsadex.utils.validator.web;

public class ValidationResponse {
  private String url;
  private int code;
  private String message;
  private String content;
  private boolean timeout;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public void setTimeout(boolean timeout) {
    this.timeout = timeout;
  }
}
