/*
 * Base for put elements nested in s3 that store bytes under a key in the parent's bucket. Content
 * comes from the content attribute, read as plain text or as one ${...} expression, or else from
 * the element body as a byte array or a FileEntity tree. Each file is uploaded with up to five
 * attempts through the subclass's putDataToAmazon, using the parent's client. Each successful
 * S3ResultItem is appended to the parent's result list, and the element itself returns an empty
 * variable.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.zallero.crowdcontrol.webharvest.plugin.zip.dto.FileEntity;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webharvest.exception.PluginException;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.scripting.ScriptEngine;
import org.webharvest.runtime.variables.EmptyVariable;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;
import org.webharvest.utils.CommonUtil;

@Deprecated
public abstract class S3PutAbstractPlugin extends AbstractS3Plugin {

    private static final Logger logger = LoggerFactory.getLogger(S3PutAbstractPlugin.class);

    /**
     * Delimiters of the single expression the content attribute may hold.
     */
    public static final String VAR_START = "${";
    public static final String VAR_END = "}";

    protected static final String PATH = "path";
    protected static final String CONTENT = "content";
    protected static final String CONTENT_TYPE = "content-type";
    protected static final String CONTENT_DISPOSITION = "content-disposition";
    protected static final String EXPIRES_IN = "expires-in";

    /**
     * Total attempts per file, counting the first one.
     */
    private static final int RETRY_MAX_COUNT = 5;

    /**
     * Disposition given to every file taken from a FileEntity, since those skip the
     * content-disposition attribute.
     */
    private static final String DEFAULT_FILE_DISPOSITION = "inline";

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        logger.debug(getName() + " plugin start executing...");
        // The enclosing s3 element supplies bucket, client and result list; without it this
        // element throws.
        S3Plugin parentPlugin = (S3Plugin) scraper.getRunningProcessorOfType(S3Plugin.class);
        if (parentPlugin != null) {

            // Attributes are evaluated before the body runs; content-type and content-disposition
            // are used only for raw byte content, not for FileEntity files.
            String contentType = evaluateAttribute(CONTENT_TYPE, scraper);
            String contentDisposition = evaluateAttribute(CONTENT_DISPOSITION, scraper);
            String liveTime = evaluateAttribute(EXPIRES_IN, scraper);
            String path = CommonUtil.nvl(evaluateAttribute(PATH, scraper), "");
            Variable bodyResult = executeBody(scraper, context);
            byte[] content = getByteContent(bodyResult, scraper);
            // Null content means neither the attribute nor the body gave a byte array, so the body
            // is tried as a FileEntity next.
            if (content == null) {
                FileEntity fileEntity = extractResult(bodyResult, FileEntity.class);
                if (fileEntity == null) {
                    throw new PluginException("Content is not provided");
                } else {
                    putFileContent(fileEntity, parentPlugin, liveTime, path, scraper);
                }
            } else {
                putDataToAmazonWithRetries(path, content, contentType, contentDisposition, parentPlugin, liveTime, scraper);
            }
            return new EmptyVariable();
        } else {
            throw new PluginException(getName() + " element should have parent element s3!!!");
        }
    }

    /**
     * Directories are walked recursively, but only path is put before each file name, so nested
     * files are flattened: path "out" and a file "a.txt" in any subdirectory give key "out/a.txt",
     * while a blank path gives "a.txt". Each file gets its own retry loop and result item.
     */
    private void putFileContent(FileEntity fileEntity, S3Plugin parentPlugin, String liveTime, String path, Scraper scraper) {
        if (fileEntity.isDirectory()) {
            for (FileEntity child : fileEntity.getChildren()) {
                putFileContent(child, parentPlugin, liveTime, path, scraper);
            }
        } else {
            String contentType = fileEntity.getMimeType();
            String fileName = fileEntity.getName();
            if (StringUtils.isNotBlank(path)) {
                fileName = path + "/" + fileName;
            }

            putDataToAmazonWithRetries(fileName, fileEntity.getContent(), contentType, DEFAULT_FILE_DISPOSITION, parentPlugin, liveTime, scraper);
        }
    }

    /**
     * The content attribute wins over the body; a missing attribute gives null and falls back to
     * the body result.
     */
    private byte[] getByteContent(Variable bodyResult, Scraper scraper) {
        byte[] content = evaluateAttributeAsByteArray(CONTENT, scraper);
        if (content == null) {
            content = extractResult(bodyResult, byte[].class);
        }
        return content;
    }

    /**
     * Accepts the wrapped object itself when it is of type c; otherwise, for a ListVariable, only
     * its first item is considered, and anything else yields null. For a list of byte arrays, only
     * the first array is used.
     */
    private <T> T extractResult(Variable bodyResult, Class<T> c) {
        T result = null;
        Object wrappedObject = bodyResult.getWrappedObject();
        if (c.isAssignableFrom(wrappedObject.getClass())) {
            result = (T) wrappedObject;
        } else if (bodyResult instanceof ListVariable) {
            ListVariable list = (ListVariable) bodyResult;
            if (!list.toList().isEmpty()) {
                if (c.isAssignableFrom(list.get(0).getWrappedObject().getClass())) {
                    result = (T) list.get(0).getWrappedObject();
                }
            }
        }
        return result;
    }

    /**
     * Any exception triggers an immediate retry, with no delay, until the fifth attempt, whose
     * exception is wrapped in PluginException. The result item is added only on success, so a
     * failed file leaves nothing in the parent's list.
     */
    private void putDataToAmazonWithRetries(String path, byte[] content, String contentType, String disposition,
                                            S3Plugin parentPlugin, String liveTime, Scraper scraper) {
        String bucket = parentPlugin.getBucket();
        for (int i = 1; i <= RETRY_MAX_COUNT; i++) {
            try {
                // The parent caches its client, so every attempt reuses the same connection.
                AmazonS3 client = parentPlugin.getConnection(scraper);
                S3ResultItem s3ResultItem = putDataToAmazon(client, bucket, path, content, contentType, disposition, liveTime, scraper);
                parentPlugin.getResultList().add(s3ResultItem);
                break;
            } catch (Exception e) {
                if (i == RETRY_MAX_COUNT) {
                    throw new PluginException(e);
                }
            }
        }
    }

    /**
     * Subclasses store content under path and return the result item describing it; throwing makes
     * the caller retry.
     */
    protected abstract S3ResultItem putDataToAmazon(AmazonS3 s3client, String bucket, String path, byte[] content,
                                                    String contentType, String disposition, String liveTime, Scraper scraper);

    /**
     * Reads the raw attribute text rather than the evaluated value, to tell plain text from an
     * expression, and returns null when the attribute is absent. Text containing neither "${" nor
     * "}" is evaluated normally and encoded with the platform default charset. Otherwise the whole
     * value must be one expression, e.g. "${data}" gives start 0, end 6 and the script "data".
     */
    private byte[] evaluateAttributeAsByteArray(String attName, Scraper scraper) {
        logger.trace("s3-put plugin start evaluating attribute '" + attName + "' as byte array");
        ScriptEngine scriptEngine = scraper.getScriptEngine();
        byte[] result = null;
        String attValue = (String) getAttributes().get(attName);
        if (attValue != null) {
            int startIndex = attValue.indexOf(VAR_START);
            int endIndex = attValue.indexOf(VAR_END);

            // Either delimiter alone, as in "a}b", sends the value to validation, where it is
            // rejected.
            boolean notElExpression = startIndex == -1 && endIndex == -1;
            if (notElExpression) {
                // Value of attribute is simple text. Then use evaluateAttribute() method of parent class and return result
                String value = evaluateAttribute(attName, scraper);
                logger.trace("s3-put plugin evaluated attribute '" + attName + "' without EL, it's plain text = '" + value + "'");
                return value.getBytes();
            } else {
                // Need to resolve expression

                validateElSingleVariable(attValue, startIndex, endIndex);

                // Extract the EL expression between '${' and '}' from the attribute's text value
                String expression = attValue.substring(startIndex + VAR_START.length(), endIndex);
                // The script result must be a ListVariable holding exactly one NodeVariable whose
                // value is a String or a byte array; any other shape throws PluginException.
                Object evaluationResult = scriptEngine.eval(expression);
                result = extractByteArrayFromEvaluationResult(evaluationResult);
                logger.trace("s3-put plugin evaluated attribute '" + attName + "' successfully: EL was resolved and necessary data obtained from result");
            }
        } else {
            logger.trace("Attribute {} not found", attName);
        }
        return result;
    }

    private byte[] extractByteArrayFromEvaluationResult(Object evaluationResult) {
        if (evaluationResult instanceof ListVariable) {
            return extractByteArrayFromListVariable((ListVariable) evaluationResult);
        } else {
            String errorMessage = "s3-put plugin executed EL expression, but result of this execution is not one of supported types." +
                    "May be, need to implement specific logic. Result of EL execution have type " + evaluationResult.getClass().toString();
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
    }

    /**
     * Exactly one item is required, so an empty or longer list fails rather than having one item
     * picked from it.
     */
    private byte[] extractByteArrayFromListVariable(ListVariable listVariable) {
        List list = (List) listVariable.getWrappedObject();
        if (list == null) {
            String errorMessage = "s3-put plugin executed EL expression, and result of this execution is ListVariable, but wrapped list is null";
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
        if (list.size() != 1) {
            String errorMessage = "s3-put plugin executed EL expression, and result of this execution is ListVariable, but wrapped list size is not 1, it's " +
                    list.size();
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
        Object listItem = list.get(0);
        if (listItem instanceof NodeVariable) {
            return extractByteArrayFromNodeVariable((NodeVariable) listItem);
        } else {
            String errorMessage = "s3-put plugin executed EL expression, and result of this execution is ListVariable, but the only one item is not one of supported types. It's " +
                    listItem.getClass().toString();
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
    }

    /**
     * Strings are encoded with the platform default charset; byte arrays are returned as they are.
     */
    private byte[] extractByteArrayFromNodeVariable(NodeVariable nodeVariable) {
        Object targetObject = nodeVariable.getWrappedObject();
        if (targetObject instanceof String) {
            return ((String) targetObject).getBytes();
        } else if (targetObject instanceof byte[]) {
            return (byte[]) targetObject;
        } else {
            String errorMessage = "s3-put plugin executed EL expression, and result of this execution is ListVariable, which the only one element is NodeVariable, " +
                    "and it's wrapped object is not one of the supported types. It's " + targetObject.getClass().toString();
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
    }

    /**
     * The indexes come from indexOf, so the bounds checks fail only when a delimiter is missing
     * (-1). The order check catches "}${a" (end 0, start 1). The format check requires "${" at
     * index 0 and the first "}" as the last character, so "x${a}" and "${a}}" are rejected.
     */
    private void validateElSingleVariable(String textToResolveEl, int startIndex, int endIndex) {
        boolean isPrefixOk = startIndex >= 0 && startIndex < textToResolveEl.length();
        boolean isPostfixOk = endIndex >= 0 && endIndex < textToResolveEl.length();
        if (isPrefixOk && isPostfixOk) {
            boolean isPostfixAfterPrefix = endIndex > startIndex;
            if (isPostfixAfterPrefix) {
                boolean isFormatOfElCorrect = endIndex == textToResolveEl.length() - 1 && startIndex == 0;
                if (isFormatOfElCorrect) {
                    // EL format is correct
                    return;
                } else {
                    String errorMessage = "Incorrect format of EL in s3-put plugin, trying to resolve EL expression '" + textToResolveEl + "', but it " +
                            "should start with symbol '" + VAR_START + "' and end with '" + VAR_END + "' exactly, nothing excess";
                    logger.error(errorMessage);
                    throw new PluginException(errorMessage);
                }
            } else {
                String errorMessage = "Incorrect format of EL in s3-put plugin, trying to resolve EL expression '" + textToResolveEl + "', but symbol '" + VAR_START + "'" +
                        " should be before '" + VAR_END + "'";
                logger.error(errorMessage);
                throw new PluginException(errorMessage);
            }

        } else {
            String errorMessage ="Incorrect format of EL in s3-put plugin, trying to resolve EL expression '" + textToResolveEl + "', but it should started from '" + VAR_START +
                    "' symbol, and end with '" + VAR_END + "' symbol";
            logger.error(errorMessage);
            throw new PluginException(errorMessage);
        }
    }


    /**
     * Adds the put attributes to the inherited endpoint-url.
     */
    @Override
    public String[] getValidAttributes() {
        String[] validAttributes = super.getValidAttributes();
        return ArrayUtils.addAll(validAttributes,
                new String[]{
                        PATH,
                        CONTENT,
                        CONTENT_TYPE,
                        CONTENT_DISPOSITION,
                        EXPIRES_IN
                });
    }

    /**
     * Replaces the base's empty list, so path is required while endpoint-url stays optional.
     */
    @Override
    public String[] getRequiredAttributes() {
        return new String[]{
                PATH
        };
    }
}
