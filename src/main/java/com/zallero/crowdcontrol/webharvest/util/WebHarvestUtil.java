/*
 * Static helpers for Web-Harvest scrapers. They read typed values and credentials out of a
 * ScraperContext and convert scraper variables into plain Java lists, maps and objects. They also
 * read proxy settings and build ScraperConfiguration and Scraper instances from strings,
 * resources, files, URLs and streams. Configuration building depends on a shared static
 * ScriptEngineConfiguration.Builder, which setScriptEngineConfigurationBuilder must have set
 * before the first build. A listener list is also kept in the context under a reserved variable
 * name.
 */
package com.zallero.crowdcontrol.webharvest.util;

import com.zallero.crowdcontrol.webharvest.config.PoolableScraperConfiguration;
import com.zallero.crowdcontrol.webharvest.executor.BotExecutionFinishListener;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.dorsadex.utils.PropertyUtils;
import com.dorsadex.utils.security.Credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.webharvest.definition.ScraperConfiguration;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.plugins.DbRowVariable;
import org.webharvest.runtime.scripting.BeanShellScriptEngine;
import org.webharvest.runtime.scripting.ScriptEngineConfiguration;
import org.webharvest.runtime.variables.EmptyVariable;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;
import org.xml.sax.InputSource;

public class WebHarvestUtil {

    private static final Logger logger = LoggerFactory.getLogger(WebHarvestUtil.class);

    /**
     * Reserved context variable that holds the list built by addExecutionFinishListener.
     */
    public static final String EXECUTION_FINISH_LISTENERS_VAR = "__sys_execution_finish_listeners__";

    /**
     * Process-wide builder shared by all configuration-building methods below; it stays null until
     * the setter runs.
     */
    private static ScriptEngineConfiguration.Builder scriptEngineConfigurationBuilder;

    public static void setScriptEngineConfigurationBuilder(ScriptEngineConfiguration.Builder scriptEngineConf) {
        WebHarvestUtil.scriptEngineConfigurationBuilder = scriptEngineConf;
    }

    // returns property by name, otherwise, returns null
    public static String getPropertyValue(ScraperContext context, String property) {
        Variable nodeVariable = context.getVar(property);
        if (nodeVariable != null) {
            // The wrapped object is cast to String, so a non-String value throws
            // ClassCastException. The value is returned only when PropertyUtils.isPropertyDefined
            // accepts it.
            String resultValue = (String) nodeVariable.getWrappedObject();
            if (PropertyUtils.isPropertyDefined(resultValue)) {
                return resultValue;
            }
        }
        return null;
    }

    public static <T> T getTypedPropertyValue(ScraperContext context, String property) {
        Variable nodeVariable = context.getVar(property);
        if (nodeVariable != null && !(nodeVariable instanceof EmptyVariable)) {
            // EmptyVariable counts as absent. The unchecked cast to T is erased, so a type
            // mismatch surfaces as ClassCastException at the caller's assignment.
            return (T) nodeVariable.getWrappedObject();
        }
        return null;
    }

    public static String getInternalApplicationContextPath(ScraperContext context) {
        return WebHarvestUtil.getPropertyValue(context, "internalApplicationContextPath");
    }

    public static String getInternalApplicationHost(ScraperContext context) {
        return WebHarvestUtil.getPropertyValue(context, "internalApplicationHost");
    }

    public static String getDorsadexAccessKey(ScraperContext context) {
        return WebHarvestUtil.getPropertyValue(context, "dorsadexAccessKey");
    }

    public static String getDorsadexSecretKey(ScraperContext context) {
        return WebHarvestUtil.getPropertyValue(context, "dorsadexSecretKey");
    }

    public static String getRestBasePath(ScraperContext context) {
        Variable hostVariable = context.getVar("applicationHost");
        if (isNull(hostVariable)) {
            throw new RuntimeException(String.format("'%s' variable is not defined", "applicationHost"));
        }
        Variable pathVariable = context.getVar("applicationContextPath");
        if (isNull(pathVariable)) {
            throw new RuntimeException(String.format("'%s' variable is not defined", "applicationContextPath"));
        }

        return hostVariable.getWrappedObject().toString() + pathVariable.getWrappedObject();
    }

    public static HttpHeaders getHeaderWithAuthorization(ScraperContext context) {
        HttpHeaders headers = new HttpHeaders();
        Credentials credentials = getUserCredentials(context);
        // Builds a Basic header from "user:password", e.g. "u:p" becomes "Basic dTpw". getBytes
        // uses the platform default charset.
        String plainCreds = credentials.getUsername() + ":" + credentials.getPassword();
        byte[] plainCredsBytes = plainCreds.getBytes();
        byte[] base64CredsBytes = Base64.encodeBase64(plainCredsBytes);
        String base64Creds = new String(base64CredsBytes);
        headers.add("Authorization", "Basic " + base64Creds);
        return headers;
    }

