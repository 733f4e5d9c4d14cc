/*
 * Tracks one plugin execution for one submission data item and one retry attempt, and adds up its
 * total execution time, its invocation count and a success flag. Equality rests only on the three
 * final fields. The accumulating fields can therefore change while an instance sits in a hash set
 * or map without altering its hash.
 */
package com.zallero.crowdcontrol.webharvest;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PluginExecutionData {
    private final String pluginName;
    private final Long hitSubmissionDataItemId;
    private final int retryAttempt;

    private long executionTime;
    private int executionCountPerConfig;

    private boolean successful;

    public PluginExecutionData(String pluginName, Long dataItemId, int retryAttempt) {
        this.pluginName = pluginName;
        this.hitSubmissionDataItemId = dataItemId;
        this.retryAttempt = retryAttempt;
    }

    public String getPluginName() {
        return pluginName;
    }

    public Long getHitSubmissionDataItemId() {
        return hitSubmissionDataItemId;
    }

    public long getExecutionTime() {
        return executionTime;
    }

    /**
     * Adds to the running total instead of replacing it, so two calls with 40 and 60 leave 100, in
     * whatever unit callers pass.
     */
    public void addTotalExecutionTime(long executionTime) {
        this.executionTime += executionTime;
    }

    public int getExecutionCountPerConfig() {
        return executionCountPerConfig;
    }

    public void addInvocation() {
        this.executionCountPerConfig++;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Defaults to false, so an execution that is never marked successful reads as failed.
     */
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public int getRetryAttempt() {
        return retryAttempt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PluginExecutionData)) return false;

        PluginExecutionData that = (PluginExecutionData) o;

        // Two records for the same plugin and data item but with retry attempts 0 and 1 are
        // unequal, so each retry is tracked separately.
        return new EqualsBuilder()
                .append(retryAttempt, that.retryAttempt)
                .append(pluginName, that.pluginName)
                .append(hitSubmissionDataItemId, that.hitSubmissionDataItemId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(pluginName)
                .append(hitSubmissionDataItemId)
                .append(retryAttempt)
                .toHashCode();
    }
}
