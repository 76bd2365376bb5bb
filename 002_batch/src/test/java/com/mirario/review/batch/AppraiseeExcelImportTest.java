/*
 * Exercises the appraisee Excel import from end to end. The template is downloaded and parsed with
 * Apache POI, filled with seven rows of which five break one rule each, and uploaded. The progress
 * endpoint is then polled until it reports done. The error workbook fetched with the returned
 * error key is checked row by row, and the saved rows are checked through the management search
 * and direct SQL.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockPart;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Template download, Excel import of appraisees, its progress and its error file; the batch, department and
 * subject tree are inserted with SQL.
 */
class AppraiseeExcelImportTest extends BatchTestSupport {

    private static final String URL = "/api/review/appraisee/";

    /**
     * First eight characters of a UUID, appended to accounts, departments and subject names so
     * that each instance matches only its own rows.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * A plain request with a part, so that, as in a servlet container, the DispatcherServlet resolves the multipart
     * after blade's XSS filter has wrapped the request (the handler casts it to MultipartHttpServletRequest).
     */
    private JsonNode upload(String fileName, byte[] content, String batchId) throws Exception {
        return call(MockMvcRequestBuilders.post(URL + "importAppraiseesWithExcel").contentType(MediaType.MULTIPART_FORM_DATA)
            .param("batchId", batchId).with(request -> {
                request.addPart(new MockPart("file", fileName, content) {
                    @Override
                    public void delete() {
                        // the multipart clean-up deletes the part; a mock part has nothing to delete
                    }
                });
                return request;
            }));
    }

    private static List<String> cells(Row row) {
        List<String> values = new ArrayList<>();
        // getStringCellValue throws on a non-text cell, so every cell read here must hold text.
        row.forEach(c -> values.add(c.getStringCellValue()));
        return values;
    }

    @Test
    void downloadsTheTemplateImportsGoodAndBadRowsAndReturnsTheBadOnesWithTheirErrors() throws Exception {
        String batchId = batch("b" + tag, 0);
        dept("dept" + tag);
        subjects("s" + tag);
        // An existing row with account dup + tag in this batch, so the sheet's dup row breaks the
        // batch + account uniqueness rule.
        jdbc.update("INSERT INTO review_appraisee (id, batch_id, account, user_name) VALUES (?, ?, ?, 'old')", UUID.randomUUID().toString(), batchId, "dup" + tag);

        // Parsed as .xlsx, so the template must come back in that format.
        XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(download(URL + "getAppraiseeImportTemplateFile").getContentAsByteArray()));
        Sheet sheet = book.getSheetAt(0);
        assertEquals("受评人导入", sheet.getSheetName());
        assertEquals(asList("*工号", "*姓名", "*性别", "*部门", "*研究方向", "*一级学科", "*二级学科", "*三级学科", "错误信息"), cells(sheet.getRow(0)));
        // Column 8 holds the error message; the template hides it, and the error file fills it for
        // each refused row.
        assertTrue(sheet.isColumnHidden(8));
        Sheet help = book.getSheet("受评人导入说明");
        List<String> helpDepts = new ArrayList<>();
        // Column 3 is read from every row of the help sheet; a row without a cell there throws a
        // NullPointerException.
        help.forEach(r -> helpDepts.add(r.getCell(3).getStringCellValue()));
        assertTrue(helpDepts.contains("dept" + tag), "help sheet lists the departments");
        // Rows 1 and 2 of column 2 list the two accepted sex values, in that order.
        assertEquals(asList("男", "女"), asList(help.getRow(1).getCell(2).getStringCellValue(), help.getRow(2).getCell(2).getStringCellValue()));

        // Each row holds an account prefix, a name, a sex, a department prefix and suffixes for
        // the first, second and third subjects; the first row's sex is padded with spaces, which
        // the import must trim.
        String[][] rows = {
            {"ok1", "张三", " 男 ", "dept", "1", "2", "3"}, {"ok2", "李四", "女", "dept", "1", "2", "3"},
            {"dup", "王五", "男", "dept", "1", "2", "3"}, {"sex", "赵六", "未知", "dept", "1", "2", "3"},
            {"dept", "钱七", "女", "nodept", "1", "2", "3"}, {"third", "孙八", "女", "dept", "1", "2", "no"},
            {"first", "周九", "女", "dept", "no", "2", "3"}};
        for (int i = 0; i < rows.length; i++) {
            String[] r = rows[i];
            // Column 4, the research direction, is always dir; subject names become s + tag +
            // suffix, so "no" names a subject that does not exist, for example s + tag + "no".
            List<String> values = asList(r[0] + tag, r[1], r[2], r[3] + tag, "dir", "s" + tag + r[4], "s" + tag + r[5], "s" + tag + r[6]);
            // Row i + 1, since row 0 holds the headers.
            Row row = sheet.createRow(i + 1);
            for (int c = 0; c < values.size(); c++) {
                row.createCell(c).setCellValue(values.get(c));
            }
        }
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        book.write(filled);

