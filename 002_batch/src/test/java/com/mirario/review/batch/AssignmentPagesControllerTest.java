/*
 * Checks the assignment pages for batches and appraisees after experts are assigned through the
 * manualAssign and manualAssignBatch endpoints. Experts sit in the home province from
 * ReviewBatchProperties unless outer moves them one province id away. Dictionary ids are looked up
 * by code and key. The candidate queries start from a strict filter set that one expert meets,
 * then relax or break single filters to see who passes.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mirario.review.batch.props.ReviewBatchProperties;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The assignment pages (lists, counts, candidate experts, an expert's detail) after part of a batch is
 * assigned by hand; batches, appraisees and experts are inserted with SQL, each test with its own subject.
 */
class AssignmentPagesControllerTest extends BatchTestSupport {

    private static final String BATCH = "/api/review/batch/", APPRAISEE = "/api/review/appraisee/";

    /**
     * Supplies the home province id; an expert there is counted as inner, and one at that id plus
     * one as outer.
     */
    @Autowired
    private ReviewBatchProperties home;

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * A full UUID used as both the second and third subject id of every appraisee and expert here,
     * so the candidate queries see only this instance's experts.
     */
    private final String subject = UUID.randomUUID().toString();

    private String batch(int type, int mode) {
        String id = UUID.randomUUID().toString();
        // ctl_code 0, in_num 1, out_num 1 and expert_num 2 for every batch; only the expert type
        // and mode codes vary.
        jdbc.update("INSERT INTO review_batch (id, batch_name, expert_type_code, expert_mode_code, ctl_code, in_num, out_num, expert_num) VALUES (?, ?, ?, ?, 0, 1, 1, 2)",
            id, "b" + tag, type, mode);
        return id;
    }

