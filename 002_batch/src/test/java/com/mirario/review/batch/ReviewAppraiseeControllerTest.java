/*
 * Tests appraisee management through the HTTP endpoints. Each test prepares a batch, department
 * and subject chain with the support helpers, saves appraisees through /save, and checks the
 * outcome with SQL and through the view and search endpoints. The tests cover a repeated save of
 * one account, a partial update, soft removal of an appraisee together with its relations,
 * attachments and random ids, and the filters of the management search. They also check that
 * update and delete are refused after a reminder or result, and the import from
 * tmp_appraisee_third, which skips invalid rows.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Managing appraisees and adding them from the third-party table; batches, departments, subjects,
 * third-party rows, reminders and results are inserted with SQL.
 */
class ReviewAppraiseeControllerTest extends BatchTestSupport {

    private static final String URL = "/api/review/appraisee/";

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private ObjectNode appraisee(String batchId, String account, String name, String deptId, String[] subjects) {
        // subjects is a first, second, third id chain as returned by subjects().
        return JSON.createObjectNode().put("batchId", batchId).put("account", account).put("userName", name).put("sex", 1)
            .put("deptId", deptId).put("direction", "d").put("firstSubjectId", subjects[0])
            .put("secondSubjectId", subjects[1]).put("thirdSubjectId", subjects[2]);
    }

    private String save(ObjectNode body) throws Exception {
        assertTrue(postJson(URL + "save", body).get("success").asBoolean());
        // The save response is only checked for success, so the id is found afterwards by batch
        // and account.
        return idOf(body.get("batchId").asText(), body.get("account").asText());
    }

    private String idOf(String batchId, String account) {
        // MAX picks one live row's id and gives null when none is left, which the removal check
        // relies on.
        return jdbc.queryForObject("SELECT MAX(id) FROM review_appraisee WHERE batch_id = ? AND account = ? AND is_deleted = 0", String.class, batchId, account);
    }

    /**
     * filter holds extra name, value pairs; the accounts are collected from the paged data.records
     * of the result.
     */
    private List<String> search(String batchId, String... filter) throws Exception {
        List<String> params = new ArrayList<>(asList("batchId", batchId));
        params.addAll(asList(filter));
        List<String> accounts = new ArrayList<>();
        get(URL + "searchAppraiseesByBatchForManagement", params.toArray(new String[0])).at("/data/records").forEach(r -> accounts.add(r.get("account").asText()));
        return accounts;
    }

