/*
 * Groups the answers to one question by form input name. Each group is an AwsHitQuestionItemDto
 * whose stored name is the question id, an underscore and the input name. The three add methods
 * differ in how they treat a name that is already present: the first appends to it, the second
 * replaces it and the third leaves it alone. Set questionId before adding any answers, because it
 * is built into each item's name when the item is created.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AwsHitQuestionDto  implements Serializable{

    private static final long serialVersionUID = 2288497328083692221L;
    private static final Gson GSON = new GsonBuilder().create();

    private Long id;
    /**
     * Keys are the bare input names, and the LinkedHashMap keeps the items in the order their
     * names were first added.
     */
    private Map<String, AwsHitQuestionItemDto> questionItems = new LinkedHashMap<String, AwsHitQuestionItemDto>();

    private String questionId;
    private Boolean gold;
    private Long hitId;
    private Long runId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Map<String, AwsHitQuestionItemDto> getQuestionItems() {
        return questionItems;
    }

    public void setQuestionItems(Map<String, AwsHitQuestionItemDto> questionItems) {
        this.questionItems = questionItems;
    }

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void addAnswerItemDuplicatePossibility(String formInputName, String formInputValue, boolean status, int confidence){
        // Reuses the item for this name or creates one, so two calls for "color" with questionId
        // "q1" give one item named "q1_color" that holds two answers and has a maxTotalAnswers of
        // 2.
        AwsHitQuestionItemDto editedItem = questionItems.computeIfAbsent(formInputName, name ->{
            AwsHitQuestionItemDto dto = new AwsHitQuestionItemDto();
            dto.setFormInputName(questionId +"_" + name);
            return dto;
        });

        editedItem.addAnswerItemDuplicatePossibility(formInputValue, status, confidence);
        // The new count is always one above the old one, so the raise-only rule in
        // setMaxTotalAnswers always accepts it.
        editedItem.setMaxTotalAnswers(editedItem.getMaxTotalAnswers() + 1);
    }


    public void addAnswerItemWithoutDuplicate(String formInputName, String formInputValue, boolean status, int confidence) {
        AwsHitQuestionItemDto newItem = new AwsHitQuestionItemDto();
        newItem.setFormInputName(questionId +"_" + formInputName);
        // Overwrites any existing item for this name and drops its earlier answers, so the entry
        // ends with exactly one answer.
        questionItems.put(formInputName, newItem);
        newItem.addAnswerItemDuplicatePossibility(formInputValue, status, confidence);
        newItem.setMaxTotalAnswers(1);
    }


    public void addAnswerItemWithoutDuplicateForOriginalData(String formInputName, String formInputValue, boolean status,
                                                             int confidence) {
        AwsHitQuestionItemDto itemToFind = questionItems.get(formInputName);

        // An existing item is kept untouched, so only the first value seen for a name is stored.
        if (itemToFind != null) {
            return;
        }

        AwsHitQuestionItemDto newItem = new AwsHitQuestionItemDto();
        newItem.setFormInputName(questionId +"_" + formInputName);
        questionItems.put(formInputName, newItem);
        newItem.addAnswerItemDuplicatePossibility(formInputValue, status, confidence);
        newItem.setMaxTotalAnswers(1);
    }


    public String getJsonAnswers() {
        // Returns null rather than "[]" when there are no items; otherwise it returns a Gson JSON
        // array of the items in the map's iteration order.
        return questionItems.isEmpty() ? null : GSON.toJson(questionItems.values());
    }

    public Boolean getGold() {
        return gold;
    }

    public void setGold(Boolean gold) {
        this.gold = gold;
    }

    public Long getHitId() {
        return hitId;
    }

    public void setHitId(Long hitId) {
        this.hitId = hitId;
    }

    @Override
    public String toString() {
        return "AwsHitQuestionDto [id=" + id + ", questionId=" + questionId + ", hitId=" + hitId + "]";
    }

    public AwsHitQuestionDto cloneWithoutAnswers() {
        // The copy starts with a new empty map, so it shares no items with this question.
        AwsHitQuestionDto res = new AwsHitQuestionDto();
        res.id = this.id;
        res.runId = this.runId;
        res.questionId = this.questionId;
        res.gold = this.gold;
        res.hitId = this.hitId;
        return res;
    }

}
