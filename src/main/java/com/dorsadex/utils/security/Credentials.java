/*
 * Serializable account credentials: user name, password and tenant id, each settable after
 * construction. The two-argument constructor leaves the tenant null, and equals and hashCode
 * compare all three fields null-safely.
 */
package com.dorsadex.utils.security;

import java.io.Serializable;
import java.util.Objects;

/**
 * User name, password and tenant of an account.
 */
public class Credentials implements Serializable {
  private static final long serialVersionUID = -4281349757823095216L;
  private String username;
  private String password;
  private String tenantId;

  public Credentials() {
  }

  public Credentials(String username, String password) {
    this.username = username;
    this.password = password;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes rather than using instanceof means an instance of a subclass never equals
    // a plain Credentials, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Credentials that = (Credentials) o;
    return Objects.equals(username, that.username) &&
            Objects.equals(password, that.password) &&
            Objects.equals(tenantId, that.tenantId);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal credentials hash alike; changing any field
    // changes the hash, so an instance should not be changed while it is a hash key.
    return Objects.hash(username, password, tenantId);
  }
}