    @Test
    void savesTwiceViewsUpdatesAndRemovesAnAppraiseeOfASecretBatch() throws Exception {
        String batchId = batch("b" + tag, 0);
        String deptId = dept("dept" + tag);
        String[] s = subjects("s" + tag);
        ObjectNode a = appraisee(batchId, "a" + tag, "first", deptId, s);
        a.putArray("reviewAppraiseeAttaches").addObject().put("attachName", "a.pdf").put("attachUrl", "http://x/a.pdf");
        String aId = save(a);
        // The same account saved again with a new name. The count below has no is_deleted
        // condition, so it shows that one row exists in total.
        save(a.put("userName", "second"));
        String bId = save(appraisee(batchId, "b" + tag, "b", deptId, s));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM review_appraisee WHERE batch_id = ? AND account = ?", Integer.class, batchId, "a" + tag));
        // Secret batch: a and b get random ids 1 and 2, and the second save of a added none.
        assertEquals(asList("1", "2"), jdbc.queryForList("SELECT random_user_id FROM review_appraisee_random WHERE batch_id = ? ORDER BY seq_num", String.class, batchId));

        JsonNode view = get(URL + "getAppraiseeDetailForView", "appraiseeId", aId).get("data");
        assertEquals("second", view.get("userName").asText());
        assertEquals("dept" + tag, view.at("/dept/dictValue").asText());
        assertEquals(deptId, view.at("/dept/id").asText());
        assertEquals("s" + tag + "1", view.at("/firstSubject/subjectName").asText());
        assertEquals("s" + tag + "2", view.at("/secondSubject/subjectName").asText());
        assertEquals("s" + tag + "3", view.at("/thirdSubject/subjectName").asText());
        assertEquals("a.pdf", view.at("/reviewAppraiseeAttaches/0/attachName").asText());
        // The view reports randomId "1" for a, the first account to get one.
        assertEquals("1", view.get("randomId").asText());

        // Only batch, account, direction and attachments are sent. The row is found by batch and
        // account, userName keeps "second", and the attachment list is replaced, leaving only
        // b.pdf.
        ObjectNode change = JSON.createObjectNode().put("batchId", batchId).put("account", "a" + tag).put("direction", "d2");
        change.putArray("reviewAppraiseeAttaches").addObject().put("attachName", "b.pdf").put("attachUrl", "http://x/b.pdf");
        assertTrue(postJson(URL + "update", change).get("success").asBoolean());
        JsonNode edit = get(URL + "getAppraiseeDetailForUpdate", "appraiseeId", aId).get("data");
        assertEquals("d2", edit.get("direction").asText());
        assertEquals("second", edit.get("userName").asText());
        assertEquals(1, edit.get("reviewAppraiseeAttaches").size());
        assertEquals("b.pdf", edit.at("/reviewAppraiseeAttaches/0/attachName").asText());

        // A relation row, so the removal has a link to soft-delete.
        jdbc.update("INSERT INTO review_user_relation (id, review_user_id, expert_user_id, batch_id) VALUES (?, ?, 'e', ?)", UUID.randomUUID().toString(), aId, batchId);
        assertTrue(postForm(URL + "removeBatch", "appraiseeIds", aId).get("success").asBoolean());
        assertNull(idOf(batchId, "a" + tag));
        assertEquals(bId, idOf(batchId, "b" + tag));
        for (String sql : asList("SELECT COUNT(*) FROM review_user_relation WHERE review_user_id = ? AND is_deleted = 0",
            "SELECT COUNT(*) FROM review_appraisee_attach WHERE user_id = ? AND is_deleted = 0",
            "SELECT COUNT(*) FROM review_appraisee_random WHERE user_id = ? AND is_deleted = 0")) {
            // Relations are keyed by the appraisee id, while attachments and random ids are keyed
            // by the account, hence the choice on the SQL text.
            assertEquals(0, jdbc.queryForObject(sql, Integer.class, sql.contains("relation") ? aId : "a" + tag), sql);
        }
    }

    @Test
    void managementSearchFiltersByKeywordDeptSubjectsAndAssignment() throws Exception {
        // Clear batch (1), so no random ids are expected.
        String batchId = batch("b" + tag, 1);
        String d1 = dept("d1" + tag), d2 = dept("d2" + tag);
        String[] s1 = subjects("x" + tag), s2 = subjects("y" + tag);
        String aId = save(appraisee(batchId, "acc1" + tag, "Zhang" + tag, d1, s1));
        save(appraisee(batchId, "acc2" + tag, "Li" + tag, d2, s2));
        // Only acc1 gets a relation, which makes it count as assigned in the isAssignedCompeleted
        // filter.
        jdbc.update("INSERT INTO review_user_relation (id, review_user_id, expert_user_id, batch_id) VALUES (?, ?, 'e', ?)", UUID.randomUUID().toString(), aId, batchId);
        List<String> a = singletonList("acc1" + tag), b = singletonList("acc2" + tag);

        assertEquals(2, search(batchId).size());
        // The keyword matches part of a user name here and part of an account in the next line.
        assertEquals(a, search(batchId, "keyWord", "Zhang"));
        assertEquals(b, search(batchId, "keyWord", "acc2"));
        assertEquals(b, search(batchId, "deptId", d2));
        assertEquals(a, search(batchId, "secondSubjectId", s1[1]));
        assertEquals(b, search(batchId, "thirdSubjectId", s2[2]));
        assertEquals(a, search(batchId, "isAssignedCompeleted", "1"));
        assertEquals(b, search(batchId, "isAssignedCompeleted", "0"));
        JsonNode row = get(URL + "searchAppraiseesByBatchForManagement", "batchId", batchId, "deptId", d1).at("/data/records/0");
        assertEquals("d1" + tag, row.at("/dept/dictValue").asText());
        assertEquals("x" + tag + "3", row.at("/thirdSubject/subjectName").asText());
        // path gives a missing node when the field is absent, so "" covers both an absent and an
        // empty randomId.
        assertEquals("", row.path("randomId").asText(""));
    }

