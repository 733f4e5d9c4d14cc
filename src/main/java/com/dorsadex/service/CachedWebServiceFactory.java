/*
 * Hands out shared client objects for a web service, one per distinct set of connection
 * properties, from a lazily created process-wide singleton. Each client type has its own
 * WebServiceCache. On the first request that cache builds a client from the properties through the
 * client's constructor, and it drops the client after thirty minutes unused. The secure store is
 * handled apart: a single static vault is registered through configureSecureStoreService and then
 * returned to every caller.
 */
package com.dorsadex.service;

import com.zallero.crowdcontrol.webharvest.logger.EventService;
import com.zallero.crowdcontrol.webharvest.plugin.message.service.MessageService;
import com.zallero.crowdcontrol.webharvest.plugin.security.service.SecureStoreService;
import com.zallero.crowdcontrol.webharvest.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.webharvest.web.IRecorderScriptsServiceClient;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.impl.DataStoreServiceClient;
import com.zallero.crowdcontrol.webharvest.web.impl.RecorderScriptsServiceClient;
import com.zallero.crowdcontrol.webharvest.web.plugin.PluginRecordingServiceClient;
import com.dorsadex.bot.service.SecretsVault;

public class CachedWebServiceFactory {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * factory.
     */
    private static volatile CachedWebServiceFactory instance;

    private final WebServiceCache<EventService> eventServiceCache;
    private final WebServiceCache<MessageService> messageServiceCache;
    private final WebServiceCache<DataStoreServiceClient> dsServiceClientCache;
    private final WebServiceCache<RecorderScriptsServiceClient> recorderScriptsServiceClientCache;
    private final WebServiceCache<IPluginRecordingServiceClient> pluginRecordingServiceClientCache;

    /**
     * Static rather than per instance, so it can be registered before getInstance is ever called;
     * it stays null until configureSecureStoreService stores a non-null vault.
     */
    private static SecretsVault secureStoreService;

    private CachedWebServiceFactory() {
        // Each cache gets the client's constructor as its creation function, so a miss builds a
        // new client from the requested connection properties.
        this.eventServiceCache = new WebServiceCache<>(EventService::new);
        this.messageServiceCache = new WebServiceCache<>(MessageService::new);
        this.dsServiceClientCache = new WebServiceCache<>(DataStoreServiceClient::new);
        this.recorderScriptsServiceClientCache = new WebServiceCache<>(RecorderScriptsServiceClient::new);
        this.pluginRecordingServiceClientCache = new WebServiceCache<>(PluginRecordingServiceClient::new);
    }

    public static CachedWebServiceFactory getInstance() {
        CachedWebServiceFactory localInstance = instance;
        if (localInstance == null) {
            synchronized (CachedWebServiceFactory.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CachedWebServiceFactory();
                }
            }
        }
        return localInstance;
    }

    public EventService getOrCreateEventService(WebServiceConnectionProperties connectionProperties) {
        return eventServiceCache.getOrCreate(connectionProperties);
    }

    public MessageService getOrCreateMessageService(WebServiceConnectionProperties connectionProperties) {
        return messageServiceCache.getOrCreate(connectionProperties);
    }

    public DataStoreServiceClient getOrCreateDataStoreClient(WebServiceConnectionProperties connectionProperties) {
        return dsServiceClientCache.getOrCreate(connectionProperties);
    }

    public IRecorderScriptsServiceClient getOrCreateRecorderScriptsServiceClient(WebServiceConnectionProperties connectionProperties) {
        return recorderScriptsServiceClientCache.getOrCreate(connectionProperties);
    }

    public IPluginRecordingServiceClient getOrCreatePluginRecordingServiceClient(WebServiceConnectionProperties connectionProperties) {
        return pluginRecordingServiceClientCache.getOrCreate(connectionProperties);
    }

    /**
     * Ignores the connection properties: it returns the one registered vault cast to
     * SecureStoreService, or null if none has been registered yet.
     */
    public SecureStoreService getOrCreateSecureStoreService(WebServiceConnectionProperties connectionProperties) {
        return (SecureStoreService) secureStoreService;
    }

    /**
     * The first non-null vault is kept and later calls leave it in place. Being synchronized stops
     * two concurrent first calls from both passing the null check.
     */
    public synchronized static void configureSecureStoreService(SecretsVault service) {
        if(null == secureStoreService) {
            secureStoreService = service;
        }
    }
}
