/*
 * Tests the batch endpoints over HTTP and checks each result twice: through the API responses and
 * directly in the tables with jdbc. The helper batch builds a request body that is valid apart
 * from its three expert counts. The helper save posts that body and reads the new id back by name.
 * The helper addAppraisee inserts an appraisee row with SQL, so tests can reach states the batch
 * API does not create. Each test puts a random UUID in its batch names, so the name filters and
 * the lookup in save match only that test's rows.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Managing batches, opening and closing them, and the rules ReviewBatchServiceImpl enforces.
 */
class ReviewBatchControllerTest extends BatchTestSupport {

    private static final String URL = "/api/review/batch/";

    @Test
    void savesListsUpdatesAndDeletesABatch() throws Exception {
        // The token appears in both names, so a page filter on the token alone counts exactly
        // these two batches.
        String token = UUID.randomUUID().toString();
        // The counts satisfy the rule that expertNum equals inNum plus outNum: 5 = 3 + 2 here and
        // 1 = 1 + 0 below.
        String id = save(batch("批次-" + token + "-甲", 5, 3, 2));
        save(batch("批次-" + token + "-乙", 1, 1, 0));

        // the batch-name filter of /page matches a part of the name
        assertEquals(2, get(URL + "page", "batchName", token).get("data").get("total").asInt());
        // Adding the suffix narrows the partial match to the first batch only.
        JsonNode row = get(URL + "page", "batchName", token + "-甲").get("data").get("records");
        assertEquals(1, row.size());
        assertEquals(id, row.get(0).get("id").asText());
        // The count comes back as text, and it is 0 because no appraisee exists yet.
        assertEquals("0", row.get(0).get("appraiseeCount").asText());

        // The detail resolves the codes and ids that batch sent into dictionary entries: ctlCode 0
        // gives 省, expertTypeCode 1 gives 明评, expertModeCode 0 gives 非固定.
        JsonNode detail = get(URL + "getDetailById", "id", id).get("data");
        assertEquals("省", detail.get("expertNumControl").get("dictValue").asText());
        assertEquals("明评", detail.get("expertAssignType").get("dictValue").asText());
        assertEquals("非固定", detail.get("expertAssignMode").get("dictValue").asText());
        assertEquals("高校", detail.get("expertSources").get(0).get("dictValue").asText());
        assertEquals("18-40岁", detail.get("ageOptions").get(0).get("description").asText());
        assertEquals("正高级", detail.get("expertPositions").get(0).get("dictValue").asText());
        assertEquals("院士", detail.get("expertTalentTitles").get(0).get("dictValue").asText());
        assertEquals("邮件", detail.get("remindTypes").get(0).get("remindName").asText());
        assertEquals(1, get(URL + "getBatchSetting", "batchId", id).get("data").get("expertSources").size());
        assertEquals(5, get(URL + "getBatchDetailForUpdate", "id", id).get("data").get("expertNum").asInt());
        // getAllBatch is checked only by the id appearing somewhere in the serialized data.
        assertTrue(get(URL + "getAllBatch").get("data").toString().contains(id));

        // no appraisees yet: every setting and each sent list change
        Map<String, Object> changed = batch("批次-" + token + "-丙", 4, 2, 2);
        // Setting id turns the body into an update of the saved batch, with 4 = 2 + 2 still
        // balanced; the new 丙 name is what the later page filter looks for.
        changed.put("id", id);
        // The source 1302 is replaced by 1303, and afterwards the detail holds one entry, the new
        // one, so a sent list replaces the stored list rather than adding to it.
        changed.put("expertSources", list("id", 1303));
        assertOk(postJson(URL + "update", changed));
        detail = get(URL + "getDetailById", "id", id).get("data");
        assertEquals("批次-" + token + "-丙", detail.get("batchName").asText());
        assertEquals(4, detail.get("expertNum").asInt());
        assertEquals(1, detail.get("expertSources").size());
        assertEquals("科研院所", detail.get("expertSources").get(0).get("dictValue").asText());
        assertEquals(1, detail.get("ageOptions").size());

        // delete: the batch, its links, appraisees, relations and random ids are marked deleted
        String appraisee = addAppraisee(id);
        // The relation row is keyed by the appraisee id, not the batch id, which is why the fourth
        // count parameter below is the appraisee.
        jdbc.update("INSERT INTO review_user_relation (id, review_user_id, expert_user_id, is_deleted) VALUES (?, ?, 'e', 0)", UUID.randomUUID().toString(), appraisee);
        jdbc.update("INSERT INTO review_appraisee_random (id, batch_id, user_id, is_deleted) VALUES (?, ?, 'a', 0)", UUID.randomUUID().toString(), id);
        jdbc.update("INSERT INTO review_expert_random (id, batch_id, user_id, is_deleted) VALUES (?, ?, 'e', 0)", UUID.randomUUID().toString(), id);
        assertOk(postForm(URL + "remove", "batchId", id));
        // path returns a missing node instead of null, so this holds whether data is absent or
        // merely has no id.
        assertTrue(get(URL + "get", "batchId", id).path("data").path("id").isMissingNode());
        assertEquals(0, get(URL + "page", "batchName", token + "-丙").get("data").get("total").asInt());
        // A single query adds the six counts of rows not marked deleted, so 0 means every linked
        // table was covered by remove; the parameters follow the subqueries in order.
        assertEquals(0, jdbc.queryForObject("SELECT (SELECT COUNT(*) FROM review_batch_expert_source WHERE batch_id = ? AND is_deleted = 0)"
                + " + (SELECT COUNT(*) FROM review_batch_remind_type WHERE batch_id = ? AND is_deleted = 0)"
                + " + (SELECT COUNT(*) FROM review_appraisee WHERE batch_id = ? AND is_deleted = 0)"
                + " + (SELECT COUNT(*) FROM review_user_relation WHERE review_user_id = ? AND is_deleted = 0)"
                + " + (SELECT COUNT(*) FROM review_appraisee_random WHERE batch_id = ? AND is_deleted = 0)"
                + " + (SELECT COUNT(*) FROM review_expert_random WHERE batch_id = ? AND is_deleted = 0)",
                Integer.class, id, id, id, appraisee, id, id));
    }