    private String appraisee(String batchId, String account) {
        String id = UUID.randomUUID().toString();
        // account carries the tag while user_name is the bare name, which the pages are checked
        // by.
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account, user_name, second_subject_id, create_time) VALUES (?, ?, ?, ?, ?, NOW())",
            id, batchId, account + tag, account, subject);
        return id;
    }

    /** A male advisor of 30 in the home province, of the test's subject. */
    private String expert(String account) {
        String id = UUID.randomUUID().toString();
        // Sex 1, advisor 1, a birthday thirty years back, and source and title of dictionary key
        // 1, so the expert meets every strict filter in candidates().
        jdbc.update("INSERT INTO review_expert (id, account, name, province_id, work_unit, second_subject_id, third_subject_id, sex, is_advisor, birthday, source_id, positional_title_id) "
            + "VALUES (?, ?, ?, ?, 'u', ?, ?, 1, 1, NOW() - INTERVAL 30 YEAR, ?, ?)", id, account + tag, account, home.getHomeProvinceId(), subject, subject,
            dict("review-expert-source", "1"), dict("review-position", "1"));
        // One talent title of key 1, stored as the dictionary id's string form.
        jdbc.update("INSERT INTO review_expert_talents_title (id, expert_id, talents_title_id) VALUES (?, ?, ?)", UUID.randomUUID().toString(), id, dict("review-talent-title", "1").toString());
        return id;
    }

    private String outer(String account) {
        String id = expert(account);
        // Moves the expert one province id away from home, which makes it outer.
        jdbc.update("UPDATE review_expert SET province_id = ? WHERE id = ?", home.getHomeProvinceId() + 1, id);
        return id;
    }

    private Long dict(String code, String key) {
        // queryForObject throws unless exactly one row matches, so each code and key must name a
        // single entry whose parent_id is not 0.
        return jdbc.queryForObject("SELECT id FROM blade_dict_biz WHERE code = ? AND dict_key = ? AND parent_id <> 0", Long.class, code, key);
    }

    private void assign(String url, String batchId, List<String> appraiseeIds, String... expertIds) throws Exception {
        ObjectNode body = JSON.createObjectNode().put("batchId", batchId);
        for (String id : expertIds) {
            // withArray creates the experts array on first use, so a call with no expert ids sends
            // no experts field.
            body.withArray("experts").addObject().put("id", id);
        }
        appraiseeIds.forEach(id -> body.withArray("reviewAppraisees").addObject().put("id", id));
        // With a single appraisee, the body also gets a reviewAppraisee object beside the list, so
        // both body shapes are sent.
        if (appraiseeIds.size() == 1) {
            body.putObject("reviewAppraisee").put("id", appraiseeIds.get(0));
        }
        // Only success is checked here; the effect is read back through the pages.
        assertEquals(true, postJson(BATCH + url, body).get("success").asBoolean());
    }

    private static List<String> values(JsonNode list, String field) {
        List<String> values = new ArrayList<>();
        list.forEach(n -> values.add(n.path(field).asText()));
        return values;
    }

    @Test
    void unfixedPagesSplitAppraiseesByTheBatchNumbersAndCountInnerAndOuterExperts() throws Exception {
        // Expert type 1 and mode 0 give a batch shown on the unfixed pages.
        String batchId = batch(1, 0);
        String a = appraisee(batchId, "a"), b = appraisee(batchId, "b");
        appraisee(batchId, "c");
        String i = expert("i"), o = outer("o");
        // a gets both experts and b only i, while c stays unassigned, so i holds two appraisees
        // and o holds one.
        assign("manualAssign", batchId, asList(a), i, o);
        assign("manualAssign", batchId, asList(b), i);

        JsonNode assigned = get(APPRAISEE + "unfixedAndAssignedPageDetail", "batchId", batchId).at("/data/records");
        // Only a, with one inner and one outer expert, counts as assigned; b, with just the inner
        // one, stays among the not assigned with c.
        assertEquals(asList("a"), values(assigned, "userName"));
        assertEquals(asList("i", "o"), values(assigned.at("/0/assignedExperts"), "name"));
        // Per expert: i has a and b, o has only a.
        assertEquals(asList("2", "1"), values(assigned.at("/0/assignedExperts"), "assingedCount"));
        assertEquals(asList("1", "1"), asList(assigned.at("/0/innerAssignedExpertsCount").asText(), assigned.at("/0/outterAssignedExpertsCount").asText()));
        // Page size 1 over the two not-assigned rows: total stays 2 while one record comes back.
        JsonNode notAssigned = get(APPRAISEE + "unfixedAndNotAssignPageDetail", "batchId", batchId, "size", "1").get("data");
        assertEquals(2, notAssigned.get("total").asInt());
        assertEquals(1, notAssigned.get("records").size());
        // The keyword is b's tagged account, which matches only b.
        assertEquals(asList("b"), values(get(APPRAISEE + "unfixedAndNotAssignPageDetail", "batchId", batchId, "keyWord", "b" + tag).at("/data/records"), "userName"));

        // b's counts next to the batch's outNum of 1: one inner expert and no outer one yet.
        JsonNode stat = get(APPRAISEE + "unfixedAssignPageAppraiseeStatic", "batchId", batchId, "appraiseeId", b).get("data");
        assertEquals(asList(1, 0, 1), asList(stat.at("/reviewAppraiseeVO/innerAssignedExpertsCount").asInt(), stat.at("/reviewAppraiseeVO/outterAssignedExpertsCount").asInt(), stat.at("/reviewBatchVO/outNum").asInt()));
    }

    @Test
    void fixedPagesShowTheBatchExpertsWithRandomIdsAndCounts() throws Exception {
        // Expert type 0 and mode 1 give a fixed batch, where manualAssignBatch gives both
        // appraisees the same two experts.
        String batchId = batch(0, 1);
        List<String> appraisees = asList(appraisee(batchId, "a"), appraisee(batchId, "b"));
        String o = outer("o");
        assign("manualAssignBatch", batchId, appraisees, expert("i"), o);
        // A reviewed result of operation type 2 by o on the first appraisee; o is then the only
        // expert listed as refused.
        jdbc.update("INSERT INTO review_expert_reviewed_result (id, expert_id, batch_id, appraisee_id, operation_type) VALUES (?, ?, ?, ?, 2)", UUID.randomUUID().toString(), o, batchId, appraisees.get(0));

        JsonNode rows = get(APPRAISEE + "fixedAndAssignedPageDetail", "batchId", batchId).at("/data/records");
        assertEquals(2, rows.size());
        for (JsonNode row : rows) {
            // Each appraisee has one inner and one outer expert.
            assertEquals(asList("1", "1"), asList(row.get("innerAssignedExpertsCount").asText(), row.get("outterAssignedExpertsCount").asText()));
        }
        JsonNode page = get(BATCH + "getOnFixedAssignPage", "batchId", batchId).get("data");
        assertEquals(asList("i", "o"), values(page.get("assignedExperts"), "name"));
        // Random ids run 1 and 2 in the order the experts are listed.
        assertEquals(asList("1", "2"), values(page.get("assignedExperts"), "randomId"));
        // Both experts hold both appraisees, so each count is 2, and o's refusal does not lower
        // it.
        assertEquals(asList("2", "2"), values(page.get("assignedExperts"), "assingedCount"));
        assertEquals(asList("o"), values(page.get("refusedExperts"), "name"));
        JsonNode stat = get(BATCH + "fixedAssignPageBatchStatic", "batchId", batchId).get("data");
        // The batch-level counts match each appraisee's: one inner and one outer.
        assertEquals(asList(1, 1), asList(stat.get("innerAssignedExpertsCount").asInt(), stat.get("outterAssignedExpertsCount").asInt()));
    }

    /** The candidates that the url gives with the strict filters, changed by the name, value pairs given. */
    private JsonNode candidates(String url, String... changes) throws Exception {
        // A LinkedHashMap keeps insertion order, and a later pair with the same name replaces the
        // strict value in place.
        Map<String, String> params = new LinkedHashMap<>();
        // The strict age option is the one starting at 18; queryForObject needs exactly one such
        // row.
        String[] strict = {"ctlCode", "0", "secondSubjectId", subject, "thirdSubjectId", subject, "expertSources", dict("review-expert-source", "1") + "",
            "expertPositions", dict("review-position", "1") + "", "expertTalentTitles", dict("review-talent-title", "1") + "",
            "ageOptions", jdbc.queryForObject("SELECT id FROM review_age_option WHERE start_age = 18", String.class), "sexFilter", "1", "isAdvisor", "1", "proFilter", "1"};
        // The strict pairs go in first and the changes second, so a change overrides the strict
        // value of the same name.
        for (String[] pairs : new String[][] {strict, changes}) {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        List<String> flat = new ArrayList<>();
        // Flattened back into name, value pairs for the get helper.
        params.forEach((k, v) -> flat.addAll(asList(k, v)));
        return get(APPRAISEE + url, flat.toArray(new String[0]));
    }

    @Test
    void candidatesPassEveryFilterAndTheExpertDetailShowsTheRecord() throws Exception {
        String batchId = batch(1, 0);
        String a = appraisee(batchId, "a");
        String good = expert("good");
        // Each update breaks exactly one strict filter on a fresh expert: source, title, sex,
        // advisor, an age of 60, province and third subject.
        String[] bad = {"source_id = " + dict("review-expert-source", "2"), "positional_title_id = " + dict("review-position", "2"), "sex = 2", "is_advisor = 0",
            "birthday = NOW() - INTERVAL 60 YEAR", "province_id = province_id + 1", "third_subject_id = 'other'"};
        for (String change : bad) {
            // Each changed expert is named by the first four characters of its change, for example
            // "sour" or "birt".
            jdbc.update("UPDATE review_expert SET " + change + " WHERE id = ?", expert(change.substring(0, 4)));
        }
        // A ninth expert keeps every field but gets talent title key 2.
        jdbc.update("UPDATE review_expert_talents_title SET talents_title_id = ? WHERE expert_id = ?", dict("review-talent-title", "2").toString(), expert("talent"));

        // Under the strict filters only good remains, whether the query goes by batch or by
        // appraisee.
        assertEquals(asList("good"), values(candidates("availableExpertForAssignByBatch", "batchId", batchId).get("data"), "name"));
        assertEquals(asList("good"), values(candidates("availableExpertForAssignByAppraisee", "appraiseeIds", a).get("data"), "name"));
        // Relaxes the filters: no third subject, sex, advisor and province filters off, sources of
        // keys 2 and 0, position and talent title of key 0, and an age option with no bounds.
        JsonNode all = candidates("availableExpertForAssignByBatch", "batchId", batchId, "thirdSubjectId", "", "sexFilter", "0", "isAdvisor", "0", "proFilter", "0",
            "expertSources", dict("review-expert-source", "2") + "," + dict("review-expert-source", "0"), "expertPositions", dict("review-position", "0") + "",
            "expertTalentTitles", dict("review-talent-title", "0") + "", "ageOptions", jdbc.queryForObject("SELECT id FROM review_age_option WHERE start_age IS NULL AND end_age IS NULL LIMIT 1", String.class));
        // Nine experts of this subject pass: good, the seven from bad and talent.
        assertEquals(9, all.get("data").size());
        // A non-numeric id list gives code 500 on both endpoints.
        assertEquals(500, candidates("availableExpertForAssignByBatch", "batchId", batchId, "expertPositions", "x").get("code").asInt());
        assertEquals(500, candidates("availableExpertForAssignByAppraisee", "appraiseeIds", a, "expertSources", "x").get("code").asInt());

        // The detail comes back as a list, and its first entry is read.
        JsonNode detail = get(APPRAISEE + "expertFullDetail", "expertId", good).at("/data/0");
        // The talent title comes back as the full dictionary entry, so its dictValue is checked
        // rather than its id.
        assertEquals(asList("good" + tag, "1", subject, dict("review-expert-source", "1") + "", "院士"), asList(detail.get("account").asText(), detail.get("isAdvisor").asText(),
            detail.get("secondSubjectId").asText(), detail.get("sourceId").asText(), detail.at("/talentsTitles/0/dictValue").asText()));
    }
}
