/*
 * Bundles one submission, its run and its campaign into a single task item that Jackson can bind
 * from JSON and Java can serialize, and derives proxy settings from the campaign's source.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped instead of failing the binding, so payloads that carry extra
 * fields still map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebHarvestTaskItem implements Serializable {

  private static final long serialVersionUID = -3375534252749497304L;

  private SubmissionDto submission;

  private RunDto run;

  private CampaignDto campaignDto;

  public WebHarvestTaskItem() {

  }

  public WebHarvestTaskItem(SubmissionDto submission, RunDto run, CampaignDto campaignDto) {
    this.submission = submission;
    this.run = run;
    this.campaignDto = campaignDto;
  }

  public SubmissionDto getSubmission() {
    return submission;
  }

  public void setSubmission(SubmissionDto submission) {
    this.submission = submission;
  }

  public RunDto getRun() {
    return run;
  }

  public void setRun(RunDto run) {
    this.run = run;
  }

  public CampaignDto getCampaignDto() {
    return campaignDto;
  }

  public void setCampaignDto(CampaignDto campaignDto) {
    this.campaignDto = campaignDto;
  }

  /**
   * Walks campaign, then source, and returns null when either link is null; otherwise it returns
   * whatever the source holds, which may itself be null.
   */
  public ProxySettingsDto getProxySettings() {
    if (campaignDto != null) {
      if (campaignDto.getSource() != null) {
        return campaignDto.getSource().getProxySettings();
      }
    }
    return null;
  }

}