    @Test
    void opensAndClosesABatchAndRefusesToDeleteAnOpenOne() throws Exception {
        String name = "开关-" + UUID.randomUUID();
        String id = save(batch(name, 1, 1, 0));
        // Opening sets status to "1" and closing sets it back to "0".
        assertOk(postForm(URL + "openbatch", "batchId", id));
        assertEquals("1", get(URL + "get", "batchId", id).get("data").get("status").asText());
        // An open batch cannot be removed, and the refusal message names the batch.
        assertRefused(postForm(URL + "remove", "batchId", id), "批次（" + name + "）已开始，不可删除");
        assertOk(postForm(URL + "closebatch", "batchId", id));
        assertEquals("0", get(URL + "get", "batchId", id).get("data").get("status").asText());
    }

    @Test
    void expertNumberMustEqualInnerPlusOuter() throws Exception {
        String name = "人数-" + UUID.randomUUID();
        // The message is built from the body below: 3 + 3 = 6, which is not 5.
        String message = "省内专家数量（3)与省外专家数量（3)之和不等于每位受评人应该分配的专家数量（5)";
        assertRefused(postJson(URL + "save", batch(name, 5, 3, 3)), message);
        // A refused save leaves no row with that name.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM review_batch WHERE batch_name = ?", Integer.class, name));

        // The batch is first saved with a valid 5 = 3 + 2; raising outNum to 3 then makes the
        // update fail with the same message.
        Map<String, Object> body = batch(name, 5, 3, 2);
        body.put("id", save(body));
        body.put("outNum", 3);
        assertRefused(postJson(URL + "update", body), message);
    }