    @Test
    void updateAndDeleteAreRefusedOnceAReminderWasSentOrAResultExists() throws Exception {
        String batchId = batch("b" + tag, 1);
        String deptId = dept("dept" + tag);
        String[] s = subjects("s" + tag);
        String reminded = save(appraisee(batchId, "r" + tag, "r", deptId, s));
        String reviewed = save(appraisee(batchId, "v" + tag, "v", deptId, s));
        String free = save(appraisee(batchId, "f" + tag, "f", deptId, s));
        // The reminder names r by account, while the result names v by id.
        jdbc.update("INSERT INTO review_remind_sent (id, batch_id, remind_code, expert_user_id, reviewed_user_id) VALUES (?, ?, '1', 'e', ?)", UUID.randomUUID().toString(), batchId, "r" + tag);
        jdbc.update("INSERT INTO review_expert_reviewed_result (id, batch_id, appraisee_id, expert_id) VALUES (?, ?, ?, 'e')", UUID.randomUUID().toString(), batchId, reviewed);

        for (String account : asList("r" + tag, "v" + tag)) {
            JsonNode r = postJson(URL + "update", JSON.createObjectNode().put("batchId", batchId).put("account", account).put("userName", "changed"));
            assertEquals(500, r.get("code").asInt(), account);
        }
        // one refused id rolls the whole removal back
        assertFalse(postForm(URL + "removeBatch", "appraiseeIds", free + "," + reminded).get("success").asBoolean());
        assertFalse(postForm(URL + "removeBatch", "appraiseeIds", reviewed).get("success").asBoolean());
        assertEquals(asList(reminded, reviewed, free), asList(idOf(batchId, "r" + tag), idOf(batchId, "v" + tag), idOf(batchId, "f" + tag)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM review_appraisee WHERE batch_id = ? AND user_name = 'changed'", Integer.class, batchId));
    }

    @Test
    void addsValidThirdPartyRowsAndSkipsTheOthers() throws Exception {
        String batchId = batch("b" + tag, 0);
        String deptId = dept("dept" + tag);
        String[] s = subjects("s" + tag);
        save(appraisee(batchId, "old" + tag, "old", deptId, s));
        String n = "s" + tag;
        // Besides ok, the rows are a blank third subject, a sex value other than the two used in
        // ok and the others, an unknown department, an unknown third subject, and an account
        // already in the batch.
        Object[][] rows = {
            {"ok", "男", "dept" + tag, n + "3"}, {"blank", "男", "dept" + tag, " "}, {"sex", "未知", "dept" + tag, n + "3"},
            {"dept", "女", "nodept" + tag, n + "3"}, {"subject", "女", "dept" + tag, "nosubject"}, {"old", "女", "dept" + tag, n + "3"}};
        for (Object[] row : rows) {
            // Each row's id is "t" + label + tag and its account is label + tag. The first and
            // second subject names always match the chain, and only the third varies.
            jdbc.update("INSERT INTO tmp_appraisee_third (id, account, name, dept, sex, directory, first_subject, second_subject, third_subject) VALUES (?, ?, 'third', ?, ?, 'dir', ?, ?, ?)",
                "t" + row[0] + tag, row[0] + tag, row[2], row[1], n + "1", n + "2", row[3]);
        }
        assertTrue(postForm(URL + "addAppraiseesWidthThirdProcess", "batchId", batchId).get("success").asBoolean());

        List<String> added = search(batchId, "keyWord", tag);
        // The search order is not under test, so the list is sorted before comparing.
        added.sort(null);
        assertEquals(asList("ok" + tag, "old" + tag), added);
        Map<String, Object> ok = jdbc.queryForMap("SELECT operation_type, field1, sex, dept_id, third_subject_id FROM review_appraisee WHERE batch_id = ? AND account = ?", batchId, "ok" + tag);
        // Spring returns the columns in SELECT order: operation_type 3, field1 = the third-party
        // row id, sex 1, the department id resolved from its name, and the third subject id
        // resolved from its name.
        assertEquals(asList(3, "tok" + tag, 1, deptId, s[2]), new ArrayList<>(ok.values()));
        // The existing row keeps user_name "old" rather than the third-party name.
        assertEquals("old", jdbc.queryForObject("SELECT user_name FROM review_appraisee WHERE batch_id = ? AND account = ?", String.class, batchId, "old" + tag));
        // Random ids are keyed by account: one for ok, plus the one old already had.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM review_appraisee_random WHERE batch_id = ? AND user_id IN (?, ?)", Integer.class, batchId, "ok" + tag, "old" + tag));
    }
}
