/*
 * Serializable holder for one assignment linked to an AwsHitDto, with two identifiers, a worker id
 * string, accept, submit and approval times, and a string of applied rules. Each accessor reads or
 * writes its field directly, with no checks and no copying.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;
import java.util.Date;

public class AwsHitAssignmentDto implements Serializable{

    /**
     * Two identifiers coexist, id as a Long and assignmentId as a String, and nothing here ties
     * one to the other.
     */
    private Long id;
    /**
     * The getters return these mutable Date objects themselves, so changing a returned Date
     * changes this record.
     */
    private Date submitTime;
    private Date approvalTime;
    private AwsHitDto awsHit;
    private String assignmentId;
    private Date acceptTime;
    private String appliedRules;
    private String workerNativeId;

    public Date getSubmitTime() {
        return submitTime;
    }
    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
    public AwsHitDto getAwsHit() {
        return awsHit;
    }
    public void setAwsHit(AwsHitDto awsHit) {
        this.awsHit = awsHit;
    }
    public String getAssignmentId() {
        return assignmentId;
    }
    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }
    public Date getAcceptTime() {
        return acceptTime;
    }
    public void setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
    }
    public String getAppliedRules() {
        return appliedRules;
    }
    public void setAppliedRules(String appliedRules) {
        this.appliedRules = appliedRules;
    }
    public String getWorkerNativeId() {
        return workerNativeId;
    }
    public void setWorkerNativeId(String workerNativeId) {
        this.workerNativeId = workerNativeId;
    }
    public Date getApprovalTime() {
        return approvalTime;
    }
    public void setApprovalTime(Date approvalTime) {
        this.approvalTime = approvalTime;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

}
