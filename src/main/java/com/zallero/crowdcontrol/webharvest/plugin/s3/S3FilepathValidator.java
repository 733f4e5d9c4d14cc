/*
 * Checks that an S3 key path is non-empty and has no empty segments, returning it unchanged or
 * throwing PluginException.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import org.webharvest.exception.PluginException;

public final class S3FilepathValidator {

    private S3FilepathValidator() {
    }

    public static String validate(String filepath) {
        if (filepath.isEmpty()) {
            throw new PluginException("File path should not be empty!!!");
        }
        // String.split drops trailing empty strings, so "a//b" fails here but "a//" and "/" pass
        // this loop and are caught by the next check.
        for (String part : filepath.split("/")) {
            if (part.isEmpty()) {
                throw new PluginException("Empty directory or file name is not allowed: '" + filepath + "'!!!");
            }
        }
        if (filepath.endsWith("//") || "/".equals(filepath)) {
            throw new PluginException("Empty directory or file name is not allowed: '" + filepath + "'!!!");
        }
        return filepath;
    }
}
