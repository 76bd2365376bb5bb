/*
 * Drives the batch service's expert-assignment endpoints end to end. Each test inserts a batch
 * with SQL, fixing its expert type, assignment mode, number control and inner and outer numbers,
 * then adds appraisees and experts that all carry one fresh subject id. It then posts to
 * autoAssign, manualAssign, manualAssignBatch or modifyAppraiseeAssignedExperts. It reads the
 * resulting links back from review_user_relation and the handed-out random ids from the two random
 * tables. Refusals are matched on code 500 and a fragment of the message. The per-instance tag
 * keeps accounts, names and work units apart between tests.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mirario.review.batch.props.ReviewBatchProperties;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.UUID;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Automatic assignment, hand assignment and the change of an appraisee's experts in the four modes; batches,
 * appraisees and experts are inserted with SQL. Every appraisee and expert of a test shares a new subject, so the
 * experts of other tests never pass the subject filter of the automatic assignment.
 */
class ExpertAssignControllerTest extends BatchTestSupport {

    private static final String URL = "/api/review/batch/";

    /**
     * Supplies the home province id and home work unit, and expert() uses them to make an expert
     * inner or outer.
     */
    @Autowired
    private ReviewBatchProperties home;

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own tag
     * and its own subject id.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * No subject row is inserted; the id only has to be equal on review_appraisee and
     * review_expert for the subject filter to match.
     */
    private final String subject = UUID.randomUUID().toString();

