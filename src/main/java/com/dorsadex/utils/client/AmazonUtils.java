/*
 * Builds AmazonS3 clients from a key DTO: its public and private keys become basic credentials,
 * the client gets a signer override and path-style access, and its endpoint falls back to the
 * public S3 URL when none is defined. Both public overloads lead into getAmazonS3, and the
 * one-argument form passes the default signer name.
 */
package com.dorsadex.utils.client;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dorsadex.utils.PropertyUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmazonUtils {
    private static final Logger logger = LoggerFactory.getLogger(AmazonUtils.class);

    public static final String AMAZON_S3_URL = "https://s3.amazonaws.com";

    private static final String S3_SIGNER = "S3SignerType";

    private AmazonUtils() { }

    public static AmazonS3 createS3Client(final S3ContextKeyDTO s3ContextKeys) {
        return createS3Client(s3ContextKeys, S3_SIGNER);
    }

    public static AmazonS3 createS3Client(final S3ContextKeyDTO s3ContextKeys, final String s3SignerType) {
        final AWSCredentials credentials = new BasicAWSCredentials(s3ContextKeys.getPublicKey(), s3ContextKeys.getPrivateKey());
        return getAmazonS3(credentials, s3ContextKeys.getEndpointURL(), s3SignerType);
    }

    private static AmazonS3 getAmazonS3(final AWSCredentials credentials, final String s3EndpointUrl, final String s3SignerType) {
        logger.trace("Creating Amazon S3 client for endpoint URL {}", s3EndpointUrl);
        final AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, getClientConfiguration(s3SignerType));
        amazonS3Client.setS3ClientOptions(getS3ClientOptions());

        // Any URL that PropertyUtils does not report as defined falls back to AMAZON_S3_URL, so
        // the client always gets an explicit endpoint.
        final String endpointURL = PropertyUtils.isPropertyDefined(s3EndpointUrl) ? s3EndpointUrl : AmazonUtils.AMAZON_S3_URL;
        amazonS3Client.setEndpoint(endpointURL);

        return amazonS3Client;
    }

    private static S3ClientOptions getS3ClientOptions() {
        // Path-style access puts the bucket name in the URL path rather than in the host name.
        return S3ClientOptions.builder().setPathStyleAccess(true).build();
    }

    private static ClientConfiguration getClientConfiguration(final String s3SignerType) {
        final ClientConfiguration clientConfiguration = new ClientConfiguration();
        // A null signer type falls back to S3_SIGNER, so the two-argument overload also accepts
        // null.
        clientConfiguration.setSignerOverride(s3SignerType == null ? S3_SIGNER : s3SignerType);
        return clientConfiguration;
    }
}
