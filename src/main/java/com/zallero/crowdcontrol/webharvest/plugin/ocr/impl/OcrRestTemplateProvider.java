/*
 * Lazy singleton that holds the one RestTemplate used for OCR calls. The nested holder class
 * creates the instance on the first getInstance call, and the constructor installs
 * OcrResponseErrorHandler so that every error response becomes a RestClientResponseException.
 */
package com.zallero.crowdcontrol.webharvest.plugin.ocr.impl;

import org.springframework.web.client.RestTemplate;

public class OcrRestTemplateProvider
{
    private final RestTemplate ocrRestTemplate = new RestTemplate();

    public static class SingletonHolder
    {
        static final OcrRestTemplateProvider HOLDER_INSTANCE = new OcrRestTemplateProvider();

        private SingletonHolder()
        {
        }
    }

    public static OcrRestTemplateProvider getInstance()
    {
        return OcrRestTemplateProvider.SingletonHolder.HOLDER_INSTANCE;
    }

    private OcrRestTemplateProvider()
    {
        // Every caller shares this template, so changing it here affects all OCR requests.
        ocrRestTemplate.setErrorHandler(OcrResponseErrorHandler.INSTANCE);
    }

    public RestTemplate getOcrRestTemplate()
    {
         return ocrRestTemplate;
    }
}