    /** A batch of type_mode with inNum and outNum; extra is "column = value" settings. */
    private String batch(int type, int mode, int ctlCode, int in, int out, String extra) {
        String id = UUID.randomUUID().toString();
        // expert_num is the sum of the two numbers, e.g. in 1 and out 1 store 2. Type 0 is secret
        // and 1 clear; mode 0 is unfixed and 1 fixed, as the test names use them.
        jdbc.update("INSERT INTO review_batch (id, batch_name, expert_type_code, expert_mode_code, ctl_code, in_num, out_num, expert_num) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            id, "b" + tag, type, mode, ctlCode, in, out, in + out);
        if (extra != null) {
            // extra is spliced into the statement as a SET list such as "sex_filter = 1,
            // is_advisor = 1"; a null extra skips this second statement.
            jdbc.update("UPDATE review_batch SET " + extra + " WHERE id = ?", id);
        }
        return id;
    }

    /**
     * Count of appraisees inserted by this instance. It offsets create_time, so the first is at
     * NOW(), the second 1 s later and the third 2 s later.
     */
    private int appraisees;

    /** Appraisees are taken in the order they are added. */
    private String appraisee(String batchId, String account) {
        String id = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account, user_name, second_subject_id, create_time) VALUES (?, ?, ?, 'a', ?, NOW() + INTERVAL ? SECOND)",
            id, batchId, account + tag, subject, appraisees++);
        return id;
    }

    /** An expert of the test's subject, inner (home province and work unit) or outer, a male advisor. */
    private String expert(String account, boolean inner) {
        String id = UUID.randomUUID().toString();
        // Outer experts differ from the home values on both province (home id + 1) and work unit
        // ("other" + tag). A test must reset one of the two columns to tell the province rule
        // (ctlCode 0) from the work-unit rule (ctlCode 1). Sex 1 and is_advisor 1 pass the filters
        // that the automatic test turns on.
        jdbc.update("INSERT INTO review_expert (id, account, name, province_id, work_unit, second_subject_id, sex, is_advisor) VALUES (?, ?, ?, ?, ?, ?, 1, 1)",
            id, account + tag, account, inner ? home.getHomeProvinceId() : home.getHomeProvinceId() + 1, inner ? home.getHomeWorkUnit() : "other" + tag, subject);
        return id;
    }

    /** Names of the experts linked to the appraisee, in order. */
    private List<String> linked(String appraiseeId) {
        // Names come back sorted by name, not in link order, and relations with is_deleted other
        // than 0 are left out. An expert's name is its account without the tag, e.g. "i1".
        return jdbc.queryForList("SELECT e.name FROM review_user_relation r JOIN review_expert e ON e.id = r.expert_user_id WHERE r.review_user_id = ? AND r.is_deleted = 0 ORDER BY e.name", String.class, appraiseeId);
    }

    private ObjectNode assign(String batchId, List<String> appraiseeIds, String... expertIds) {
        // Each array is only created by withArray inside its loop, so an empty appraisee list
        // leaves reviewAppraisees out of the body entirely. With exactly one appraisee, it is sent
        // both in the list and as the single reviewAppraisee object.
        ObjectNode body = JSON.createObjectNode().put("batchId", batchId);
        for (String id : expertIds) {
            body.withArray("experts").addObject().put("id", id);
        }
        for (String id : appraiseeIds) {
            body.withArray("reviewAppraisees").addObject().put("id", id);
        }
        if (appraiseeIds.size() == 1) {
            body.putObject("reviewAppraisee").put("id", appraiseeIds.get(0));
        }
        return body;
    }

    private List<String> randomIds(String table, String batchId) {
        // table is review_appraisee_random or review_expert_random. The seq_num order shows the
        // order in which random ids were handed out.
        return jdbc.queryForList("SELECT random_user_id FROM " + table + " WHERE batch_id = ? AND is_deleted = 0 ORDER BY seq_num", String.class, batchId);
    }

    private void refused(JsonNode r, String message) {
        assertEquals(500, r.get("code").asInt(), r.toString());
        // Unlike assertRefused, this only requires the message to contain the fragment.
        assertTrue(r.get("msg").asText().contains(message), r.toString());
    }

    @Test
    void autoAssignGivesEachAppraiseeItsInnerAndOuterExpertsLeastLoadedFirstOnce() throws Exception {
        // Clear, unfixed, province control, one inner and one outer expert per appraisee. The
        // extra settings enable the sex and advisor filters, which keep out h-female (sex 2) and
        // h-no-advisor.
        String batchId = batch(1, 0, 0, 1, 1, "sex_filter = 1, is_advisor = 1");
        String a1 = appraisee(batchId, "a1"), a2 = appraisee(batchId, "a2"), a3 = appraisee(batchId, "a3");
        expert("i1", true);
        expert("i2", true);
        // outer by province (ctlCode 0) although of the home work unit
        jdbc.update("UPDATE review_expert SET work_unit = ? WHERE id = ?", home.getHomeWorkUnit(), expert("o1", false));
        jdbc.update("UPDATE review_expert SET sex = 2 WHERE id = ?", expert("h-female", true));
        jdbc.update("UPDATE review_expert SET is_advisor = 0 WHERE id = ?", expert("h-no-advisor", true));

        // Trace: a1 takes i1, the first of two unloaded inner experts, and o1. a2 takes i2, with 0
        // appraisees against i1's 1. a3 sees i1 and i2 at 1 each and takes i1. o1 is the only
        // outer expert and goes to all three.
        assertTrue(postForm(URL + "autoAssign", "batchId", batchId).get("success").asBoolean());
        // a2 gets i2, which had no appraisee yet; a3 then takes the first of two equally loaded experts
        assertEquals(asList("i1", "o1"), linked(a1));
        assertEquals(asList("i2", "o1"), linked(a2));
        assertEquals(asList("i1", "o1"), linked(a3));
        // A clear batch hands out no expert random ids.
        assertEquals(emptyList(), randomIds("review_expert_random", batchId));
        refused(postForm(URL + "autoAssign", "batchId", batchId), "已经进行过自动分配操作");
    }

    @Test
    void secretUnfixedHandAssignmentStopsAtTheNumbersAndGivesRandomIds() throws Exception {
        // Secret, unfixed, ctlCode 1 (work unit), one inner and one outer.
        String batchId = batch(0, 0, 1, 1, 1, null);
        String a = appraisee(batchId, "a"), b = appraisee(batchId, "b");
        String i1 = expert("i1", true), i2 = expert("i2", true), o1 = expert("o1", false), o2 = expert("o2", false);
        // outer by work unit (ctlCode 1) although of the home province
        jdbc.update("UPDATE review_expert SET province_id = ? WHERE id = ?", home.getHomeProvinceId(), o2);

        // Three experts are offered, but the inner number 1 is filled by i1, so i2 is not linked.
        assertTrue(postJson(URL + "manualAssign", assign(batchId, asList(a), i1, i2, o1)).get("success").asBoolean());
        assertEquals(asList("i1", "o1"), linked(a));
        // a already has its full set and keeps it; b gets i2 and o2.
        assertTrue(postJson(URL + "manualAssignBatch", assign(batchId, asList(a, b), i2, o2)).get("success").asBoolean());
        assertEquals(asList("i1", "o1"), linked(a));
        assertEquals(asList("i2", "o2"), linked(b));
        assertEquals(asList("1", "2"), randomIds("review_appraisee_random", batchId));
        // Four ids, numbered from 1, for the four experts linked across both calls.
        assertEquals(asList("1", "2", "3", "4"), randomIds("review_expert_random", batchId));
        refused(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(b), i1, o1)), "不允许调整");
    }

    @Test
    void fixedModesOnlyLinkChosenExpertsToEveryAppraisee() throws Exception {
        // Both types share one tag in this loop, so the type prefix keeps accounts and names
        // distinct.
        for (int type : new int[] {0, 1}) {
            String batchId = batch(type, 1, 0, 1, 1, null);
            String a = appraisee(batchId, type + "a"), b = appraisee(batchId, type + "b");
            String i1 = expert(type + "i1", true), i2 = expert(type + "i2", true), o1 = expert(type + "o1", false);

            refused(postForm(URL + "autoAssign", "batchId", batchId), "没有自动分配功能");
            refused(postJson(URL + "manualAssign", assign(batchId, asList(a), i1, o1)), "没有单个分配的情况");
            refused(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(a), i1, o1)), "不允许调整");
            // The body has no appraisee list; the chosen experts are linked to every appraisee of
            // the batch. i1 fills the inner number, so i2 is dropped.
            assertTrue(postJson(URL + "manualAssignBatch", assign(batchId, emptyList(), i1, i2, o1)).get("success").asBoolean());
            // the batch's inner number is reached: i2 stays out
            assertTrue(postJson(URL + "manualAssignBatch", assign(batchId, emptyList(), i2)).get("success").asBoolean());
            List<String> both = asList(type + "i1", type + "o1");
            assertEquals(both, linked(a));
            assertEquals(both, linked(b));
            // Only the secret type (0) gets random ids, two for appraisees and two for experts.
            assertEquals(type == 0 ? asList("1", "2") : emptyList(), randomIds("review_appraisee_random", batchId));
            assertEquals(type == 0 ? asList("1", "2") : emptyList(), randomIds("review_expert_random", batchId));
        }
    }

    @Test
    void clearUnfixedChangesExpertsOnlyBeforeRemindersAndWithTheBatchNumbers() throws Exception {
        String batchId = batch(1, 0, 0, 1, 1, null);
        String a = appraisee(batchId, "a");
        String i1 = expert("i1", true), i2 = expert("i2", true), o1 = expert("o1", false);
        assertTrue(postJson(URL + "manualAssign", assign(batchId, asList(a), i1, o1)).get("success").asBoolean());

        // One expert against an expert_num of 2 is refused for the count.
        refused(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(a), i2)), "数量不匹配");
        // The right count but two inner experts, against an inner number of 1.
        refused(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(a), i1, i2)), "省内专家数量为1名");
        // o1, already linked, counts for the new set
        assertTrue(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(a), i2, o1)).get("success").asBoolean());
        assertEquals(asList("i2", "o1"), linked(a));

        // The reminder row names the expert and appraisee by account plus tag, not by id. Once it
        // exists, any change is refused and the links stay as they were.
        jdbc.update("INSERT INTO review_remind_sent (id, batch_id, remind_code, expert_user_id, reviewed_user_id) VALUES (?, ?, '1', ?, ?)",
            UUID.randomUUID().toString(), batchId, "i2" + tag, "a" + tag);
        refused(postJson(URL + "modifyAppraiseeAssignedExperts", assign(batchId, asList(a), i1, o1)), "不可以再调整分配");
        assertEquals(asList("i2", "o1"), linked(a));
    }
}
