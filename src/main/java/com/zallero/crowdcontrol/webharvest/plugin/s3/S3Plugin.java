/*
 * Runs the s3 element: it reads the required bucket, builds an S3 client from keys found in
 * attributes or scraper context properties, and wraps it in a TransferManager before running child
 * elements. Children find this element as the running S3Plugin and use its bucket, cached client
 * and result list, adding one S3ResultItem per stored object. Afterwards any unfinished
 * asynchronous upload is waited on, and the transfer manager is shut down even on failure. The
 * collected items are then returned as a ListVariable.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;
import com.dorsadex.utils.client.AmazonUtils;
import com.dorsadex.utils.client.S3ContextKeyDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webharvest.exception.PluginException;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.Variable;
import org.webharvest.utils.CommonUtil;

public class S3Plugin extends AbstractS3Plugin {

    private static final Logger logger = LoggerFactory.getLogger(S3Plugin.class);
    private static final String PLUGIN_NAME = "s3";
    private static final String ATTRIBUTE_ACCESS_KEY = "access-key";
    private static final String ATTRIBUTE_SECRET_KEY = "secret-key";
    private static final String ATTRIBUTE_BUCKET = "bucket";
    private static final String ATTRIBUTE_S3_KEYS_TYPE = "s3-keys-type";
    private static final String ATTRIBUTE_ENDPOINT_URL = "endpoint-url";
    /**
     * Created on the first getConnection call and kept for the life of this instance.
     */
    private AmazonS3 connection;
    private TransferManager transferManager;
    private String bucket;
    private S3ContextKeyDTO s3ContextKeys;
    /**
     * Filled by child put elements; it is created lazily by getResultList and never reset in this
     * class.
     */
    private List<S3ResultItem> resultList;

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        logger.trace("s3 web harvest plugin started...");
        // nvl turns a missing attribute into "", so checkBucket rejects both absent and blank
        // values before any connection is made.
        bucket = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_BUCKET, scraper), "");
        checkBucket();
        // On first use getConnection runs setupAWS, which fills s3ContextKeys for the log below.
        transferManager = new TransferManager(getConnection(scraper));
        logger.trace("s3 web harvest plugin is ready to execute child elements, and it have access key = '{}' and bucket = '{}'", s3ContextKeys.getPublicKey(), bucket);

        try {
            executeBody(scraper, context);
            // Calling getResultList here also creates an empty list when no child added anything,
            // so the returned ListVariable never wraps null.
            for (S3ResultItem s3ResultItem : getResultList()) {
                // Items without an Upload count as finished, so only asynchronous uploads block
                // here; an interrupt while waiting is rethrown as PluginException.
                if (!s3ResultItem.isUploaded()) {
                    try {
                        s3ResultItem.getUpload().waitForUploadResult();
                    } catch (InterruptedException e) {
                        logger.error("Can not upload {}", s3ResultItem.getDirectUrl(), e);
                        throw new PluginException(e);
                    }
                }
                logger.debug("File was uploaded : {}", s3ResultItem.getDirectUrl());
            }
        } finally {
            // IMPORTANT: Shut down the transfer manager when it is no longer required.
            transferManager.shutdownNow();
        }
        return new ListVariable(resultList);
    }

    @Override
    public String[] getValidAttributes() {
        return new String[]{
                ATTRIBUTE_ACCESS_KEY,
                ATTRIBUTE_SECRET_KEY,
                ATTRIBUTE_BUCKET,
                ATTRIBUTE_S3_KEYS_TYPE,
                ATTRIBUTE_ENDPOINT_URL
        };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{
                ATTRIBUTE_BUCKET
        };
    }

    @Override
    public Class[] getDependantProcessors() {
        return new Class[]{
                S3PutPublicPlugin.class, S3PutPrivatePlugin.class
        };
    }

    public String getBucket() {
        return bucket;
    }

    public List<S3ResultItem> getResultList() {
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        return resultList;
    }

    /**
     * Resolves keys and endpoint, then passes them with the optional context property s3SignerType
     * to AmazonUtils.createS3Client.
     */
    private AmazonS3 createConnection(Scraper scraper) {
        s3ContextKeys = setupAWS(scraper);
        String s3SignerType = WebHarvestUtil.getPropertyValue(scraper.getContext(), "s3SignerType");
        return AmazonUtils.createS3Client(s3ContextKeys, s3SignerType);
    }

    /**
     * Child put elements call this on every upload attempt; after the first call they all share
     * one client.
     */
    public AmazonS3 getConnection(Scraper scraper) {
        if (connection == null) {
            connection = createConnection(scraper);
        }
        return connection;
    }

    public TransferManager getTransferManager() {
        return transferManager;
    }

    /**
     * With s3-keys-type set, the named entry of the context map s3KeyMap supplies the keys;
     * otherwise the access-key and secret-key attributes win over the context properties
     * s3AccessKey and s3SecretKey. Both keys must end up non-empty or checkS3Context throws.
     */
    private S3ContextKeyDTO setupAWS(Scraper scraper) {
        ScraperContext context = scraper.getContext();
        S3ContextKeyDTO contextKeys = new S3ContextKeyDTO();

        String s3KeysType = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_S3_KEYS_TYPE, scraper), "");

        if (StringUtils.isNotBlank(s3KeysType)) {
            Map<String, S3ContextKeyDTO> s3ContextMap = WebHarvestUtil.getTypedPropertyValue(context, "s3KeyMap");
            if (MapUtils.isNotEmpty(s3ContextMap)) {
                S3ContextKeyDTO s3ContextKey = s3ContextMap.get(s3KeysType);
                // The entry is copied by serialization so that setEndpointURL below changes only
                // the copy, not the shared map. If the map is empty, contextKeys stays a blank DTO
                // and fails the key check.
                contextKeys = (S3ContextKeyDTO) SerializationUtils.clone(s3ContextKey);
            }
        } else {
            String accessKey = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_ACCESS_KEY, scraper), "");
            if (StringUtils.isEmpty(accessKey)) {
                accessKey = WebHarvestUtil.getPropertyValue(context, "s3AccessKey");
            }
            contextKeys.setPublicKey(accessKey);

            String secretKey = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_SECRET_KEY, scraper), "");
            if (StringUtils.isEmpty(secretKey)) {
                secretKey = WebHarvestUtil.getPropertyValue(context, "s3SecretKey");
            }
            contextKeys.setPrivateKey(secretKey);
        }

        // Here the endpoint-url attribute comes first, then a map entry's own endpoint; the
        // s3EndpointUrl property is read only when both are blank.
        String endpointUrl = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_ENDPOINT_URL, scraper), contextKeys.getEndpointURL());
        if (StringUtils.isBlank(endpointUrl)) {
            endpointUrl = WebHarvestUtil.getPropertyValue(context, "s3EndpointUrl");
        }
        contextKeys.setEndpointURL(endpointUrl);

        checkS3Context(contextKeys);
        return contextKeys;
    }

    private void checkBucket() {
        if (StringUtils.isBlank(bucket)) {
            logger.error("Bucket param is not set in plugin. You must provide it");
            throw new RuntimeException("Bucket param is not set in plugin. You must provide it");
        }
    }

    /**
     * Checks the access key first, so when both keys are missing only the access key is reported.
     */
    private static void checkS3Context(S3ContextKeyDTO s3ContextKeys) {
        if (StringUtils.isEmpty(s3ContextKeys.getPublicKey())) {
            logger.error("{} - S3 param is not set in plugin and context. You must provide it(context is preferred)", ATTRIBUTE_ACCESS_KEY);
            throw new RuntimeException("S3 Access Key is not defined");
        } else if (StringUtils.isEmpty(s3ContextKeys.getPrivateKey())) {
            logger.error("{} - S3 param is not set in plugin and context. You must provide it(context is preferred)", ATTRIBUTE_SECRET_KEY);
            throw new RuntimeException("S3 Secret Key is not defined");
        }
    }

}
