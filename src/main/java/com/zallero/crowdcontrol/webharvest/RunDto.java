/*
 * Serializable, mutable bean identifying a bot run by its numeric id and UUID, along with the UUID
 * of its root run and a step identity and tags.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class RunDto implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 5712300897512870223L;

    /**
     * Boxed types let every field stay null until set; none has a default.
     */
    private Long runId;
    private String uuid;
    private String rootRunUuid;
    private Integer stepIdentity;
    /**
     * All of the step's tags are kept in one string.
     */
    private String stepTags;

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRootRunUuid() {
        return rootRunUuid;
    }

    public void setRootRunUuid(String rootRunUuid) {
        this.rootRunUuid = rootRunUuid;
    }

    public Integer getStepIdentity() {
        return stepIdentity;
    }

    public void setStepIdentity(Integer stepIdentity) {
        this.stepIdentity = stepIdentity;
    }

    public String getStepTags() {
        return stepTags;
    }

    public void setStepTags(String stepTags) {
        this.stepTags = stepTags;
    }
}
