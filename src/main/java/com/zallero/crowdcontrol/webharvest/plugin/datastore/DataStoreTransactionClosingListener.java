/*
 * Ties one data store transaction to the end of a bot run, closing it when the finish callback
 * fires.
 */
package com.zallero.crowdcontrol.webharvest.plugin.datastore;

import com.zallero.crowdcontrol.webharvest.executor.BotExecutionFinishListener;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DataStoreTransaction;

import org.webharvest.runtime.ScraperContext;

/**
 * Invokes method close on data store transaction after bot execution.
 * 
 *
 */
public class DataStoreTransactionClosingListener implements BotExecutionFinishListener {
    
    private final DataStoreTransaction transaction;
    
    public DataStoreTransactionClosingListener(final DataStoreTransaction transaction) {
        this.transaction = transaction;
    }
    
    @Override
    public void onExecutionFinish(final ScraperContext context) {
        // The scraper context is not used; only the transaction given at construction is closed.
        this.transaction.close();
    }
    
    @Override
    public String toString() {
        // Renders as DataStoreTransactionClosingListener [transactionId=...] using the
        // transaction's id.
        return new StringBuilder()
                .append("DataStoreTransactionClosingListener [transactionId=")
                .append(this.transaction.getId())
                .append("]").toString();
    }
    
}
