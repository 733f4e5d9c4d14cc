/*
 * Serializable link from a campaign id to its parent campaign, where the parent is named both by a
 * numeric id and by a uuid string. The setters do not check that the two parent identifiers name
 * the same campaign, and any of the three fields may be null.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class CampaignMapDto implements Serializable {

    private Long campaignId;
    private Long parentCampaignId;
    private String parentCampaignUuid;

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Long getParentCampaignId() {
        return parentCampaignId;
    }

    public void setParentCampaignId(Long parentCampaignId) {
        this.parentCampaignId = parentCampaignId;
    }

    public String getParentCampaignUuid() {
        return parentCampaignUuid;
    }

    public void setParentCampaignUuid(String parentCampaignUuid) {
        this.parentCampaignUuid = parentCampaignUuid;
    }

}
