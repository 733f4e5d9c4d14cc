/*
 * Holds every answer recorded for one form input of a question, together with the input's full
 * name, a status flag and a maximum answer count that only rises. The full name has the form
 * questionId_fieldName, and two getters split it back apart at the first underscore.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AwsHitQuestionItemDto implements Serializable{

    private static final long serialVersionUID = 4815284884169840143L;

    private String formInputName;
    private boolean status;
    private List<AwsHitQuestionAnswerItemDto> answerItems = new ArrayList<AwsHitQuestionAnswerItemDto>();

    private int maxTotalAnswers = 0;


    public String getFormInputName() {
        return formInputName;
    }
    public void setFormInputName(String formInputName) {
        this.formInputName = formInputName;
    }


    public List<AwsHitQuestionAnswerItemDto> getAnswerItems() {
        return answerItems;
    }

    public void setAnswerItems(List<AwsHitQuestionAnswerItemDto> answerItems) {
        this.answerItems = answerItems;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getMaxTotalAnswers() {
        return maxTotalAnswers;
    }

    public void setMaxTotalAnswers(int maxTotalAnswers) {
        // Values smaller than or equal to the current count are ignored, so with the count at 3, a
        // call of setMaxTotalAnswers(2) leaves it at 3.
        if(this.maxTotalAnswers < maxTotalAnswers){
            this.maxTotalAnswers = maxTotalAnswers;
        }
    }

    public String getFieldName() {
        // formInputName must be set, or indexOf throws. "q7_color" gives the field "color", and
        // "a_b_c" splits at the first underscore into question "a" and field "b_c". A name with no
        // underscore, or with one at position 0, gives null.
        int index = formInputName.indexOf('_');
        return index > 0 ? formInputName.substring(index+1) : null;
    }

    public String getQuestionId() {
        int index = formInputName.indexOf('_');
        return index > 0 ? formInputName.substring(0, index) : null;
    }

    public void addAnswerItemDuplicatePossibility(String formInputValue, boolean status, int confidence){
        // The answer is added to the list before its status and confidence are set, and because
        // the list holds the same object, it sees those values.
        AwsHitQuestionAnswerItemDto answer = new AwsHitQuestionAnswerItemDto();
        answer.setFormInputValue(formInputValue);
        answerItems.add(answer);
        answer.setStatus(status);
        answer.setConfidence(confidence);
    }

    @Override
    public String toString() {
        return "AwsHitQuestionItemDto [formInputName=" + formInputName + ", answerItems=" + answerItems + "]";
    }

    public AwsHitQuestionItemDto cloneWithoutData() {
        // Copies only the name and status, so the copy's answer list is new and empty and its
        // maxTotalAnswers is 0.
        AwsHitQuestionItemDto res = new AwsHitQuestionItemDto();
        res.formInputName = this.formInputName;
        res.status = this.status;
        return res;
    }


}
