/*
 * Holds the connection parameters for one datasource: a URL, a connection limit that defaults to
 * 30, a service host and context path, and driver properties, on top of the username and password
 * passed to Credentials. Each constructor chains to the previous one and adds one field. Unknown
 * JSON fields are ignored when binding. Equality and hashing cover the superclass state plus the
 * URL, limit, host and path.
 */
package com.dorsadex.utils.security;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * Describes connection parameters of specific database (datasource).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DatabaseProperties extends Credentials {
  private static final long serialVersionUID = 1400830812789494610L;
  private String url;
  private int maxConnections = 30;
  private String serviceHost;
  private String serviceContextPath;

  // Map of pairs 'driver property name' -> 'value'
  private Properties connectionProperties = new Properties();

  public DatabaseProperties() {
  }

  public DatabaseProperties(String username, String password) {
    super(username, password);
  }

  public DatabaseProperties(String username, String password, String url) {
    this(username, password);
    this.url = url;
  }

  public DatabaseProperties(String username, String password, String url, Integer maxConnections) {
    this(username, password, url);
    // A null limit keeps the default, so new DatabaseProperties("u", "p", url, null) gives
    // getMaxConnections() == 30.
    if (maxConnections != null) {
      this.maxConnections = maxConnections;
    }
  }


  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getServiceHost() {
    return serviceHost;
  }

  public void setServiceHost(String serviceHost) {
    this.serviceHost = serviceHost;
  }

  public String getServiceContextPath() {
    return serviceContextPath;
  }

  public void setServiceContextPath(String serviceContextPath) {
    this.serviceContextPath = serviceContextPath;
  }

  /**
   * Merges into the existing driver properties, and a key already present takes the new value.
   */
  public void addConnectionProperties(Map<String, String> properties) {
    connectionProperties.putAll(properties);
  }

  /**
   * Returns the live Properties object, so a caller's changes alter this instance.
   */
  public Properties getConnectionProperties() {
    return connectionProperties;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match rather than instanceof, so a subclass instance never equals a
    // plain DatabaseProperties.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DatabaseProperties that = (DatabaseProperties) o;
    // Driver properties are left out here and in hashCode, so two instances that differ only in
    // them compare equal.
    return maxConnections == that.maxConnections &&
            Objects.equals(url, that.url) &&
            Objects.equals(serviceHost, that.serviceHost) &&
            Objects.equals(serviceContextPath, that.serviceContextPath);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), url, maxConnections, serviceHost, serviceContextPath);
  }
}
