/*
 * Covers data rules of the task DTOs: answer aggregation per question field, long answers moved to
 * a data store, filtering previous runs by step and tag, option parsing, column type lookup, URL
 * validation results and PluginExecutionData equality.
 */
package com.zallero.crowdcontrol.webharvest;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dorsadex.utils.validator.web.UrlValidationResult;
import com.dorsadex.utils.validator.web.ValidationResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.AnswerInfoDTO;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;
import com.zallero.crowdcontrol.webharvest.plugin.validation.url.UrlValidationResultDto;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataRulesTest {

    @Test
    void questionAggregatesAnswersPerField() {
        AwsHitQuestionDto question = new AwsHitQuestionDto();
        question.setQuestionId("q1");
        assertNull(question.getJsonAnswers());
        // Duplicates are allowed here: both color values stay, so the field has two answers.
        question.addAnswerItemDuplicatePossibility("color", "red", true, 90);
        question.addAnswerItemDuplicatePossibility("color", "blue", false, 40);
        // Without duplicates, the second size answer replaces the first, so only M remains.
        question.addAnswerItemWithoutDuplicate("size", "S", true, 10);
        question.addAnswerItemWithoutDuplicate("size", "M", true, 20);
        // For original data the first answer is kept and the second is dropped, the reverse of the
        // size case.
        question.addAnswerItemWithoutDuplicateForOriginalData("origin", "first", true, 100);
        question.addAnswerItemWithoutDuplicateForOriginalData("origin", "second", true, 100);
        // Fields keep insertion order. Each shows its input name (question id, underscore, field),
        // its values and its max total answers.
        assertEquals("q1_color[red, blue]2 q1_size[M]1 q1_origin[first]1", question.getQuestionItems().values().stream()
                .map(i -> i.getFormInputName() + i.getAnswerItems().stream()
                        .map(AwsHitQuestionAnswerItemDto::getFormInputValue).collect(toList()) + i.getMaxTotalAnswers())
                .collect(joining(" ")));

        // JSON answers are null before any answer is added, and hold one array element per field
        // after.
        JsonArray json = JsonParser.parseString(question.getJsonAnswers()).getAsJsonArray();
        assertEquals(3, json.size());
        // The second color answer, serialized with value, status and confidence.
        assertEquals("{\"formInputValue\":\"blue\",\"status\":false,\"confidence\":40}",
                json.get(0).getAsJsonObject().getAsJsonArray("answerItems").get(1).toString());

        AwsHitQuestionItemDto item = question.getQuestionItems().get("color");
        // The name splits at the first underscore into question id and field name: q7 and
        // first_name.
        item.setFormInputName("q7_first_name");
        assertEquals(List.of("q7", "first_name"), List.of(item.getQuestionId(), item.getFieldName()));
        // A name without an underscore yields null for both parts.
        item.setFormInputName("plain");
        assertNull(item.getQuestionId());
        assertNull(item.getFieldName());
    }

    @Test
    void longAnswerValuesGoToDataStore() {
        AwsHitAssignmentAnswerDto answer = new AwsHitAssignmentAnswerDto();
        // 10000 characters stay inline. 10001 move into the data store as UTF-8 bytes, while the
        // getter still returns the full value.
        String limit = "x".repeat(10000);
        answer.setFormInputValue(limit);
        assertNull(answer.getDataStore());
        assertEquals(limit, answer.getFormInputValue());
        String longer = "y".repeat(10001);
        answer.setFormInputValue(longer);
        assertArrayEquals(longer.getBytes(StandardCharsets.UTF_8), answer.getDataStore().getValue());
        assertEquals(longer, answer.getFormInputValue());
    }

    @Test
    void previousRunsFilteredByStepAndTag() {
        RunDto r1 = run("u1", 1, "review-A");
        RunDto r2 = run("u2", 2, "Review-B");
        RunDto r3 = run("u3", 1, null);
        PreviousData data = new PreviousData(Map.of(), Map.of(), List.of(r1, r2, r3));
        // Step 1 matches r1 and r3 in list order, and a null step matches none.
        assertEquals(List.of(r1, r3), data.getPreviousRunsByStepIdentity(1));
        assertEquals(List.of(), data.getPreviousRunsByStepIdentity(null));
        assertEquals(List.of("u1", "u3"), data.getPreviousRunUUIDsByStepIdentity(1));
        // Several steps keep the run list's order, not the order of the step list: u1, u2, u3 for
        // steps [2, 1].
        assertEquals(List.of("u1", "u2", "u3"), data.getPreviousRunUUIDsByStepIdentities(List.of(2, 1)));
        // The tag filter is a regular expression matched against the whole tag, ignoring case.
        // review-.* matches review-A and Review-B, while review alone matches nothing. A null tag
        // or a null filter matches nothing.
        assertEquals(List.of(r1, r2), data.getPreviousRunsByTagFilter("review-.*"));
        assertEquals(List.of(), data.getPreviousRunsByTagFilter("review"));
        assertEquals(List.of(), data.getPreviousRunsByTagFilter(null));
    }

    private static RunDto run(String uuid, Integer step, String tags) {
        RunDto run = new RunDto();
        run.setUuid(uuid);
        run.setStepIdentity(step);
        run.setStepTags(tags);
        return run;
    }

    @Test
    void optionsColumnTypesAndUrlResults() {
        AnswerInfoDTO answerInfo = new AnswerInfoDTO();
        assertEquals(Map.of(), answerInfo.getOptionsMap());
        // Options split on the bar character, with keys trimmed and lower-cased. Each value is cut
        // at the first equals, so pattern keeps ^a=b$, and an entry without equals is dropped.
        answerInfo.setOptions("Min=1| MAX =10|pattern=^a=b$|flag");
        assertEquals(Map.of("min", "1", "max", "10", "pattern", "^a=b$"), answerInfo.getOptionsMap());

        // Lookup by lower-case name; an unknown name gives null.
        assertEquals(DataStoreColumnType.TIMESTAMP, DataStoreColumnType.getType("timestamp"));
        assertNull(DataStoreColumnType.getType("varchar"));

        ValidationResponse response = new ValidationResponse();
        response.setUrl("https://example.org/final");
        response.setCode(301);
        response.setMessage("Moved");
        response.setContent("<html/>");
        UrlValidationResultDto dto = new UrlValidationResultDto(new UrlValidationResult(true, response, 2));
        // Every field comes out as a string, so the attempt count 2 becomes "2".
        assertEquals(List.of("true", "https://example.org/final", "301", "Moved", "2", "<html/>"), List.of(dto.getValid(),
                dto.getEndUrl(), dto.getStatusCode(), dto.getStatusText(), dto.getAttemptsCount(), dto.getContent()));
        // Code -1 gives an empty status-code string, and the timeout flag is passed through.
        response.setCode(-1);
        response.setTimeout(true);
        dto = new UrlValidationResultDto(new UrlValidationResult(false, response, 3));
        assertEquals(List.of("false", "", true), List.of(dto.getValid(), dto.getStatusCode(), dto.isTimeout()));
    }

    @Test
    void pluginExecutionDataEqualByPluginItemAndAttempt() {
        // Equality rests on the three constructor values only; added time, invocations and success
        // do not affect equals or hashCode.
        PluginExecutionData data = new PluginExecutionData("ocr", 5L, 0);
        PluginExecutionData same = new PluginExecutionData("ocr", 5L, 0);
        same.addTotalExecutionTime(120);
        same.addInvocation();
        same.setSuccessful(true);
        assertEquals(data, same);
        assertEquals(data.hashCode(), same.hashCode());
        assertNotEquals(data, new PluginExecutionData("ocr", 5L, 1));
        assertNotEquals(data, new PluginExecutionData("ocr", 6L, 0));
    }
}
