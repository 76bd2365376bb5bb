/*
 * Drives the question, questionnaire and favourite endpoints end to end through MockMvc and checks
 * results both from the JSON responses and, where responses cannot show it, straight in the
 * database. Every request goes through call, which adds the query parameters and a blade-auth
 * token for the chosen user and parses the body as a JsonNode. The json helper sends a JSON body
 * instead, and saveQuestion builds fixtures through the API itself. Tests share one database, so
 * each names its rows with a UUID and then filters by that name. Failures are detected through the
 * "success" field, never the HTTP status.
 */
package com.mirario.review.questionnaire;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mirario.review.stub.SignInStub;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Questionnaires, questions and favourites through the HTTP layer of the questionnaire service, with tokens of the
 * sign-in stand-in.
 */
// the properties that BladeApplication.run and its launcher services set at a real start
@SpringBootTest(properties = {"knife4j.enable=true", "spring.mvc.pathmatch.matching-strategy=ANT_PATH_MATCHER", "spring.main.allow-bean-definition-overriding=true"})
@AutoConfigureMockMvc
class QuestionnaireControllersTest {

    // Two distinct user ids: the token carries the id, which lets the favourite test tell an owner
    // from another user.
    static final String USER = "1123598821738675201";
    static final String OTHER_USER = "1123598821738675299";
    // One mapper both writes request bodies and parses every response.
    static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void questionsAreKeptWithTheirOptions() throws Exception {
        String title = "题目-" + UUID.randomUUID();
        // Two options are sent in the order A, B; the detail call must return them in that order.
        String id = saveQuestion(title, "A", "B");
        JsonNode question = call(USER, get("/question/detail"), "id", id).path("data");
        assertEquals(Arrays.asList("A", "B"), texts(question.path("questionOptions"), "content"));
        // The total is 1 only because the UUID title matches nothing else in the shared tables.
        assertEquals(1, call(USER, get("/question/page"), "title", title, "current", "1", "size", "5").path("data").path("total").asInt());

        // an option sent with its id keeps it (choice answers store option ids), B is dropped, C is added
        String idOfA = question.path("questionOptions").get(0).path("id").asText();
        assertTrue(json(USER, "/question/update", map("id", id, "title", title, "questionOptions",
            Arrays.asList(map("id", idOfA, "content", "A2"), map("content", "C")))).path("success").asBoolean());
        JsonNode options = call(USER, get("/question/detail"), "id", id).path("data").path("questionOptions");
        assertEquals(Arrays.asList("A2", "C"), texts(options, "content"));
        // The first option keeps its original id after the update, so answers that store option
        // ids still point to it.
        assertEquals(idOfA, options.get(0).path("id").asText());

        assertTrue(call(USER, post("/question/remove"), "ids", id).path("success").asBoolean());
        assertEquals(0, call(USER, get("/question/list"), "title", title).path("data").size());
        // Detail cannot show removed rows, so the database is queried directly to prove that
        // removing the question also soft-deletes its options.
        assertEquals(0, jdbc.queryForObject("select count(*) from review_question_option where question_id = ? and is_deleted = 0", Integer.class, id));
    }