    public static Credentials getUserCredentials(ScraperContext context) {
        Variable credentialsVariable = context.getVar("userInternalCredentials");
        // Unlike isNull, this also rejects a variable whose string form is empty.
        if (isNullOrEmpty(credentialsVariable)) {
            throw new RuntimeException(String.format("'%s' is null", "userInternalCredentials"));
        }

        return (Credentials) credentialsVariable.getWrappedObject();
    }

    public static WebServiceConnectionProperties createBaseConnectionProperties(ScraperContext context) {
        WebServiceConnectionProperties connectionProperties = new WebServiceConnectionProperties();
        // Either value may be null when the property is missing or not accepted by
        // isPropertyDefined.
        connectionProperties.setWebServiceHost(getInternalApplicationHost(context));
        connectionProperties.setWebServiceUrl(getInternalApplicationContextPath(context));
        return connectionProperties;
    }

    public static boolean isNull(Variable variable) {
        return variable == null || variable.getWrappedObject() == null;
    }

    public static boolean isNullOrEmpty(Variable variable) {
        // Adds to isNull the case of a variable whose toString is empty.
        return variable == null || variable.getWrappedObject() == null || variable.toString().isEmpty();
    }


    public static <T> T getWrappedObjFromContext(ScraperContext context, String key) {
        Variable var = context.getVar(key);
        // Unlike getTypedPropertyValue, this returns the wrapped object of an EmptyVariable too.
        return var != null ? (T) var.getWrappedObject() : null;
    }

    public static <T> T getWrappedObjFromContext(Scraper scraper, String key) {
        return getWrappedObjFromContext(scraper.getContext(), key);
    }

    /**
     * Recursively unwraps scraper variables. DB rows become maps and lists become Java lists,
     * nodes and empty variables yield their wrapped object, and anything else is returned
     * unchanged.
     */
    public static Object variableConvertToObject(Object var) {
        Object res;

        if (var instanceof DbRowVariable) {
            res = dbrowConvert((DbRowVariable) var);
        } else if (var instanceof ListVariable) {
            // A one-element list collapses to its converted element, so [a] yields a while [a, b]
            // and [] stay lists.
            if (((ListVariable) var).toList().size() == 1) {
                res = variableConvertToObject(((ListVariable) var).get(0));
            } else {
                res = listConvert((ListVariable) var);
            }
        } else if (var instanceof NodeVariable) {
            res = nodeConvert((NodeVariable) var);
        } else if (var instanceof EmptyVariable) {
            res = emptyConvert((EmptyVariable) var);
        } else {
            res = var;
        }
        return res;
    }

    private static List<Object> listConvert(ListVariable list) {
        if (list == null) {
            return Collections.emptyList();
        }

        List<Object> result = new ArrayList<>();
        List<Object> variables = list.toList();
        for (Object var : variables) {
            Object res = variableConvertToObject(var);
            result.add(res);
        }
        return result;
    }

