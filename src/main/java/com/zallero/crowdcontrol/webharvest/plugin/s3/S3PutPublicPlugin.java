package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;

import org.apache.commons.lang3.StringUtils;
import org.webharvest.runtime.Scraper;

/**
 * Stores the object readable by anyone; the result holds its direct URL only.
 */
@Deprecated
public class S3PutPublicPlugin extends S3PutAbstractPlugin {

    @Override
    protected S3ResultItem putDataToAmazon(AmazonS3 s3client, String bucket, String path, byte[] content, String contentType, String disposition, String liveTime, Scraper scraper) {
        S3FilepathValidator.validate(path);
        S3ResultItem resultItem = new S3ResultItem();
        ObjectMetadata metadata = new ObjectMetadata();
        if (StringUtils.isNotEmpty(contentType)) {
            metadata.setContentType(contentType);
        }
        s3client.putObject(new PutObjectRequest(bucket, path, new ByteArrayInputStream(content), metadata)
                .withCannedAcl(CannedAccessControlList.PublicRead));
        resultItem.setDirectUrl(constructLinkToFile(bucket, path, scraper));
        resultItem.setFilename(path);
        return resultItem;
    }

    @Override
    public String getName() {
        return "s3-put-public";
    }

}
