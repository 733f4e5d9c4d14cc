package com.dorsadex.utils.ct;

/**
 * Contains Spring API servlet mapping constants.
 */
public final class ApiServletMappingConstants {

    /**
     * There is no trailing slash, so joined sub-paths must bring their own leading one.
     */
    public static final String API_SPRING_SERVLET_MAPPING = "/internal-api";

    private ApiServletMappingConstants() { }
}