        // The data carries scheduleKey for the progress and errorKey for the file of refused rows.
        JsonNode keys = upload("appraisees.xlsx", filled.toByteArray(), batchId).get("data");
        JsonNode schedule = null;
        // Polls up to 300 times at 100 ms, about 30 seconds; path() gives a missing node, so a
        // schedule without a status keeps the loop going instead of throwing.
        for (int i = 0; i < 300 && (schedule == null || !"1".equals(schedule.path("status").asText())); i++) {
            Thread.sleep(100);
            schedule = get(URL + "appraiseeImportSchedule", "scheduleKey", keys.get("scheduleKey").asText()).get("data");
        }
        // Seven rows done, two saved and five refused: dup, sex, dept, third and first.
        assertEquals(asList("1", "7", "2", "5"), asList(schedule.get("status").asText(), schedule.get("doneCount").asText(),
            schedule.get("okCount").asText(), schedule.get("ngCount").asText()));

        // status 1 comes once every row is saved or listed as an error
        byte[] errors = download(URL + "appraiseeImportErrorData", "errorKey", keys.get("errorKey").asText()).getContentAsByteArray();
        Sheet errorSheet = new XSSFWorkbook(new ByteArrayInputStream(errors)).getSheetAt(0);
        // The sheet name carries the count of refused rows, here 5.
        assertEquals("错误数据共【5】条", errorSheet.getSheetName());
        Map<String, String> messages = new HashMap<>();
        // Maps each refused account in column 0 to its message in column 8.
        errorSheet.forEach(r -> messages.put(r.getCell(0).getStringCellValue(), r.getCell(8).getStringCellValue()));
        assertEquals("[批次 + 工号]记录已存在;", messages.get("dup" + tag));
        assertEquals("[性别]不正确;", messages.get("sex" + tag));
        assertEquals("[部门]不存在;", messages.get("dept" + tag));
        // An unknown third subject is reported as a broken second + third pair, not as a missing
        // subject.
        assertEquals("[二级学科 + 三级学科]关联不存在;", messages.get("third" + tag));
        // The row with an unknown first subject gets only that message, with nothing about its
        // second and third subjects.
        assertEquals("[一级学科]不存在;", messages.get("first" + tag));

        List<String> found = new ArrayList<>();
        get(URL + "searchAppraiseesByBatchForManagement", "batchId", batchId, "keyWord", "ok").at("/data/records")
            .forEach(r -> found.add(r.get("account").asText() + " " + r.get("sex").asText() + " " + r.at("/dept/dictValue").asText() + " " + r.at("/thirdSubject/subjectName").asText()));
        // sort(null) uses natural order, since the search's own order is not part of the check.
        found.sort(null);
        // Sex is stored as 1 for 男 and 2 for 女, the department comes back as its dict value, and
        // the third subject comes back by name.
        assertEquals(asList("ok1" + tag + " 1 dept" + tag + " s" + tag + "3", "ok2" + tag + " 2 dept" + tag + " s" + tag + "3"), found);
        // Both imported rows carry operation_type 2 and the calling user as create_user.
        assertEquals(asList(2, 2), jdbc.queryForList("SELECT operation_type FROM review_appraisee WHERE batch_id = ? AND account LIKE 'ok%' AND create_user = ?", Integer.class, batchId, USER_ID));
        // Each saved appraisee also gets a review_appraisee_random row whose user_id is its
        // account.
        assertEquals(asList("ok1" + tag, "ok2" + tag), jdbc.queryForList("SELECT user_id FROM review_appraisee_random WHERE batch_id = ? ORDER BY user_id", String.class, batchId));
    }

    @Test
    void refusesAFileThatIsNotExcelAndAnUnknownBatch() throws Exception {
        String batchId = batch("b" + tag, 1);
        // A .txt name is refused with code 500 and the Excel format message.
        JsonNode wrongType = upload("appraisees.txt", "x".getBytes(), batchId);
        assertEquals(asList(500, "不是正确的EXCEL文件格式"), asList(wrongType.get("code").asInt(), wrongType.get("msg").asText()));
        // A valid file name with an unknown batch id is refused the same way.
        JsonNode noBatch = upload("appraisees.xlsx", "x".getBytes(), "nobatch" + tag);
        assertEquals(asList(500, "批次信息不存在"), asList(noBatch.get("code").asInt(), noBatch.get("msg").asText()));
        // a file that only looks like Excel fails while it is read: its progress ends as failed (2)
        String key = upload("appraisees.xlsx", "x".getBytes(), batchId).at("/data/scheduleKey").asText();
        JsonNode schedule = null;
        // Polls up to 100 times while the data is absent or empty; any non-empty schedule ends the
        // loop, so the status read below must already be final.
        for (int i = 0; i < 100 && (schedule == null || schedule.size() == 0); i++) {
            Thread.sleep(100);
            schedule = get(URL + "appraiseeImportSchedule", "scheduleKey", key).get("data");
        }
        // Status 2 marks an import that failed.
        assertEquals("2", schedule.path("status").asText());
    }
}
