/*
 * Runs the whole context on a real port chosen at start-up, so the Feign ISubjectClient calls back
 * into this same server. Dictionary look-ups are checked for the order of their dictKey values,
 * and the no-limit id getters of a new ReviewBatchVO are matched against the entries with key "0".
 * Department and age-option lists are checked for their sort order and for leaving out deleted
 * rows. One three-level subject tree must come back identically nested from two endpoints and
 * through Feign. Subject rows use their id as their name, so the expected tree string is built
 * from ids alone.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.mirario.review.batch.feign.ISubjectClient;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.batch.vo.ReviewSecondSubjectVO;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Look-ups, the subject tree and ISubjectClient (through Feign against this context's real server:
 * simple discovery maps mirario-review-batch to http://127.0.0.1:${server.port}).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"knife4j.enable=true", "spring.mvc.pathmatch.matching-strategy=ANT_PATH_MATCHER", "spring.main.allow-bean-definition-overriding=true",
                "spring.application.name=mirario-review-batch"})
class LookupAndSubjectTreeTest extends BatchTestSupport {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the operating system choose a free port. The socket closes when the try
        // block ends, before Spring binds, and DEFINED_PORT then reads server.port from this
        // registry.
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private ISubjectClient subjectClient;

    @Test
    void dictionaryLookupsGiveChildEntriesInOrderAndFillTheNoLimitCache() throws Exception {
        // findValuesAsText gives the dictKey values in response order, printed as a list such as
        // "[0, 1]".
        assertEquals("[0, 1]", keys("/api/review/appraisee/searchExpertNumberControls"));
        assertEquals("[1, 0]", keys("/api/review/appraisee/searchExpertAssignTypes"));
        assertEquals("[1, 0]", keys("/api/review/appraisee/searchExpertAssignModes"));
        assertEquals("[3, 2, 1, 0]", keys("/api/review/appraisee/searchExpertSources"));
        assertEquals("[0, 1, 2, 3]", keys("/api/review/appraisee/searchPositions"));
        assertEquals("[0, 1, 2, 3]", keys("/api/review/appraisee/searchTalentTitles"));
        // The getters are read only after the three look-ups above have run; the test name ties
        // those look-ups to filling the no-limit values.
        ReviewBatchVO vo = new ReviewBatchVO();
        assertEquals(noLimitId("/api/review/appraisee/searchExpertSources"), vo.getNoLimitExpertSourceId());
        assertEquals(noLimitId("/api/review/appraisee/searchPositions"), vo.getNoLimitExpertPositionId());
        assertEquals(noLimitId("/api/review/appraisee/searchTalentTitles"), vo.getNoLimitExpertTalentTitleId());
    }

    @Test
    void departmentsAndAgeOptionsComeInOrder() throws Exception {
        String tag = UUID.randomUUID().toString();
        // The range keeps id + 3 far below Long.MAX_VALUE, so the four consecutive ids cannot
        // overflow.
        long id = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        int[] sorts = {3, 1, 2, 0};
        // Sorts 3, 1, 2, 0 are inserted out of order, and the row with sort 0 is marked deleted.
        // The expected list is therefore tag1, tag2, tag3.
        for (int i = 0; i < sorts.length; i++) {
            jdbc.update("INSERT INTO blade_dept (id, dept_name, sort, is_deleted) VALUES (?, ?, ?, ?)", id + i, tag + sorts[i], sorts[i], i == 3 ? 1 : 0);
        }
        List<String> names = new ArrayList<>();
        get("/api/review/appraisee/searchDepts").get("data").forEach(d -> names.add(d.get("deptName").asText()));
        // The table holds other rows, so only names starting with this test's tag are compared.
        assertEquals(Arrays.asList(tag + 1, tag + 2, tag + 3), names.stream().filter(n -> n.startsWith(tag)).collect(Collectors.toList()));

        // an id that sorts after the seeded ones, so only ORDER BY start_age puts 30-35 before 41-55
        jdbc.update("INSERT INTO review_age_option (id, start_age, end_age, description, is_deleted) VALUES (?, 30, 35, ?, 0)", "z" + tag, tag);
        JsonNode ages = get("/api/review/ageoption/selectAll").get("data");
        // The first entry has no start age, so the ordering check starts by comparing entries 1
        // and 2.
        assertEquals("", ages.get(0).get("startAge").asText());
        for (int i = 2; i < ages.size(); i++) {
            assertTrue(ages.get(i - 1).get("startAge").asInt() <= ages.get(i).get("startAge").asInt(), ages.toString());
        }
        // Removed so later runs see the table as it was.
        jdbc.update("DELETE FROM review_age_option WHERE id = ?", "z" + tag);
    }

    @Test
    void subjectTreeComesBackNestedThreeLevelsFromEveryEndpointAndThroughFeign() throws Exception {
        String f = UUID.randomUUID().toString();
        String s1 = f + "-s1", s2 = f + "-s2", s0 = f + "-s0";
        // The second and third levels are inserted in reverse name order, and s0 and t0 are marked
        // deleted. The expected tree "[s1[t1, t2], s2[]]" therefore needs both sorting and
        // filtering.
        subject("review_first_subject", null, f, f, 0);
        subject("review_second_subject", "first_subject_id", f, s2, 0);
        subject("review_second_subject", "first_subject_id", f, s1, 0);
        subject("review_second_subject", "first_subject_id", f, s0, 1);
        subject("review_third_subject", "second_subject_id", s1, f + "-t2", 0);
        subject("review_third_subject", "second_subject_id", s1, f + "-t1", 0);
        subject("review_third_subject", "second_subject_id", s1, f + "-t0", 1);
        String tree = "[" + s1 + "[" + f + "-t1, " + f + "-t2], " + s2 + "[]]";

        JsonNode mine = null;
        for (JsonNode first : get("/api/review/firstsubject/getFullSubject").get("data")) {
            // Scans the whole list and keeps the last match; mine stays null if f is absent.
            mine = f.equals(first.get("id").asText()) ? first : mine;
        }
        assertEquals(tree, render(mine));
        assertEquals(tree, render(get("/api/review/firstsubject/getFullSubjectById", "id", f).get("data")));
        assertTrue(get("/api/review/firstsubject/getAll").get("data").findValuesAsText("id").contains(f));
        // Only live second subjects of f, in order.
        assertEquals("[" + s1 + ", " + s2 + "]", get("/api/review/secondsubject/selectByParent", "firstSubjectId", f).get("data").findValuesAsText("id").toString());
        assertEquals("[" + f + "-t1, " + f + "-t2]", get("/api/review/thirdsubject/selectByParent", "secondSubjectId", s1).get("data").findValuesAsText("subjectName").toString());

        R<List<ReviewFirstSubjectVO>> r = subjectClient.getFullSubject();
        // orElseThrow fails the test when the Feign result lacks f.
        ReviewFirstSubjectVO first = r.getData().stream().filter(v -> f.equals(v.getId())).findFirst().orElseThrow(AssertionError::new);
        StringBuilder viaFeign = new StringBuilder();
        for (ReviewSecondSubjectVO second : first.getSecondSubjects()) {
            // Builds the same "[id[names], ...]" form as render so the two strings compare
            // directly.
            viaFeign.append(viaFeign.length() == 0 ? "[" : ", ").append(second.getId()).append(second.getThirdSubjects().stream().map(t -> t.getSubjectName()).collect(Collectors.toList()));
        }
        assertEquals(tree, viaFeign.append("]").toString());
    }

    private String keys(String url) throws Exception {
        return get(url).get("data").findValuesAsText("dictKey").toString();
    }

    private Long noLimitId(String url) throws Exception {
        for (JsonNode entry : get(url).get("data")) {
            // Returns the id of the entry with dictKey "0", or null when the list has none.
            if ("0".equals(entry.get("dictKey").asText())) {
                return entry.get("id").asLong();
            }
        }
        return null;
    }

    /** Inserts a subject row whose id is also its name. */
    private void subject(String table, String parentColumn, String parentId, String id, int deleted) {
        if (parentColumn == null) {
            jdbc.update("INSERT INTO " + table + " (id, subject_name, is_deleted) VALUES (?, ?, ?)", id, id, deleted);
        } else {
            jdbc.update("INSERT INTO " + table + " (id, " + parentColumn + ", subject_name, is_deleted) VALUES (?, ?, ?, ?)", id, parentId, id, deleted);
        }
    }

    /** "[secondId[thirdName, ...], ...]" of one first subject's JSON. */
    private static String render(JsonNode first) {
        List<String> seconds = new ArrayList<>();
        // Each second subject becomes its id followed by the List.toString of its third-subject
        // names, e.g. "x-s1[x-t1, x-t2]".
        for (JsonNode second : first.get("secondSubjects")) {
            seconds.add(second.get("id").asText() + second.get("thirdSubjects").findValuesAsText("subjectName"));
        }
        return seconds.toString();
    }
}
