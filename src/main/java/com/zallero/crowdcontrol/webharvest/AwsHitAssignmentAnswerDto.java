/*
 * Serializable record of one form input answered within an assignment. It cuts the input name to a
 * maximum length and moves long values into a DataStoreDto instead of the plain string field. The
 * getter then reads back from whichever of the two holds the value.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class AwsHitAssignmentAnswerDto implements Serializable{
    private static final int MAX_FORM_INPUT_NAME_SIZE = 1500;
    private static final int FIELD_LENGTH = 10000;

    private String awsHitAssignmentId;
    private String formInputName;
    private String formInputValue;
    private DataStoreDto dataStore;

    public String getAwsHitAssignmentId() {
        return awsHitAssignmentId;
    }
    public void setAwsHitAssignmentId(String awsHitAssignmentId) {
        this.awsHitAssignmentId = awsHitAssignmentId;
    }
    public String getFormInputName() {
        return formInputName;
    }
    public void setFormInputName(String formInputName) {
        // Names longer than 1500 chars are cut to their first 1500, so a 2000-char name keeps
        // chars 0 to 1499, and null passes through unchanged.
        if(formInputName != null && formInputName.length() > MAX_FORM_INPUT_NAME_SIZE){
            formInputName = formInputName.substring(0, MAX_FORM_INPUT_NAME_SIZE);
        }
        this.formInputName = formInputName;
    }
    public String getFormInputValue() {
        // The plain field is checked first, so an empty string comes back as a single space, and
        // the data store is read only when the plain field is null.
        if(formInputValue != null){
            return formInputValue.isEmpty() ? " " : formInputValue;
        }else if(dataStore != null){
            return new String(dataStore.getValue());
        }

        return null;
    }
    public void setFormInputValue(String formInputValue) {
        // long values are kept in a data store instead of the plain field
        if(formInputValue != null && formInputValue.length() > FIELD_LENGTH){
            DataStoreDto ds = new DataStoreDto();
            ds.setValue(formInputValue.getBytes());
            setDataStore(ds);
            this.formInputValue = null;
        }else{
            this.formInputValue = formInputValue;
        }
    }
    public DataStoreDto getDataStore() {
        return dataStore;
    }
    public void setDataStore(DataStoreDto dataStore) {
        this.dataStore = dataStore;
    }




}
