/*
 * Carries automation settings for a campaign: answer definitions, template parameters, training
 * mode with a target quality, the model's id, code, version and URL, plus the datastore name and
 * bpCampaignUuid. It is a plain mutable bean with no validation. Every reference field starts null
 * and every primitive field starts false or zero, so callers must check for null before use.
 */
package com.zallero.crowdcontrol.webharvest.plugin.datastore.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class AutomationInfoDto implements Serializable {

  private static final long serialVersionUID = -314947568783803356L;

  /**
   * The list is stored as given, not copied, so later changes made by the caller show through this
   * object.
   */
  private List<AnswerInfoDTO> answers;
  private String originalCampaignUuid;
  private Set<String> templateParams;
  private boolean trainingMode;
  /**
   * Stored as a primitive double, so an unset target reads as 0.0 and cannot be told apart from an
   * explicit zero.
   */
  private double targetQuality;
  /**
   * Boxed Long, so null means no expiration time was supplied; unboxing it to long without a check
   * throws NullPointerException.
   */
  private Long originalCampaignExpirationTime;
  /**
   * Also backs the experiment group getter and setter, which have no field of their own.
   */
  private String modelId;
  private String modelCode;
  private String newExperimentGroup;
  private String modelVersion;
  private String automationUrl;

  @Deprecated private boolean retrainCountChanged;

  @Deprecated private Long retrainRecordsCount;
  private String automationDatastoreName;
  private boolean modelAutoSwitch;

  private String bpCampaignUuid;


  public List<AnswerInfoDTO> getAnswers() {
    return answers;
  }

  public void setAnswers(List<AnswerInfoDTO> answers) {
    this.answers = answers;
  }

  public String getOriginalCampaignUuid() {
    return originalCampaignUuid;
  }

  public void setOriginalCampaignUuid(String originalCampaignUuid) {
    this.originalCampaignUuid = originalCampaignUuid;
  }

  public Set<String> getTemplateParams() {
    return templateParams;
  }

  public void setTemplateParams(Set<String> templateParams) {
    this.templateParams = templateParams;
  }

  public boolean isTrainingMode() {
    return trainingMode;
  }

  public void setTrainingMode(boolean trainingMode) {
    this.trainingMode = trainingMode;
  }

  public double getTargetQuality() {
    return targetQuality;
  }

  public void setTargetQuality(double targetQuality) {
    this.targetQuality = targetQuality;
  }

  public Long getOriginalCampaignExpirationTime() {
    return originalCampaignExpirationTime;
  }

  public void setOriginalCampaignExpirationTime(Long originalCampaignExpirationTime) {
    this.originalCampaignExpirationTime = originalCampaignExpirationTime;
  }

  /**
   * Reads modelId, so the experiment group and the model id are one value:
   * setExperimentGroup("g1") makes getModelId() return "g1" too, and setModelId overwrites the
   * group.
   */
  public String getExperimentGroup() {
    return modelId;
  }

  public void setExperimentGroup(String experimentGroup) {
    this.modelId = experimentGroup;
  }

  public String getNewExperimentGroup() {
    return newExperimentGroup;
  }

  public void setNewExperimentGroup(String newExperimentGroup) {
    this.newExperimentGroup = newExperimentGroup;
  }

  public String getModelId() {
    return modelId;
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }

  public String getModelCode() {
    return modelCode;
  }

  public void setModelCode(String modelCode) {
    this.modelCode = modelCode;
  }

  public String getModelVersion() {
    return modelVersion;
  }

  public void setModelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
  }

  public String getAutomationUrl() {
    return automationUrl;
  }

  public void setAutomationUrl(String automationUrl) {
    this.automationUrl = automationUrl;
  }

  @Deprecated
  public boolean isRetrainCountChanged() {
    return retrainCountChanged;
  }

  @Deprecated
  public void setRetrainCountChanged(boolean retrainCountChanged) {
    this.retrainCountChanged = retrainCountChanged;
  }

  @Deprecated
  public Long getRetrainRecordsCount() {
    return retrainRecordsCount;
  }

  @Deprecated
  public void setRetrainRecordsCount(Long retrainRecordsCount) {
    this.retrainRecordsCount = retrainRecordsCount;
  }

  public String getAutomationDatastoreName() {
    return automationDatastoreName;
  }

  public void setAutomationDatastoreName(String automationDatastoreName) {
    this.automationDatastoreName = automationDatastoreName;
  }

  public boolean isModelAutoSwitch() {
    return modelAutoSwitch;
  }

  public void setModelAutoSwitch(boolean modelAutoSwitch) {
    this.modelAutoSwitch = modelAutoSwitch;
  }

  public String getBpCampaignUuid() {
    return bpCampaignUuid;
  }

  /**
   * Unlike the other setters it returns this, so calls can be chained, e.g. new
   * AutomationInfoDto().setBpCampaignUuid(uuid).getBpCampaignUuid().
   */
  public AutomationInfoDto setBpCampaignUuid(String bpCampaignUuid) {
    this.bpCampaignUuid = bpCampaignUuid;
    return this;
  }
}
