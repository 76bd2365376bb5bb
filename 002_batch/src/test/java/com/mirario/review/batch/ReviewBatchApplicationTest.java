/*
 * Checks that the application starts and that the remind-type list returns three seeded types, the
 * first named 邮件 and the third with code 3.
 */
package com.mirario.review.batch;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReviewBatchApplicationTest extends BatchTestSupport {

    @Test
    void startsAndListsTheSeededRemindTypes() throws Exception {
        JsonNode data = get("/api/review/remindtype/selectAll").get("data");
        assertEquals(3, data.size());
        assertEquals("邮件", data.get(0).get("remindName").asText());
        assertEquals(3, data.get(2).get("remindCode").asInt());
    }
}
