/*
 * Stores content with a synchronous putObject, then creates a presigned GET URL for the stored
 * key. The result item holds the direct link, the presigned link and the key as filename. It has
 * no Upload, so the parent s3 element does not wait on it.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.webharvest.runtime.Scraper;

@Deprecated
public class S3PutPrivatePlugin extends S3PutAbstractPlugin {

    @Override
    protected S3ResultItem putDataToAmazon(AmazonS3 s3client, String bucket, String path, byte[] content, String contentType, String disposition, String liveTime, Scraper scraper) {
        // The key is checked before any request is sent, so an invalid path throws without
        // uploading.
        S3FilepathValidator.validate(path);
        S3ResultItem resultItem = new S3ResultItem();
        ObjectMetadata metadata = new ObjectMetadata();
        // An empty content type or disposition leaves that metadata field unset.
        if (StringUtils.isNotEmpty(contentType)) {
            metadata.setContentType(contentType);
        }
        if (StringUtils.isNotEmpty(disposition)) {
            metadata.setContentDisposition(disposition);
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, path, new ByteArrayInputStream(content), metadata);
        s3client.putObject(putObjectRequest);
        URL url = s3client.generatePresignedUrl(bucket, path, constructSignedUrlLiveDate(liveTime));
        resultItem.setDirectUrl(constructLinkToFile(bucket, path, scraper));
        resultItem.setSignedUrl(url.toString());
        resultItem.setFilename(path);
        return resultItem;
    }

    /**
     * expires-in counts seconds from now, e.g. "3600" gives a time one hour ahead; when it is
     * absent the link lasts one calendar month. A non-numeric value throws NumberFormatException.
     */
    private Date constructSignedUrlLiveDate(String liveTime) {
        if (liveTime == null) {
            return constructMonthLaterDate();
        } else {
            Integer seconds = Integer.valueOf(liveTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.SECOND, seconds);
            return calendar.getTime();
        }
    }

    private Date constructMonthLaterDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    @Override
    public String getName() {
        return "s3-put-private";
    }

}
