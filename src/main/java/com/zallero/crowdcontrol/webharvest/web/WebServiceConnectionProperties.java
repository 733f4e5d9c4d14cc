/*
 * Mutable holder for two connection strings that compares by value. Both equals and hashCode use
 * exactly the host and the URL fields, so two instances with matching fields are equal and hash
 * alike. This also holds when both fields are null in both instances. Setters can change either
 * field after construction, which changes the result of equals and hashCode.
 */
package com.zallero.crowdcontrol.webharvest.web;

import java.util.Objects;

/**
 * Host and context path of the platform's internal API.
 */
public class WebServiceConnectionProperties
{
    private String webServiceHost;
    private String webServiceUrl;

    public String getWebServiceHost()
    {
        return webServiceHost;
    }

    public void setWebServiceHost(String webServiceHost)
    {
        this.webServiceHost = webServiceHost;
    }

    public String getWebServiceUrl()
    {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl)
    {
        this.webServiceUrl = webServiceUrl;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // base instance, even with identical fields.
        if (o == null || getClass() != o.getClass())
            return false;
        WebServiceConnectionProperties that = (WebServiceConnectionProperties) o;
        // Objects.equals counts two nulls as equal, so unset fields on both sides still match.
        return Objects.equals(webServiceHost, that.webServiceHost) && Objects.equals(webServiceUrl, that.webServiceUrl);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(webServiceHost, webServiceUrl);
    }
}
