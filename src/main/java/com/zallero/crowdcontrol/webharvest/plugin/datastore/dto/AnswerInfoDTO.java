package com.zallero.crowdcontrol.webharvest.plugin.datastore.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class AnswerInfoDTO.
 */
public class AnswerInfoDTO implements Serializable {
  private static final long serialVersionUID = -2763626203554946827L;
  private Long id;
  private String answerCode;
  private String answerType;
  private boolean required;
  private int sequenceNumber;
  private String options;
  private String dataStoreName;
  private boolean allowNA;
  private boolean multiValue;
  private boolean constantable;
  private String defaultValue;

  /**
   * Starts as an empty list so addSubAnswer works without calling setSubAnswers first.
   */
  private List<AnswerInfoDTO> subAnswers = new ArrayList<>();

  @Deprecated
  private Set<String> excludedFromComparisonAnswers = new HashSet<>();

  /**
   * Gets the id.
   *
   * @return the id
   */
  public Long getId() {
    return id;
  }

  /**
   * Sets the id.
   *
   * @param id the new id
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Gets the answer code.
   *
   * @return the answer code
   */
  public String getAnswerCode() {
    return answerCode;
  }

  /**
   * Sets the answer code.
   *
   * @param answerCode the new answer code
   */
  public void setAnswerCode(String answerCode) {
    this.answerCode = answerCode;
  }

  /**
   * Gets the answer type.
   *
   * @return the answer type
   */
  public String getAnswerType() {
    return answerType;
  }

  /**
   * Sets the answer type.
   *
   * @param answerType the new answer type
   */
  public void setAnswerType(String answerType) {
    this.answerType = answerType;
  }

  /**
   * Checks if is required.
   *
   * @return true, if is required
   */
  public boolean isRequired() {
    return required;
  }

  /**
   * Sets the required.
   *
   * @param required the new required
   */
  public void setRequired(boolean required) {
    this.required = required;
  }

  /**
   * Gets the sequence number.
   *
   * @return the sequence number
   */
  public int getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Sets the sequence number.
   *
   * @param sequenceNumber the new sequence number
   */
  public void setSequenceNumber(int sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  /**
   * Gets the options.
   *
   * @return the options
   */
  public String getOptions() {
    return options;
  }

  /**
   * Sets the options.
   *
   * @param options the new options
   */
  public void setOptions(String options) {
    this.options = options;
  }

  public boolean isAllowNA() {
    return allowNA;
  }

  public boolean isMultiValue() {
    return multiValue;
  }

  /**
   * Sets multiValue flag.
   *
   * @param multiValue flag
   */
  public void setMultiValue(boolean multiValue) {
    this.multiValue = multiValue;
  }

  /**
   * Checks if answer can be Set as a constant.
   *
   * @return flag
   */
  public boolean isConstantable() {
    return constantable;
  }

  /**
   * Sets answer constantable flag.
   *
   * @param constantable flag
   */
  public void setConstantable(boolean constantable) {
    this.constantable = constantable;
  }

  /**
   * Gets the default value.
   *
   * @return the default value
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Sets the default value.
   *
   * @param defaultValue the new default value
   */
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Sets allow NA flag.
   *
   * @param allowNA flag
   */
  public void setAllowNA(boolean allowNA) {
    this.allowNA = allowNA;
  }

  /**
   * Returns the list itself, not a copy, so changes made through it affect this object.
   */
  public List<AnswerInfoDTO> getSubAnswers() {
    return subAnswers;
  }

  public void setSubAnswers(List<AnswerInfoDTO> subAnswers) {
    this.subAnswers = subAnswers;
  }

  /**
   * Adds to whatever list is currently held, including one passed to setSubAnswers.
   */
  public void addSubAnswer(AnswerInfoDTO subAnswer) {
    subAnswers.add(subAnswer);
  }

  /**
   * Gets options Map. options String is parsed and converted into Map<String,String>.
   *
   * @return the options map
   */
  public Map<String, String> getOptionsMap() {
    // Builds a new map on every call. A null or blank options string gives an empty map.
    Map<String, String> result = new HashMap<>();
    if (StringUtils.isNotBlank(options)) {
      // Options are pipe-separated key=value pairs. split takes a regex, so the pipe has to be
      // escaped.
      for (String option : options.split("\\|")) {
        // A limit of 2 splits only at the first '=', so a value can itself contain '='. Pieces
        // with no '=' are dropped.
        String[] values = option.split("=", 2);
        if (values.length > 1) {
          // Keys are trimmed and lower-cased with the default locale, but values keep their
          // spacing. A later duplicate key overwrites an earlier one. Example: "A = 1|b=x=y|c"
          // gives {a=" 1", b="x=y"}.
          result.put(values[0].trim().toLowerCase(), values[1]);
        }
      }
    }
    return result;
  }

  @Override
  public String toString() {
    // Only the code and type are printed, so sub-answers and options are left out of logs.
    return "AnswerInfoDTO [answerCode=" + answerCode + ", answerType=" + answerType + "]";
  }

  /**
   * Mark specified answer code as excludedFromComparison.
   *
   * @param answerCode answer code to exclude
   */
  @Deprecated
  public void excludeAnswerFromComparison(String answerCode) {
    excludedFromComparisonAnswers.add(answerCode);
  }

  /**
   * Gets the set of excluded from comparison answers.
   *
   * @return the excluded from comparison answers
   */
  @Deprecated
  public Set<String> getExcludedFromComparisonAnswers() {
    // Returns the set itself, so changes made through it affect this object.
    return excludedFromComparisonAnswers;
  }

  public String getDataStoreName() {
    return dataStoreName;
  }

  public void setDataStoreName(String dataStoreName) {
    this.dataStoreName = dataStoreName;
  }

}
