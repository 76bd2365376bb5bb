// Stand-in for org.springblade.system.feign.IDictClient of the SpringBlade system service API
// (blade-system-api), which is not served on Maven Central. Only the members the project uses.
package org.springblade.system.feign;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Feign client of the blade-system service for the system dictionary.
 */
@FeignClient(value = "blade-system")
public interface IDictClient {

    /**
     * Entries of one dictionary code.
     */
    @GetMapping("/client/dict/get-list")
    R<List<Dict>> getList(@RequestParam("code") String code);
}