    @Test
    void questionnaireIsBuiltReleasedWithdrawnAndShowsItsBatches() throws Exception {
        String name = "问卷-" + UUID.randomUUID();
        String first = saveQuestion("题目-" + UUID.randomUUID(), "A");
        String second = saveQuestion("题目-" + UUID.randomUUID());
        String newTitle = "新题-" + UUID.randomUUID();
        // Two existing questions are linked by id with their link settings; the third has no id,
        // so it is created as a new question, and it has no sort of its own.
        assertTrue(json(USER, "/questionnaire/save", map("name", name, "questions", Arrays.asList(
            map("id", second, "isRequired", 1, "columnNumber", 2, "sort", 1),
            map("id", first, "isRequired", 0, "sort", 2),
            map("title", newTitle, "questionOptions", Arrays.asList(map("content", "X")))))).path("success").asBoolean());
        JsonNode listed = call(USER, get("/questionnaire/list"), "name", name).path("data");
        assertEquals(1, listed.size());
        // A freshly saved questionnaire is unreleased; asText turns the numeric status 0 into "0".
        assertEquals("0", listed.get(0).path("releaseStatus").asText());
        String id = listed.get(0).path("id").asText();

        JsonNode questions = call(USER, get("/questionnaire/detail"), "id", id).path("data").path("questions");
        // in link order, with the link settings; the new question is saved and takes its place (3) as sort
        assertEquals(Arrays.asList(second, first), texts(questions, "id").subList(0, 2));
        assertEquals(Arrays.asList("1", "0"), texts(questions, "isRequired").subList(0, 2));
        // Only the link of second sets columnNumber, so only its value is checked.
        assertEquals("2", questions.get(0).path("columnNumber").asText());
        assertEquals(newTitle, questions.get(2).path("title").asText());
        assertEquals("3", questions.get(2).path("sort").asText());
        assertEquals(Arrays.asList("X"), texts(questions.get(2).path("questionOptions"), "content"));
        assertEquals(1, call(USER, get("/questionnaire/page"), "name", name, "current", "1", "size", "5").path("data").path("total").asInt());

        assertTrue(call(USER, post("/questionnaire/release"), "id", id).path("success").asBoolean());
        // Filtering by releaseStatus "1" finds the questionnaire only if the release took effect.
        assertEquals("1", call(USER, get("/questionnaire/list"), "name", name, "releaseStatus", "1").path("data").get(0).path("releaseStatus").asText());
        String batch = "批次-" + UUID.randomUUID();
        // The batch row is written with SQL and points at this questionnaire; relateBatch must
        // then return it by batchName.
        jdbc.update("insert into review_batch (id, batch_name, questionnaire_id) values (?, ?, ?)", UUID.randomUUID().toString(), batch, id);
        assertEquals(Arrays.asList(batch), texts(call(USER, post("/questionnaire/relateBatch"), "id", id).path("data"), "batchName"));
        assertTrue(call(USER, post("/questionnaire/withdraw"), "id", id).path("success").asBoolean());
        // Withdrawal puts the status back to "0".
        assertEquals("0", call(USER, get("/questionnaire/detail"), "id", id).path("data").path("releaseStatus").asText());
    }

    @Test
    void releasedQuestionnaireAndItsQuestionsCannotBeChangedUntilWithdrawn() throws Exception {
        String name = "问卷-" + UUID.randomUUID();
        String question = saveQuestion("题目-" + UUID.randomUUID(), "A");
        assertTrue(json(USER, "/questionnaire/saveAndRelease", map("name", name, "questions", Arrays.asList(map("id", question)))).path("success").asBoolean());
        // The releaseStatus filter proves that saveAndRelease both saved and released in one call.
        String id = call(USER, get("/questionnaire/list"), "name", name, "releaseStatus", "1").path("data").get(0).path("id").asText();

        assertFalse(json(USER, "/questionnaire/update", map("id", id, "name", name + "-改")).path("success").asBoolean());
        // The refused update left the single question link in place.
        assertEquals(1, call(USER, get("/questionnaire/detail"), "id", id).path("data").path("questions").size());
        // While the questionnaire is released, its linked question can be neither changed nor
        // removed.
        assertFalse(json(USER, "/question/update", map("id", question, "title", "改")).path("success").asBoolean());
        assertFalse(call(USER, post("/question/remove"), "ids", question).path("success").asBoolean());

        assertTrue(call(USER, post("/questionnaire/withdraw"), "id", id).path("success").asBoolean());
        assertTrue(json(USER, "/questionnaire/update", map("id", id, "name", name + "-改")).path("success").asBoolean());
        JsonNode changed = call(USER, get("/questionnaire/detail"), "id", id).path("data");
        assertEquals(name + "-改", changed.path("name").asText());
        // The update body carried no questions, and the questionnaire ends with none, so an update
        // replaces the whole link list.
        assertEquals(0, changed.path("questions").size());
        // Once the questionnaire is withdrawn and unlinked, removing the question succeeds.
        assertTrue(call(USER, post("/question/remove"), "ids", question).path("success").asBoolean());
    }

