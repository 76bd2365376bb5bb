/*
 * Builds one batch's review data with SQL in setUp, then reads it back through the appraisee
 * endpoints. Those are the paged progress list, one appraisee's per-expert answers, the export
 * selection and three xlsx downloads parsed with POI. Each test calls setUp itself with the expert
 * type, because exports label text answers by expert number in a secret batch and by expert name
 * in a clear one. The fields hold the ids that setUp generates for the tests to use. The random
 * tag keeps accounts and names unique, so filters match only this test's rows.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Review results and the three exports. The expert service, which writes the answers, is not here:
 * the questionnaire (a choice question with options 甲/乙 and a text question), experts, relations, expert
 * numbers and answers are inserted with SQL. Appraisee A: e1 chose 甲 and wrote "good", e2 chose 乙 and wrote
 * "bad"; appraisee B: e1 chose 甲 and wrote "fine", e3 has not answered.
 */
class ReviewResultControllerTest extends BatchTestSupport {

    private static final String URL = "/api/review/appraisee/";

    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * All of these stay null until setUp runs, so every test must call it before anything else.
     */
    private String batchId, a, b, choice, text, opt1, opt2;

    private String id() {
        return UUID.randomUUID().toString();
    }

    /** The data above in a new batch of the given expert type (0 secret, 1 clear). */
    private void setUp(int expertTypeCode) {
        String questionnaire = id();
        choice = id();
        text = id();
        opt1 = id();
        opt2 = id();
        jdbc.update("INSERT INTO review_questionnaire (id, name) VALUES (?, ?)", questionnaire, "q" + tag);
        // Both questions go in one statement; the answers below refer to them by these ids.
        jdbc.update("INSERT INTO review_question (id, title, question_type_id) VALUES (?, '等级', '1601'), (?, '意见', '1602')", choice, text);
        // The option sort order 1, 2 is why the export's option row reads 甲 then 乙.
        jdbc.update("INSERT INTO review_question_option (id, question_id, content, sort) VALUES (?, ?, '甲', 1), (?, ?, '乙', 2)", opt1, choice, opt2, choice);
        // Question sort puts the choice first, which gives the headers "1.等级" and "2.意見".
        jdbc.update("INSERT INTO review_questionnaire_question (id, questionnaire_id, question_id, sort) VALUES (?, ?, ?, 1), (?, ?, ?, 2)",
            id(), questionnaire, choice, id(), questionnaire, text);
        batchId = id();
        jdbc.update("INSERT INTO review_batch (id, batch_name, expert_type_code, expert_num, questionnaire_id) VALUES (?, ?, ?, 2, ?)",
            batchId, "b" + tag, expertTypeCode, questionnaire);
        // The unsigned shift clears the sign bit, giving a non-negative id; the appraisee stores
        // it as text.
        long dept = UUID.randomUUID().getMostSignificantBits() >>> 1;
        jdbc.update("INSERT INTO blade_dept (id, dept_name) VALUES (?, ?)", dept, "dept" + tag);
        String second = id(), third = id();
        jdbc.update("INSERT INTO review_second_subject (id, subject_name) VALUES (?, '二级')", second);
        jdbc.update("INSERT INTO review_third_subject (id, second_subject_id, subject_name) VALUES (?, ?, '三级')", third, second);
        a = id();
        b = id();
        String sql = "INSERT INTO review_appraisee (id, batch_id, account, user_name, dept_id, direction, second_subject_id, third_subject_id, attach_status, create_time)"
            + " VALUES (?, ?, ?, ?, ?, 'dir', ?, ?, ?, ?)";
        // A has attach_status 1 and B has 0, which export as 已添加 and 未添加. A is created after B and
        // is expected first in the list.
        jdbc.update(sql, a, batchId, "a" + tag, "A", String.valueOf(dept), second, third, 1, "2020-01-02");
        jdbc.update(sql, b, batchId, "b" + tag, "B", String.valueOf(dept), second, third, 0, "2020-01-01");
        // The expert accounts are e0, e1, e2 plus the tag, with random numbers "70", "71", "72".
        // e[0], e[1], e[2] are the e1, e2, e3 of the class comment.
        String[] e = {id(), id(), id()};
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO review_expert (id, account, name) VALUES (?, ?, ?)", e[i], "e" + i + tag, "专家" + i);
            jdbc.update("INSERT INTO review_expert_random (id, batch_id, user_id, random_user_id, seq_num) VALUES (?, ?, ?, ?, ?)",
                id(), batchId, "e" + i + tag, "7" + i, i + 1);
        }
        // A is assigned e[0] and e[1]; B is assigned e[0] and e[2], and e[2] never answers.
        for (String[] r : new String[][]{{a, e[0]}, {a, e[1]}, {b, e[0]}, {b, e[2]}}) {
            jdbc.update("INSERT INTO review_user_relation (id, review_user_id, expert_user_id, batch_id) VALUES (?, ?, ?, ?)", id(), r[0], r[1], batchId);
        }
        // A choice answer stores the option id and a text answer stores the text itself: six rows
        // from three expert-appraisee pairs.
        for (String[] r : new String[][]{{a, e[0], choice, opt1}, {a, e[0], text, "good"}, {a, e[1], choice, opt2}, {a, e[1], text, "bad"},
            {b, e[0], choice, opt1}, {b, e[0], text, "fine"}}) {
            jdbc.update("INSERT INTO review_expert_reviewed_result (id, batch_id, appraisee_id, expert_id, operation_type, questionnaire_id, question_id, answer)"
                + " VALUES (?, ?, ?, ?, 1, ?, ?, ?)", id(), batchId, r[0], r[1], questionnaire, r[2], r[3]);
        }
    }

    /** The cells of the first sheet of an xlsx download, as text. */
    private List<List<String>> sheet(String path, String... params) throws Exception {
        // Only the first sheet is read, from the bytes of the download response.
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(download(URL + path, params).getContentAsByteArray())).getSheetAt(0);
        List<List<String>> rows = new ArrayList<>();
        for (Row row : sheet) {
            List<String> cells = new ArrayList<>();
            // getLastCellNum is one past the last cell index (-1 for an empty row), and a missing
            // cell formats as "", so gaps keep their positions.
            for (int i = 0; i < row.getLastCellNum(); i++) {
                cells.add(new DataFormatter().formatCellValue(row.getCell(i)));
            }
            rows.add(cells);
        }
        return rows;
    }

    private List<String> accounts(String... filter) throws Exception {
        // The filter strings are appended as further name-value pairs after batchId.
        List<String> params = new ArrayList<>(asList("batchId", batchId));
        params.addAll(asList(filter));
        List<String> accounts = new ArrayList<>();
        get(URL + "searchReviewedResultPageByBatch", params.toArray(new String[0])).at("/data/records").forEach(r -> accounts.add(r.get("account").asText()));
        return accounts;
    }

    @Test
    void showsReviewProgressAndEachExpertsAnswers() throws Exception {
        setUp(1);
        JsonNode rows = get(URL + "searchReviewedResultPageByBatch", "batchId", batchId).at("/data/records");
        assertEquals("a" + tag, rows.at("/0/account").asText());
        // A has answers from both of its experts, so 0 are not reviewed and the result count is 2;
        // B has 1 of each.
        assertEquals(asList(0, 2, "dept" + tag), asList(rows.at("/0/expertNotReviewCount").asInt(), rows.at("/0/resultCount").asInt(), rows.at("/0/dept/dictValue").asText()));
        assertEquals(asList(1, 1), asList(rows.at("/1/expertNotReviewCount").asInt(), rows.at("/1/resultCount").asInt()));
        assertEquals(singletonList("a" + tag), accounts("isReviewedAll", "1"));
        assertEquals(singletonList("b" + tag), accounts("isReviewedAll", "0"));
        assertEquals(singletonList("b" + tag), accounts("keyWord", "b" + tag));

        // B is assigned e[0] and e[2], so it lists two experts.
        JsonNode experts = get(URL + "searchAppraiseeReviewedData", "appraiseeId", b).at("/data/0/assignedExperts");
        assertEquals(2, experts.size());
        JsonNode q = experts.at("/0/questions");
        assertEquals(asList(choice, text), asList(q.at("/0/id").asText(), q.at("/1/id").asText()));
        // The answer holds the option id and answerZHValue its content; the choice question
        // carries 2 options and the text question none.
        assertEquals(asList("1", opt1, "甲", 2), asList(q.at("/0/questionType/dictKey").asText(), q.at("/0/expertReviewedResultVO/answer").asText(),
            q.at("/0/expertReviewedResultVO/answerZHValue").asText(), q.at("/0/questionOptions").size()));
        assertEquals(asList("fine", 0), asList(q.at("/1/expertReviewedResultVO/answer").asText(), q.at("/1/questionOptions").size()));
        // e3 gets every question, without an answer
        assertEquals(2, experts.at("/1/questions").size());
        // asText("") yields "" for a missing or null answer.
        assertEquals("", experts.at("/1/questions/0/expertReviewedResultVO/answer").asText(""));

        // appraiseeIds limits the export data to B alone, and each row carries its batch.
        JsonNode only = get(URL + "selectAppraiseeReviewedResultForExporting", "batchId", batchId, "appraiseeIds", b).get("data");
        assertEquals(asList(1, "b" + tag, "b" + tag), asList(only.size(), only.at("/0/account").asText(), only.at("/0/reviewBatchVO/batchName").asText()));
    }

    @Test
    void exportsTheAppraiseesTheirProgressAndTheReviewResult() throws Exception {
        setUp(1);
        // Only the first seven columns are compared; both appraisees show 是 because both have
        // relations.
        assertEquals(asList(asList("姓名", "工号", "二/三级学科", "研究方向", "部门", "附件", "是否已分配"),
                asList("A", "a" + tag, "二级/三级", "dir", "dept" + tag, "已添加", "是"),
                asList("B", "b" + tag, "二级/三级", "dir", "dept" + tag, "未添加", "是")),
            sheet("exportingAppraiseesByCondition", "batchId", batchId).stream().map(r -> r.subList(0, 7)).collect(Collectors.toList()));

        // With isReviewedAll 0 only B is included, so the sheet has a header row and one data row.
        List<List<String>> progress = sheet("exportingAppraiseesReviewedResultByCondition", "batchId", batchId, "isReviewedAll", "0");
        assertEquals(asList("姓名", "工号", "二/三级学科", "研究方向", "部门", "是否全部评审"), progress.get(0).subList(0, 6));
        assertEquals(asList(2, "B", "否"), asList(progress.size(), progress.get(1).get(0), progress.get(1).get(5)));

        List<List<String>> result = sheet("exportReviewResult", "batchId", batchId);
        // A choice question spans one column per option, so the cell after "1.等级" is blank, and
        // the second row names the options.
        assertEquals(asList("序号", "受评人姓名", "工号", "部门", "二级学科", "三级学科", "研究方向", "1.等级", "", "2.意见"), result.get(0));
        assertEquals(asList("甲", "乙"), result.get(1).subList(7, 9));
        // option counts and joined text answers, per appraisee
        assertEquals(asList("1", "A", "a" + tag, "dept" + tag, "二级", "三级", "dir", "1", "1", "专家姓名：专家0 ,审核意见：good\r\n专家姓名：专家1 ,审核意见：bad"), result.get(2));
        assertEquals(asList("1", "0", "专家姓名：专家0 ,审核意见：fine"), result.get(3).subList(7, 10));
    }

    @Test
    void aSecretBatchShowsExpertNumbersAndAnEmptyBatchHasNoData() throws Exception {
        setUp(0);
        // Filtered to A: two header rows plus one data row.
        List<List<String>> result = sheet("exportReviewResult", "batchId", batchId, "appraiseeIds", a);
        assertEquals(3, result.size());
        // In a secret batch the labels are the random numbers of e[0] and e[1].
        assertEquals("专家号：70 ,审核意见：good\r\n专家号：71 ,审核意见：bad", result.get(2).get(9));
        // a one-line answer wider than a column may be (255 characters) still exports
        String wide = String.join("", Collections.nCopies(130, "长"));
        // Only B's "fine" answer is replaced.
        jdbc.update("UPDATE review_expert_reviewed_result SET answer = ? WHERE appraisee_id = ? AND answer = 'fine'", wide, b);
        assertEquals("专家号：70 ,审核意见：" + wide, sheet("exportReviewResult", "batchId", batchId, "appraiseeIds", b).get(2).get(9));
        // an appraisee without department or subjects exports with those cells empty
        jdbc.update("UPDATE review_appraisee SET dept_id = NULL, second_subject_id = NULL, third_subject_id = NULL WHERE id = ?", b);
        assertEquals(asList("", "", ""), sheet("exportReviewResult", "batchId", batchId).get(3).subList(3, 6));

        String empty = id();
        // A batch with neither questionnaire nor appraisees; the download holds the no-data text,
        // so it is read as a string.
        jdbc.update("INSERT INTO review_batch (id, batch_name) VALUES (?, ?)", empty, "empty" + tag);
        assertTrue(download(URL + "exportReviewResult", "batchId", empty).getContentAsString().contains("暂无数据"));
    }
}