    public static Map<String, Object> dbrowConvert(DbRowVariable row) {
        if (row == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> res = new HashMap<>();
        // Columns are read by index and stored by name in a HashMap; if two columns share a name,
        // the later one wins.
        for (int i = 0; i < row.getColumnCount(); i++) {
            String columnName = row.getColumnName(i);
            Variable value = row.get(columnName);
            res.put(columnName, value.getWrappedObject());
        }
        return res;
    }

    private static Object nodeConvert(NodeVariable node) {
        if (node == null) {
            return null;
        }
        return node.getWrappedObject();
    }

    private static Object emptyConvert(EmptyVariable emptyVariable) {
        if (emptyVariable == null) {
            return null;
        }
        return emptyVariable.getWrappedObject();
    }

    public static ProxyInfo getProxyInfo(Scraper scraper) {
        if (scraper == null) {
            return null;
        }
        HttpClient httpClient = scraper.getHttpClientManager().getHttpClient();
        HostConfiguration hostConfiguration = httpClient.getHostConfiguration();
        String proxyHost = hostConfiguration.getProxyHost();
        int proxyPort = hostConfiguration.getProxyPort();
        // A proxy counts as configured only with a non-blank host and a positive port, so a port
        // of -1 yields null.
        if (!StringUtils.isBlank(proxyHost) && proxyPort > 0) {
            UsernamePasswordCredentials proxyCredentials = (UsernamePasswordCredentials) httpClient.getState()
                    .getProxyCredentials(AuthScope.ANY);
            // Login and password default to empty strings when no proxy credentials are registered
            // for AuthScope.ANY.
            String proxyLogin = "";
            String proxyPassword = "";
            if (proxyCredentials != null) {
                proxyLogin = proxyCredentials.getUserName();
                proxyPassword = proxyCredentials.getPassword();
            }
            return new ProxyInfo(proxyHost, proxyPort, proxyLogin, proxyPassword);
        }

        return null;
    }

    /**
     * Creates scraper from the specified XML configuration source
     *
     * @param configCode - code of the configuration
     * @return scraper based on the configuration
     */
    public static Scraper createScraperFromContent(String configCode) {
        return createScraper(createScraperConfigurationFromContent(configCode));
    }

    /**
     * Creates scraper from the specified XML configuration resource
     *
     * @param resourceName name of resource (usually path and file name)
     * @return scraper based on the configuration
     */
    public static Scraper createScraperFromResource(String resourceName) {
        return createScraper(createScraperConfigurationFromResource(resourceName));
    }

    /**
     * Creates scraper based on the specified scraper configuration
     *
     * @param configuration - scraper configuration
     * @return scraper based on the configuration
     */
    public static Scraper createScraper(final ScraperConfiguration configuration) {
        return new Scraper(configuration, ".");
    }

    public static ScraperConfiguration createScraperConfigurationFromResource(String resourceName) {
        InputStream input = null;
        try {
            // The resource is looked up on this class's class loader, so resourceName is a
            // classpath path. A missing resource throws IllegalArgumentException.
            input = WebHarvestUtil.class.getClassLoader().getResourceAsStream(resourceName);
            if (input == null) {
                throw new IllegalArgumentException("Cannot find resource: " + resourceName);
            }
            return createScraperConfigurationFromStream(input);
        } finally {
            // closeQuietly ignores null and swallows IOExceptions, so closing here as well as in
            // createScraperConfigurationFromStream is harmless.
            IOUtils.closeQuietly(input);
        }
    }

    public static ScraperConfiguration createScraperConfigurationFromContent(String configCode) {
        return createScraperConfigurationFromSource(new InputSource(new StringReader(configCode)));
    }

    public static ScraperConfiguration createScraperConfigurationFromFile(String filePath) throws FileNotFoundException {
        // The stream opened here is closed by createScraperConfigurationFromStream once parsing
        // finishes or fails.
        return createScraperConfigurationFromStream(new FileInputStream(new File(filePath)));
    }

    public static ScraperConfiguration createScraperConfigurationFromUrl(String url) throws IOException {
        // Opens the URL stream directly; createScraperConfigurationFromStream closes it.
        return createScraperConfigurationFromStream(new URL(url).openStream());
    }

    public static ScraperConfiguration createScraperConfigurationFromStream(InputStream is) {
        try {
            return createScraperConfigurationFromSource(new InputSource(is));
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    public static ScraperConfiguration createScraperConfigurationFromSource(InputSource source) {
        ScraperConfiguration sc = new ScraperConfiguration(source);
        // Each call builds a fresh ScriptEngineConfiguration from the shared static builder, which
        // must already be set.
        sc.setScriptEngineConfiguration(scriptEngineConfigurationBuilder.build());
        return sc;
    }

    public static ScraperConfiguration createPoolableScraperConfiguration(
            BeanShellScriptEngine scriptEngine,
            InputSource inputSource,
            List<String> additionalClassPaths,
            Map<String, Object> scraperRuntimeConfigVariables) {
        // Adds the extra classpaths to the shared builder before building.
        ScriptEngineConfiguration sec = scriptEngineConfigurationBuilder
                .withAdditionalClasspaths(additionalClassPaths)
                .build();
        return createPoolableScraperConfiguration(scriptEngine, inputSource, sec, scraperRuntimeConfigVariables);
    }

    public static ScraperConfiguration createPoolableScraperConfiguration(BeanShellScriptEngine scriptEngine,
                                                                          InputSource inputSource,
                                                                          ScriptEngineConfiguration scriptEngineConfiguration,
                                                                          Map<String, Object> scraperRuntimeConfigVariables) {
        // The given script engine and runtime variables go to PoolableScraperConfiguration. The
        // script-engine configuration is attached after construction.
        ScraperConfiguration sc = new PoolableScraperConfiguration(inputSource, scriptEngine, scraperRuntimeConfigVariables);
        sc.setScriptEngineConfiguration(scriptEngineConfiguration);
        return sc;
    }

    public static void addExecutionFinishListener(ScraperContext context, BotExecutionFinishListener listener) {
        Variable var = context.getVar(EXECUTION_FINISH_LISTENERS_VAR);
        // On first use a NodeVariable wrapping an empty ArrayList is stored, so later calls for
        // the same context append to that same list. Duplicates are not filtered.
        if (var == null) {
            var = new NodeVariable(new ArrayList<>());
            context.setVar(EXECUTION_FINISH_LISTENERS_VAR, var);
        }
        @SuppressWarnings("unchecked")
        List<BotExecutionFinishListener> listeners = (List<BotExecutionFinishListener>) var.getWrappedObject();
        listeners.add(listener);
        logger.debug("Added closing listener {}", listener);
    }
}
