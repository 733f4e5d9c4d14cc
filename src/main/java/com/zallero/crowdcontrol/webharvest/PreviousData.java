/*
 * Serializable snapshot of earlier work: maps of all answers and of approved answers keyed by
 * string, plus a list of previous runs. The lookup methods filter those runs by step identity or
 * by a case-insensitive regex over step tags, and the UUID variants map the filtered runs to their
 * uuids. Each filter returns a new list, which is empty rather than null when nothing matches or
 * nothing is set.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreviousData implements Serializable {

    private Map<String, List<String>> allAnswers;
    private Map<String, List<String>> approvedAnswers;
    private List<RunDto> previousRuns;

    public PreviousData(){

    }

    public PreviousData(Map<String, List<String>> allAnswers, Map<String, List<String>> approvedAnswers,
                        List<RunDto> previousRuns) {
        // The constructor stores the given maps and list as they are, so later changes made by the
        // caller show through the getters.
        this.allAnswers = allAnswers;
        this.approvedAnswers = approvedAnswers;
        this.previousRuns = previousRuns;
    }

    public Map<String, List<String>> getAllAnswers() {
        return allAnswers;
    }

    public Map<String, List<String>> getApprovedAnswers() {
        return approvedAnswers;
    }

    public List<RunDto> getPreviousRuns() {
        return previousRuns;
    }

    public List<RunDto> getPreviousRunsByStepIdentity(Integer stepIdentity){
        List<Integer> stepIdentities = new ArrayList<>();
        // A null step identity leaves the list empty, and the next method turns an empty list into
        // an empty result.
        if(stepIdentity != null){
            stepIdentities.add(stepIdentity);
        }
        return getPreviousRunsByStepIdentities(stepIdentities);
    }

    public List<RunDto> getPreviousRunsByStepIdentities(List<Integer> stepIdentities){
        List<RunDto> filteredRuns = new ArrayList<RunDto>();
        // A null or empty identity list, or a missing or empty list of previous runs, gives an
        // empty result; otherwise the matching runs keep their original order.
        if(stepIdentities!= null && !stepIdentities.isEmpty() && previousRuns != null && !previousRuns.isEmpty()){
            for(RunDto previousRun : previousRuns){
                if(stepIdentities.contains(previousRun.getStepIdentity())){
                    filteredRuns.add(previousRun);
                }
            }
        }
        return filteredRuns;
    }


    public List<String> getPreviousRunUUIDsByStepIdentity(Integer stepIdentity){
        List<String> filteredRunUUIDs = new ArrayList<>();
        List<RunDto> filteredRuns = getPreviousRunsByStepIdentity(stepIdentity);
        for(RunDto filteredRun : filteredRuns){
            String runUUID = filteredRun.getUuid();
            filteredRunUUIDs.add(runUUID);
        }
        return filteredRunUUIDs;
    }

    public List<String> getPreviousRunUUIDsByStepIdentities(List<Integer> stepIdentities){
        List<String> filteredRunUUIDs = new ArrayList<>();
        List<RunDto> filteredRuns = getPreviousRunsByStepIdentities(stepIdentities);
        for(RunDto filteredRun : filteredRuns){
            String runUUID = filteredRun.getUuid();
            filteredRunUUIDs.add(runUUID);
        }
        return filteredRunUUIDs;
    }

    public List<RunDto> getPreviousRunsByTagFilter(String regexFilterEx){
        List<RunDto> filteredRuns = new ArrayList<>();
        if(regexFilterEx != null && previousRuns != null && !previousRuns.isEmpty()){
            // The pattern is compiled once per call, and a malformed expression throws
            // PatternSyntaxException.
            Pattern pattern = Pattern.compile(regexFilterEx, Pattern.CASE_INSENSITIVE);
            for(RunDto previousRun : previousRuns){
                String tag = previousRun.getStepTags();
                if(tag != null){
                    Matcher matcher = pattern.matcher(tag);
                    // matches() needs the whole tag to match, so "train.*" accepts "Training-A"
                    // but "train" rejects "training"; runs with a null tag are skipped.
                    if(matcher.matches()){
                        filteredRuns.add(previousRun);
                    }
                }
            }
        }
        return filteredRuns;
    }
}
