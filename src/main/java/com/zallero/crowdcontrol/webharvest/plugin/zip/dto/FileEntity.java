/*
 * Node of a file tree: a file with a name, MIME type and byte content, or a directory whose
 * children list holds further entities.
 */
package com.zallero.crowdcontrol.webharvest.plugin.zip.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A file, or a directory holding other file entities.
 */
public class FileEntity {

    /**
     * Defaults to FILE, so a new entity counts as a file until setType changes it; isDirectory
     * only tests for DIRECTORY.
     */
    private FileType type = FileType.FILE;
    private String name;
    private String mimeType;
    private byte[] content;
    /**
     * Starts empty and the getter returns this same list, so children can be added through the
     * getter; a file keeps an empty list unless it is replaced.
     */
    private List<FileEntity> children = new ArrayList<>();

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public boolean isDirectory() {
        return type == FileType.DIRECTORY;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public List<FileEntity> getChildren() {
        return children;
    }

    public void setChildren(List<FileEntity> children) {
        this.children = children;
    }
}
