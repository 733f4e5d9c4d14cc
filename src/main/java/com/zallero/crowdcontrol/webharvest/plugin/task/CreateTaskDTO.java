/*
 * Request body for creating a task: a campaign and workforce pair, base64 CSV data with its
 * parsing options, gold settings, a due date, streaming options, and tenant and author, described
 * for Swagger through the property annotations. Only blockSize and encoding get values at
 * construction. Every other field stays null until set, so the defaults named in the annotation
 * texts are not applied by this class, and a null must be read as "not supplied". Getters return
 * fields unchanged, and toString prints every field by reflection.
 */
package com.zallero.crowdcontrol.webharvest.plugin.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Marks the class for Swagger schema generation; the property annotations below only feed
 * descriptions and required flags into the generated docs, and this class performs no validation
 * at runtime.
 */
@ApiModel
public class CreateTaskDTO {

  /**
   * Required only in the Swagger docs; nothing here rejects a null campaign UUID.
   */
  @ApiModelProperty(value = "UUID of your Campaign", required = true)
  private String campaignUuid;

  @ApiModelProperty(value = "UUID of your Workforce", required = true)
  private String workforceUuid;

  /**
   * Boxed Boolean fields like this one have three states: null when not sent, true and false;
   * unboxing a null one into a boolean throws NullPointerException.
   */
  @ApiModelProperty("is this task used as a qualification. Default: false")
  private Boolean qualificationRun;

  @ApiModelProperty("is this task used as a qualification with training. Default: false")
  private Boolean qualificationTraining;

  /**
   * Holds the file content as base64 text; this class never decodes it, so the memory it uses is
   * that of the encoded string.
   */
  @ApiModelProperty(value = "the actual content of the input CSV file encoded with base64. "
      + "Use https://encoder.example/base64/ as example", required = true)
  private String mainData;

  /**
   * Null when not supplied; the comma named in the description is not set as a field initializer.
   */
  @ApiModelProperty("symbol used as a separator in the CSV input file e.g. Default: \",\"")
  private String fileSeparator;

  /**
   * Initialized to 1 so a request that omits it still has a block size, but setBlockSize(null)
   * makes it null again.
   */
  @ApiModelProperty("number of records in a task. Default: 1")
  private Integer blockSize = 1;

  @ApiModelProperty("skip errors in the input file. Default: true")
  private Boolean skipBadLines;

  @ApiModelProperty("tasks with higher priority are displayed on top of search results for workers.")
  private String taskDisplayPriority;

  /**
   * Not linked to dueDate: setting one never updates the other, so the two can disagree.
   */
  @ApiModelProperty(hidden = true)
  private String dueDateString;

  /**
   * The docs give this a String data type while the field itself is a Calendar, so clients send
   * text that must be mapped into a Calendar on binding.
   */
  @ApiModelProperty(value = "date when the task expires", dataType = "java.lang.String")
  private Calendar dueDate;

  @ApiModelProperty(value = "if true, Task uses gold bucket storage to mix golds. Default: false")
  private Boolean useGoldBucket;

  @ApiModelProperty(value = "indicates if run is gold. Default: false")
  private Boolean goldRun;

  @ApiModelProperty("is used to provide the gold data for the Run")
  private String goldData;

  /**
   * Boxed Double, so null means not provided; nothing here checks its range.
   */
  @ApiModelProperty("percentage of the gold records to be used for Tasks")
  private Double goldPercentage;

  /**
   * Hidden from the docs and stored independently of goldRepeated; setting one flag leaves the
   * other unchanged.
   */
  @ApiModelProperty(hidden = true)
  private Boolean goldBucketRepeated;

  @ApiModelProperty("number of gold records per single task")
  private Integer goldBucketBlockSize;

  @ApiModelProperty("if true, Taskhub can reuse the Gold records if there is not enough records provided within Gold file set")
  private Boolean goldRepeated;

  /**
   * Defaults to "UTF-8", the canonical name from StandardCharsets; a caller can replace it with
   * any string, and this class does not check it against known charsets.
   */
  @ApiModelProperty("file encoding. Default: UTF-8")
  private String encoding = StandardCharsets.UTF_8.name();

  @ApiModelProperty("user-defined tags for the Run")
  private String tags;

  @ApiModelProperty(hidden = true)
  private String expirationData;

  /**
   * Kept as the raw string; this class does not parse the key/value pairs.
   */
  @ApiModelProperty(value = "custom attributes that should be applied on a triggered run.,String in format: [\"key1\": \"value1\", \"key2\": \"value2\"]")
  private String customAttributes;

  /**
   * A free-form String rather than an enum, so any value is accepted here.
   */
  @ApiModelProperty(value = "accepted values are: PermanentOpenTask, Immediately, PermanentOpenTask, TaskPerHour, TaskPerDay, TaskPerWeek, TaskPerMonth")
  private String streamType;

  /**
   * Kept as a String although the description asks for a positive Long; no conversion or range
   * check happens here.
   */
  @ApiModelProperty(value = "possible value: positive Long. Used with \u201cPermanentOpenTask\u201d type only")
  private String streamValue;

  /**
   * Stays a String because it may hold an absolute count such as "1" or a percentage such as
   * "10%"; telling the two forms apart is left to whoever reads the field.
   */
  @ApiModelProperty(value = "minimum task threshold required to initialize streaming. "
      + "Possible values: integer (absolute task number) or percent(relative), e.g. 1 or 10%.")
  private String streamThreshold;

  @ApiModelProperty(value = "Tenant id")
  private String tenantId;

  @ApiModelProperty(value = "Author who is going to create task")
  private String author;

  @ApiModelProperty("if true, an automation BP starts in training mode. Default: false")
  private Boolean automationTraining;

