/*
 * Turns any HTTP error response seen by a RestTemplate into a RestClientResponseException whose
 * message carries the status, the reason text and the decoded body. handleError replaces the
 * default behaviour and always throws. toException reads the body once and picks a charset, and
 * encodeContent turns those bytes into readable text.
 */
package com.zallero.crowdcontrol.webharvest.plugin.ocr.impl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestClientResponseException;

public class OcrResponseErrorHandler extends DefaultResponseErrorHandler {

    private static final Logger logger = LoggerFactory.getLogger(OcrResponseErrorHandler.class);

    public static final OcrResponseErrorHandler INSTANCE = new OcrResponseErrorHandler();

    /**
     * Two distinct empty-array instances act as sentinels. encodeContent compares them by identity
     * to tell a failed read from a null body, and a body that was read but empty is a third,
     * different array.
     */
    private static final byte[] FAILED_READING_BODY = new byte[0];
    private static final byte[] RESPONSE_BODY_IS_NULL = new byte[0];

    @Override public void handleError( ClientHttpResponse response ) throws IOException
    {
        // Always throws, so every response that RestTemplate treats as an error ends the call with
        // this exception.
        throw toException(response);
    }

    RestClientResponseException toException( ClientHttpResponse response ) throws IOException
    {
        int statusCode = response.getRawStatusCode();
        byte[] responseBody = getResponseBody(response);
        Charset charset = getCharset(response);

        // Example: status 500, reason "Internal Server Error" and body "oops" give "500 Internal
        // Server Error: oops".
        String message = statusCode + " " + response.getStatusText() + ": " + encodeContent(responseBody, charset);

        return new RestClientResponseException(message, statusCode, response.getStatusText(), response.getHeaders(), responseBody,
                charset);
    }

    private static String encodeContent( byte[] responseBody, Charset charset )
    {
        if ( ArrayUtils.isEmpty(responseBody) )
        {
            // Only the read-failure sentinel gets its own text. A null body and an empty body both
            // read "[no error content]".
            return FAILED_READING_BODY == responseBody ? "[failed reading error content]" : "[no error content]";
        }

        try
        {
            // Falls back to UTF-8 only for this message; the exception itself still gets the
            // original, possibly null, charset.
            return new String(responseBody, charset != null ? charset : StandardCharsets.UTF_8);
        }
        catch ( Exception e )
        {
            logger.warn("failed encoding error response body", e);
            // The message then reports the byte count and charset instead of the body.
            return "[failed converting error content to string, size=" + responseBody.length + " charset=" + charset + "]";
        }
    }

    protected byte[] getResponseBody( ClientHttpResponse response )
    {
        try
        {
            InputStream responseBody = response.getBody();
            if ( responseBody != null )
            {
                // The stream is read to the end, so each response body is consumed once here.
                return FileCopyUtils.copyToByteArray(responseBody);
            }
            else
            {
                return RESPONSE_BODY_IS_NULL;
            }
        }
        catch ( IOException e )
        {
            logger.warn("failed reading error response body", e);
            return FAILED_READING_BODY;
        }
    }
}
