/*
 * Serializable holder for one answer value with a pass/fail flag and an integer confidence,
 * created by AwsHitQuestionItemDto each time an answer is added.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class AwsHitQuestionAnswerItemDto implements Serializable{

    private static final long serialVersionUID = 3133651352299810019L;
    private String formInputValue;
    /**
     * Until they are set, status is false and confidence is 0.
     */
    private boolean status;
    private int confidence;


    public String getFormInputValue() {
        return formInputValue;
    }

    public void setFormInputValue(String formInputValue) {
        this.formInputValue = formInputValue;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        // Confidence is left out of this text, so two answers that differ only in confidence print
        // the same.
        return "AwsHitQuestionAnswerItemDto [status=" + status + ", formInputValue=" + formInputValue + "]";
    }



}
