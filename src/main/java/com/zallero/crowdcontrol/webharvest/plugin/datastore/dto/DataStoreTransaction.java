/*
 * Pairs a transaction id with its JDBC connection, and ends the transaction in close by committing
 * and then closing the connection whatever the commit did.
 */
package com.zallero.crowdcontrol.webharvest.plugin.datastore.dto;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An open data-store transaction over a JDBC connection; closing it commits and closes the connection.
 */
public class DataStoreTransaction {

    private static final Logger logger = LoggerFactory.getLogger(DataStoreTransaction.class);

    private final String id;
    private final Connection connection;

    public DataStoreTransaction(String id, Connection connection) {
        this.id = id;
        this.connection = connection;
    }

    public String getId() {
        return id;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * A failed commit becomes an IllegalStateException that carries the id. The finally block
     * still closes the connection, and a failed close is only logged, so it cannot replace the
     * commit failure.
     */
    public void close() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not commit data store transaction " + id, e);
        } finally {
            try {
                connection.close();
            } catch (SQLException e) {
                logger.error("Could not close data store transaction {}", id, e);
            }
        }
    }
}
