// Stand-in for org.springblade.system.feign.IDictBizClient of the SpringBlade system service API
// (blade-system-api), which is not served on Maven Central. The project calls none of its members.
package org.springblade.system.feign;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign client of the blade-system service for the business dictionary (injected, never called).
 */
@FeignClient(value = "blade-system", contextId = "dictBizClient")
public interface IDictBizClient {
}
