package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import org.webharvest.runtime.Scraper;

/**
 * Stores the object as {@link S3PutPrivatePlugin} does, then makes it readable by anyone; the result holds its direct
 * URL only.
 */
@Deprecated
public class S3PutPublicPlugin extends S3PutPrivatePlugin {

    @Override
    protected S3ResultItem putDataToAmazon(AmazonS3 s3client, String bucket, String path, byte[] content, String contentType, String disposition, String liveTime, Scraper scraper) {
        S3ResultItem resultItem = super.putDataToAmazon(s3client, bucket, path, content, contentType, disposition, liveTime, scraper);
        s3client.setObjectAcl(bucket, path, CannedAccessControlList.PublicRead);
        resultItem.setSignedUrl(null);
        return resultItem;
    }

    @Override
    public String getName() {
        return "s3-put-public";
    }

}