  /**
   * Getter campaignUuid.
   */
  public String getCampaignUuid() {
    return campaignUuid;
  }

  public void setCampaignUuid(String campaignUuid) {
    this.campaignUuid = campaignUuid;
  }

  /**
   * Getter workforceUuid.
   */
  public String getWorkforceUuid() {
    return workforceUuid;
  }

  public void setWorkforceUuid(String workforceUuid) {
    this.workforceUuid = workforceUuid;
  }

  /**
   * Getter qualificationRun.
   */
  public Boolean getQualificationRun() {
    return qualificationRun;
  }

  public void setQualificationRun(Boolean qualificationRun) {
    this.qualificationRun = qualificationRun;
  }

  /**
   * Getter qualificationTraining.
   */
  public Boolean getQualificationTraining() {
    return qualificationTraining;
  }

  public void setQualificationTraining(Boolean qualificationTraining) {
    this.qualificationTraining = qualificationTraining;
  }

  /**
   * Getter mainData.
   */
  public String getMainData() {
    return mainData;
  }

  public void setMainData(String mainData) {
    this.mainData = mainData;
  }

  /**
   * Getter fileSeparator.
   */
  public String getFileSeparator() {
    return fileSeparator;
  }

  public void setFileSeparator(String fileSeparator) {
    this.fileSeparator = fileSeparator;
  }

  /**
   * Getter blockSize.
   */
  public Integer getBlockSize() {
    return blockSize;
  }

  public void setBlockSize(Integer blockSize) {
    this.blockSize = blockSize;
  }

  /**
   * Getter skipBadLines.
   */
  public Boolean getSkipBadLines() {
    return skipBadLines;
  }

  public void setSkipBadLines(Boolean skipBadLines) {
    this.skipBadLines = skipBadLines;
  }

  /**
   * Getter useGoldBucket.
   */
  public Boolean getUseGoldBucket() {
    return useGoldBucket;
  }

  public void setUseGoldBucket(Boolean useGoldBucket) {
    this.useGoldBucket = useGoldBucket;
  }

  /**
   * Getter goldRun.
   */
  public Boolean getGoldRun() {
    return goldRun;
  }

  public void setGoldRun(Boolean goldRun) {
    this.goldRun = goldRun;
  }

  /**
   * Getter goldData.
   */
  public String getGoldData() {
    return goldData;
  }

  public void setGoldData(String goldData) {
    this.goldData = goldData;
  }

  /**
   * Getter taskDisplayPriority.
   */
  public String getTaskDisplayPriority() {
    return taskDisplayPriority;
  }

  public void setTaskDisplayPriority(String taskDisplayPriority) {
    this.taskDisplayPriority = taskDisplayPriority;
  }

  /**
   * Getter dueDateString.
   */
  public String getDueDateString() {
    return dueDateString;
  }

  public void setDueDateString(String dueDateString) {
    this.dueDateString = dueDateString;
  }

  /**
   * Getter dueDate.
   */
  public Calendar getDueDate() {
    return dueDate;
  }

  public void setDueDate(Calendar dueDate) {
    this.dueDate = dueDate;
  }

  /**
   * Getter goldBucketRepeated.
   */
  public Boolean getGoldBucketRepeated() {
    return goldBucketRepeated;
  }

  public void setGoldBucketRepeated(Boolean goldBucketRepeated) {
    this.goldBucketRepeated = goldBucketRepeated;
  }

  /**
   * Getter goldBucketBlockSize.
   */
  public Integer getGoldBucketBlockSize() {
    return goldBucketBlockSize;
  }

  public void setGoldBucketBlockSize(Integer goldBucketBlockSize) {
    this.goldBucketBlockSize = goldBucketBlockSize;
  }

  /**
   * Getter encoding.
   */
  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  /**
   * Getter tags.
   */
  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  /**
   * Getter expirationData.
   */
  public String getExpirationData() {
    return expirationData;
  }

  public void setExpirationData(String expirationData) {
    this.expirationData = expirationData;
  }

  /**
   * Getter customAttributes.
   */
  public String getCustomAttributes() {
    return customAttributes;
  }

  public void setCustomAttributes(String customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * Getter streamType.
   */
  public String getStreamType() {
    return streamType;
  }

  public void setStreamType(String streamType) {
    this.streamType = streamType;
  }

  /**
   * Getter streamValue.
   */
  public String getStreamValue() {
    return streamValue;
  }

  public void setStreamValue(String streamValue) {
    this.streamValue = streamValue;
  }

  /**
   * Getter streamThreshold.
   */
  public String getStreamThreshold() {
    return streamThreshold;
  }

  public void setStreamThreshold(String streamThreshold) {
    this.streamThreshold = streamThreshold;
  }

  /**
   * Getter goldPercentage.
   */
  public Double getGoldPercentage() {
    return goldPercentage;
  }

  public void setGoldPercentage(Double goldPercentage) {
    this.goldPercentage = goldPercentage;
  }

  /**
   * Getter goldRepeated.
   */
  public Boolean getGoldRepeated() {
    return goldRepeated;
  }

  public void setGoldRepeated(Boolean goldRepeated) {
    this.goldRepeated = goldRepeated;
  }

  /**
   * Getter author.
   */
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  /**
   * Getter tenantId.
   */
  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

  /**
   * Getter automationTraining.
   */
  public Boolean getAutomationTraining() {
    return automationTraining;
  }

  public void setAutomationTraining(Boolean automationTraining) {
    this.automationTraining = automationTraining;
  }

  /**
   * Reflection covers every field, including mainData and goldData, so the output can be as large
   * as the encoded file content.
   */
  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
