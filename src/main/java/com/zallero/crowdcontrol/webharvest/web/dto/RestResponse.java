/*
 * Wraps a response body of type T together with a status and a list of error messages; hasErrors
 * looks only at the messages, never at the status.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer envelope of the platform's internal API.
 */
public class RestResponse<T>
{
    private T body;
    private ResponseStatus status;
    /**
     * Starts as an empty list, so the getter's list can be added to directly until
     * setErrorMessages replaces it, possibly with null.
     */
    private List<String> errorMessages = new ArrayList<>();

    public T getBody()
    {
        return body;
    }

    public void setBody(T body)
    {
        this.body = body;
    }

    public ResponseStatus getStatus()
    {
        return status;
    }

    public void setStatus(ResponseStatus status)
    {
        this.status = status;
    }

    public List<String> getErrorMessages()
    {
        return errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages)
    {
        this.errorMessages = errorMessages;
    }

    /**
     * A null list, for example after setErrorMessages(null), returns false instead of throwing;
     * one message returns true.
     */
    public boolean hasErrors()
    {
        return errorMessages != null && !errorMessages.isEmpty();
    }
}
