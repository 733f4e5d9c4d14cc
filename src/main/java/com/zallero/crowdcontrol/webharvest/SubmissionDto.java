/*
 * Serializable holder for an AwsHitDto id together with the AwsHitDto object itself; the two are
 * set separately, and nothing here keeps them consistent.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.io.Serializable;

/**
 * Jackson writes each instance in full once and refers to it by an integer id after that within
 * the same output.
 */
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class SubmissionDto implements Serializable {
    private static final long serialVersionUID = -1888303514459639956L;

    private Long awsHitId;
    private AwsHitDto awsHit;

    public AwsHitDto getAwsHit() {
        return awsHit;
    }

    public void setAwsHit(AwsHitDto awsHit) {
        this.awsHit = awsHit;
    }

    public Long getAwsHitId() {
        return awsHitId;
    }

    public void setAwsHitId(Long awsHitId) {
        this.awsHitId = awsHitId;
    }

    @Override
    public String toString() {
        // Only the id is printed, so the contents of the linked AwsHitDto never appear in this
        // text.
        return "SubmissionDto [awsHitId=" + awsHitId + "]";
    }

}