    @Test
    void withAppraiseesUpdateKeepsTheSettingsAndIsRefusedOnceRemindersOrResultsExist() throws Exception {
        String name = "受评-" + UUID.randomUUID();
        Map<String, Object> body = batch(name, 5, 3, 2);
        String id = save(body);
        // Once the batch has an appraisee, update still changes the name but keeps the settings,
        // so expertNum stays 5 although 9 was sent.
        String appraisee = addAppraisee(id);

        body.put("id", id);
        body.put("batchName", name + "-改");
        body.put("expertNum", 9);
        assertOk(postJson(URL + "update", body));
        JsonNode batch = get(URL + "get", "batchId", id).get("data");
        assertEquals(name + "-改", batch.get("batchName").asText());
        assertEquals(5, batch.get("expertNum").asInt());

        // A result row for this batch blocks both update and remove, and the message uses the
        // already changed name.
        jdbc.update("INSERT INTO review_expert_reviewed_result (id, batch_id, appraisee_id, is_deleted) VALUES (?, ?, ?, 0)", UUID.randomUUID().toString(), id, appraisee);
        assertRefused(postJson(URL + "update", body), "批次（" + name + "-改）已有专家评审结果记录，不可修改");
        assertRefused(postForm(URL + "remove", "batchId", id), "批次（" + name + "-改）已有专家评审结果记录，不可删除");

        // The result row is still present, yet the refusal now cites reminders, so the reminder
        // check wins when both kinds of rows exist.
        jdbc.update("INSERT INTO review_remind_sent (id, batch_id, remind_code, is_deleted) VALUES (?, ?, '1', 0)", UUID.randomUUID().toString(), id);
        assertRefused(postJson(URL + "update", body), "批次（" + name + "-改）已有提醒发送记录，不可修改");
        assertRefused(postForm(URL + "remove", "batchId", id), "批次（" + name + "-改）已有提醒发送记录，不可删除");
    }

    /** A batch body with one entry in each list: num control 省, 明评, 非固定. */
    private static Map<String, Object> batch(String name, int expertNum, int inNum, int outNum) {
        Map<String, Object> body = new HashMap<>();
        body.put("batchName", name);
        body.put("timeoutDay", 3);
        body.put("endDate", "2030-06-30 18:00:00");
        body.put("expertNum", expertNum);
        body.put("ctlCode", 0);
        body.put("inNum", inNum);
        body.put("outNum", outNum);
        body.put("expertTypeCode", 1);
        body.put("expertModeCode", 0);
        body.put("proFilter", 0);
        body.put("sexFilter", 0);
        body.put("isAdvisor", 0);
        body.put("expertSources", list("id", 1302));
        body.put("ageOptions", list("id", "2"));
        body.put("expertPositions", list("id", 1402));
        body.put("expertTalentTitles", list("id", 1502));
        // Remind types are keyed by remindCode, while the other lists are keyed by id.
        body.put("remindTypes", list("remindCode", 1));
        return body;
    }

    /**
     * Produces the JSON shape [{key: value}], a one-element list holding a one-entry map.
     */
    private static List<Map<String, Object>> list(String key, Object value) {
        return Collections.singletonList(Collections.singletonMap(key, value));
    }

    /** Saves through /save and returns the new batch's id. */
    private String save(Map<String, Object> body) throws Exception {
        assertOk(postJson(URL + "save", body));
        // queryForObject needs exactly one matching non-deleted row; the unique names ensure that.
        return jdbc.queryForObject("SELECT id FROM review_batch WHERE batch_name = ? AND is_deleted = 0", String.class, body.get("batchName"));
    }

    private String addAppraisee(String batchId) {
        String id = UUID.randomUUID().toString();
        // The account is derived from the id, so each appraisee row gets a distinct account.
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account, is_deleted) VALUES (?, ?, ?, 0)", id, batchId, "acc-" + id);
        return id;
    }
}
