/*
 * Describes one stored object: its direct link, presigned link and key, plus, for asynchronous
 * transfers, the pending Upload that the s3 element waits on.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.transfer.Upload;

public class S3ResultItem {

    private Upload upload;
    private String directUrl;
    private String signedUrl;
    private String filename;

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Upload getUpload() {
        return upload;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }

    /**
     * No Upload means the object was stored synchronously, so it counts as done.
     */
    public boolean isUploaded() {
        return upload == null || upload.isDone();
    }

    /**
     * The direct link serves as the item's string form.
     */
    @Override
    public String toString() {
        return directUrl;
    }
}
