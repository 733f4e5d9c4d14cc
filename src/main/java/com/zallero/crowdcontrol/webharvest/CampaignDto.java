/*
 * Serializable description of one campaign: its id, title, uuid and source, three machine
 * configuration strings, a bot configuration bundle reference with a checksum, a parent link
 * through CampaignMapDto, two boolean modes and optional training settings in AutomlConfigDto.
 * Each accessor reads or writes a single field with no checks.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.io.Serializable;

/**
 * Jackson writes an integer object id the first time it meets an instance and only that id after,
 * so a campaign referenced from several places in one graph is written once and read back as a
 * single shared object.
 */
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class CampaignDto implements Serializable {

    private Long campaignId;
    private String title;
    /**
     * machineConfig, machineConfigInclusionCode and machineConfigGavc are three independent
     * strings, and nothing here checks that they agree.
     */
    private String machineConfig;
    private String machineConfigInclusionCode;
    private String machineConfigGavc;
    /**
     * The bundle reference and its checksum have separate setters, so changing one does not update
     * the other.
     */
    private String botConfigBundleGav;
    private String botConfigBundleChecksum;
    private CampaignMapDto campaignMapDto;
    private String uuid;
    private SourceDto source;
    /**
     * Both flags are false on a new instance.
     */
    private boolean machine;
    private boolean newWorkflow;
    /**
     * Null until it is set, since no default training settings are created.
     */
    private AutomlConfigDto automlConfigDto;


    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMachineConfig() {
        return machineConfig;
    }

    public void setMachineConfig(String machineConfig) {
        this.machineConfig = machineConfig;
    }

    public CampaignMapDto getCampaignMapDto() {
        return campaignMapDto;
    }

    public void setCampaignMapDto(CampaignMapDto campaignMapDto) {
        this.campaignMapDto = campaignMapDto;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public SourceDto getSource() {
        return source;
    }

    public void setSource(SourceDto source) {
        this.source = source;
    }

    public boolean isMachine() {
        return machine;
    }

    public void setMachine(boolean machine) {
        this.machine = machine;
    }

    public boolean isNewWorkflow() {
        return newWorkflow;
    }

    public void setNewWorkflow(boolean newWorkflow) {
        this.newWorkflow = newWorkflow;
    }

    public String getMachineConfigInclusionCode() {
        return machineConfigInclusionCode;
    }

    public void setMachineConfigInclusionCode(String machineConfigInclusionCode) {
        this.machineConfigInclusionCode = machineConfigInclusionCode;
    }

    public String getMachineConfigGavc() {
        return machineConfigGavc;
    }

    public void setMachineConfigGavc(String machineConfigGavc) {
        this.machineConfigGavc = machineConfigGavc;
    }

    public AutomlConfigDto getAutomlConfigDto() {
        return automlConfigDto;
    }

    public void setAutomlConfigDto(AutomlConfigDto automlConfigDto) {
        this.automlConfigDto = automlConfigDto;
    }

    public String getBotConfigBundleGav() {
        return botConfigBundleGav;
    }

    public void setBotConfigBundleGav(String botConfigBundleGav) {
        this.botConfigBundleGav = botConfigBundleGav;
    }

    public String getBotConfigBundleChecksum() {
        return botConfigBundleChecksum;
    }

    public void setBotConfigBundleChecksum(String botConfigBundleChecksum) {
        this.botConfigBundleChecksum = botConfigBundleChecksum;
    }
}
