package com.zallero.crowdcontrol.webharvest.plugin.zip.dto;

/**
 * Identifies types of file items in a zip archive.<br><br> <ul> <li>{@link #FILE}
 * - a regular file item.</li> <li>{@link #DIRECTORY} - a special file item that
 * represents a directory.</li> </ul>
 */
public enum FileType {

    /**
     * Every archive item is exactly one of these two kinds.
     */
    FILE,
    DIRECTORY
}