    @Test
    void favouritesAreKeptPerUserAndNotStoredTwice() throws Exception {
        String title = "题目-" + UUID.randomUUID();
        String question = saveQuestion(title);
        // the token's user owns the favourite whatever userId the body carries; a second save adds no row
        assertTrue(json(USER, "/questionFavorite/save", map("questionId", question, "userId", OTHER_USER)).path("success").asBoolean());
        // The second save for the same question must still report success, while the list below
        // shows a single row.
        assertTrue(json(USER, "/questionFavorite/save", map("questionId", question)).path("success").asBoolean());
        JsonNode kept = call(USER, get("/questionFavorite/list"), "title", title).path("data");
        assertEquals(1, kept.size());
        // The owner is USER even though the first save sent OTHER_USER in the body.
        assertEquals(USER, kept.get(0).path("userId").asText());
        // The detail response carries the question's title, the display field the favourite VO
        // adds.
        assertEquals(title, call(USER, get("/questionFavorite/detail"), "id", kept.get(0).path("id").asText()).path("data").path("title").asText());
        assertEquals(1, call(USER, get("/questionFavorite/page"), "title", title, "current", "1", "size", "5").path("data").path("total").asInt());

        assertEquals(0, call(OTHER_USER, get("/questionFavorite/list"), "title", title).path("data").size());
        // Cancelling by question id fails for a user who holds no favourite of that question.
        assertFalse(json(OTHER_USER, "/questionFavorite/cancel", map("questionId", question)).path("success").asBoolean());
        // another user can neither change nor remove it by its id
        String id = kept.get(0).path("id").asText();
        assertFalse(json(OTHER_USER, "/questionFavorite/update", map("id", id, "questionId", saveQuestion(title + "-2"))).path("success").asBoolean());
        assertFalse(call(OTHER_USER, post("/questionFavorite/remove"), "ids", id).path("success").asBoolean());
        // The favourite still points at the first question, so the refused update changed nothing.
        assertEquals(question, call(USER, get("/questionFavorite/detail"), "id", id).path("data").path("questionId").asText());
        assertTrue(json(USER, "/questionFavorite/cancel", map("questionId", question)).path("success").asBoolean());
        assertEquals(0, call(USER, get("/questionFavorite/list"), "title", title).path("data").size());
    }

    /** Saves a question with the option contents through /question/save and returns its id. */
    private String saveQuestion(String title, String... options) throws Exception {
        // Each option becomes a map with only content; no options gives an empty list, never null.
        List<Object> list = new ArrayList<>();
        for (String option : options) {
            list.add(map("content", option));
        }
        // The type id depends only on whether options were given; for example, saveQuestion(t,
        // "A") sends "1601" and saveQuestion(t) sends "1602".
        assertTrue(json(USER, "/question/save", map("title", title, "questionTypeId", options.length > 0 ? "1601" : "1602", "questionOptions", list)).path("success").asBoolean());
        // The id is found by title and the first hit is taken, so the title must be unique;
        // callers pass UUID titles.
        return call(USER, get("/question/list"), "title", title).path("data").get(0).path("id").asText();
    }

    private JsonNode json(String user, String url, Object body) throws Exception {
        // The body is serialized by the shared mapper; map keeps key order, so fields appear as
        // listed.
        return call(user, post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body)));
    }

    private JsonNode call(String user, MockHttpServletRequestBuilder request, String... params) throws Exception {
        // params must come in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // The account is "user" plus the id, for example "user1123598821738675201" for USER.
        request.header("blade-auth", SignInStub.token(user, "user" + user));
        // The body is parsed whatever the status, so a refused call still yields JSON whose
        // success is false.
        return JSON.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Keys must be Strings, or the cast throws ClassCastException; a LinkedHashMap keeps
            // the insertion order.
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static List<String> texts(JsonNode array, String field) {
        List<String> texts = new ArrayList<>();
        // A missing field gives "" and numbers become text (isRequired 1 gives "1"); a missing
        // node yields an empty list.
        array.forEach(node -> texts.add(node.path(field).asText()));
        return texts;
    }
}
