/*
 * Serializable holder for one campaign's training settings: a training type, a time limit, a
 * parallelism count and three strings that name a score function, a parameter name for it and a
 * parameter value. It has no logic of its own, each accessor reads or writes one field directly,
 * and CampaignDto holds an instance of it.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class AutomlConfigDto implements Serializable {

    private TrainingType trainingType;

    /**
     * Both limits are boxed, so each stays null until it is set, and a caller must check for null
     * before unboxing it to long or int.
     */
    private Long maxTrainingTime;
    private Integer numberOfParallelFields;

    private String scoreFunction;
    private String scoreFunctionParamName;

    private String scoreParam;


    public TrainingType getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }


    public Long getMaxTrainingTime() {
        return maxTrainingTime;
    }

    public void setMaxTrainingTime(Long maxTrainingTime) {
        this.maxTrainingTime = maxTrainingTime;
    }

    public Integer getNumberOfParallelFields() {
        return numberOfParallelFields;
    }

    public void setNumberOfParallelFields(Integer numberOfParallelFields) {
        this.numberOfParallelFields = numberOfParallelFields;
    }

    public String getScoreFunction() {
        return scoreFunction;
    }

    public void setScoreFunction(String scoreFunction) {
        this.scoreFunction = scoreFunction;
    }

    public String getScoreFunctionParamName() {
        return scoreFunctionParamName;
    }

    public void setScoreFunctionParamName(String scoreFunctionParamName) {
        this.scoreFunctionParamName = scoreFunctionParamName;
    }

    public String getScoreParam() {
        return scoreParam;
    }

    public void setScoreParam(String scoreParam) {
        this.scoreParam = scoreParam;
    }
}
