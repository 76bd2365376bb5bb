package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mirario.review.stub.SignInStub;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


/**
 * The batch service's whole application context against the MariaDB and Redis that stubs/start-servers.sh starts;
 * requests go through the HTTP layer with a token from the sign-in stand-in.
 */
// the properties that BladeApplication.run and its launcher services set at a real start
@SpringBootTest(properties = {"knife4j.enable=true", "spring.mvc.pathmatch.matching-strategy=ANT_PATH_MATCHER", "spring.main.allow-bean-definition-overriding=true"})
@AutoConfigureMockMvc
public abstract class BatchTestSupport {

    protected static final String USER_ID = "1123598821738675201";

    // A plain ObjectMapper, not the context's, so request bodies use Jackson's default settings.
    protected static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /** A batch row (expert number 1) of the given name and expert type (0 secret, 1 clear); returns its id. */
    protected String batch(String name, int expertTypeCode) {
        // Rows are never removed, so every batch gets a fresh UUID and tests can share the
        // database.
        String id = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO review_batch (id, batch_name, expert_type_code, expert_num) VALUES (?, ?, ?, 1)", id, name, expertTypeCode);
        return id;
    }

    /** A department of the given name; returns its id as text. */
    protected String dept(String name) {
        // Random id from 2^40 (1099511627776) up to Long.MAX_VALUE, so departments of repeated
        // runs sharing one database are unlikely to collide with each other or with small seeded
        // ids.
        long id = ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE);
        jdbc.update("INSERT INTO blade_dept (id, dept_name) VALUES (?, ?)", id, name);
        return String.valueOf(id);
    }

    /** First, second and third subject ids of a new chain named name + "1/2/3". */
    protected String[] subjects(String name) {
        String[] ids = {UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        jdbc.update("INSERT INTO review_first_subject (id, subject_name) VALUES (?, ?)", ids[0], name + "1");
        jdbc.update("INSERT INTO review_second_subject (id, first_subject_id, subject_name) VALUES (?, ?, ?)", ids[1], ids[0], name + "2");
        jdbc.update("INSERT INTO review_third_subject (id, second_subject_id, subject_name) VALUES (?, ?, ?)", ids[2], ids[1], name + "3");
        return ids;
    }

    /** GET with query parameters given as name, value pairs; returns the R body. */
    protected JsonNode get(String url, String... params) throws Exception {
        return call(param(MockMvcRequestBuilders.get(url), params));
    }

    /** POST of a form (name, value pairs). */
    protected JsonNode postForm(String url, String... params) throws Exception {
        return call(param(MockMvcRequestBuilders.post(url), params));
    }

    /** POST of a JSON body. */
    protected JsonNode postJson(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body)));
    }

    /** GET of a file, with query parameters given as name, value pairs; returns the response itself. */
    protected MockHttpServletResponse download(String url, String... params) throws Exception {
        return perform(param(MockMvcRequestBuilders.get(url), params));
    }

    /** The R body says success. */
    protected static void assertOk(JsonNode r) {
        // A body without a success field fails with a NullPointerException rather than an
        // assertion.
        assertTrue(r.get("success").asBoolean(), r.toString());
    }

    /** The R body is a refusal (code 500) with exactly this message. */
    protected static void assertRefused(JsonNode r, String message) {
        // The refusal code is read from the R body, not from the HTTP status; the whole body is
        // the failure message.
        assertEquals(500, r.get("code").asInt(), r.toString());
        assertEquals(message, r.get("msg").asText());
    }

    protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.readTree(perform(request).getContentAsString());
    }

    private MockHttpServletResponse perform(MockHttpServletRequestBuilder request) throws Exception {
        // Every request carries an admin token for USER_ID in the blade-auth header, made fresh
        // for each call.
        return mvc.perform(request.header("blade-auth", SignInStub.token(USER_ID, "admin"))).andReturn().getResponse();
    }

    private static MockHttpServletRequestBuilder param(MockHttpServletRequestBuilder request, String... params) {
        // Parameters are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }
}
