/*
 * Boots the full application context with MockMvc and a real JdbcTemplate. It checks that one
 * submit succeeds and writes exactly one review_questionnaire row, which it reads back by name.
 */
package com.mirario.review.questionnaire;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

// the properties that BladeApplication.run and its launcher services set at a real start
@SpringBootTest(properties = {"knife4j.enable=true", "spring.mvc.pathmatch.matching-strategy=ANT_PATH_MATCHER", "spring.main.allow-bean-definition-overriding=true"})
@AutoConfigureMockMvc
class QuestionnaireApplicationTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void startsAndStoresASubmittedQuestionnaire() throws Exception {
        // The random suffix makes the name unique, so the count below matches only this run's row
        // even when the database keeps rows from earlier runs.
        String name = "问卷-" + UUID.randomUUID();
        // No blade-auth header is sent, and the test still expects success true; only the
        // response's success flag is checked, not the HTTP status.
        mvc.perform(post("/questionnaire/submit").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"" + name + "\"}"))
            .andExpect(jsonPath("$.success").value(true));
        // Exactly 1 shows that the submit inserted one row, neither none nor a duplicate.
        assertEquals(1, jdbc.queryForObject("select count(*) from review_questionnaire where name = ?", Integer.class, name));
    }
}
