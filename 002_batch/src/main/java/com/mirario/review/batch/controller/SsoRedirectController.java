/*
 * Builds a single sign-on login link that opens a process form for a given process instance, and
 * returns it in the response. The CAS login address gets a `service` parameter, which is the
 * configured process URL with its placeholder replaced by the instance id. It also gets the
 * configured view account and that account's password, encrypted by `AES_Encrypt`. All settings
 * come from `ConfigurationUtil.INSTANCE.getAppraiseeConfiguration()`, and exceptions inside the
 * try are turned into a response by `buildR`.
 */
package com.mirario.review.batch.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.mirario.review.batch.config.ConfigurationUtil;
import com.mirario.review.batch.util.AES;
import com.mirario.review.batch.util.Base16;

import io.jsonwebtoken.lang.Assert;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/review/redirect")
@Api(value = "cas的功能单点", tags = "cas的功能单点")
public class SsoRedirectController implements IControllerCommon {

    @GetMapping("/ketanView")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查看流程表单", notes = "传入processInstanceId")
    public R ssoLogin(@Param("processInstanceId") String processInstanceId) {
        // This check sits outside the try, so a null id fails before `buildR` can wrap it into an
        // `R`.
        Assert.notNull(processInstanceId);
        try {
            StringBuilder sb = new StringBuilder("");
            sb.append(ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getCasUrl() + "?");
            sb.append("service=" + URLEncoder.encode(
                    ConfigurationUtil.INSTANCE.getAppraiseeConfiguration()
                            .getAppraiseeProcessUrl()
                            .replace(ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getAppraiseeProcessIdToReplace(),
                                    processInstanceId), "UTF-8"));
            sb.append("&username=" + ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getViewAccount());
            // The `{AES}` prefix is followed by the Base16 text of the encrypted password.
            sb.append("&password={AES}" + AES_Encrypt(ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getViewPassword()));
            sb.append("&isLoginService=isLoginService");
            sb.append("&back=back");
            // The link is returned under the key `processLink`.
            return R.data(new HashMap<String, String>() {{
                put("processLink", sb.toString());
            }});
        } catch (Exception e) {
            return buildR(e);
        }
    }

    /**
     * Encrypts the UTF-8 bytes of `str` with the configured key and IV and returns the Base16
     * encoding as a String. Any failure becomes an IllegalStateException, which the caller's catch
     * hands to `buildR`.
     */
    private static String AES_Encrypt(String str) {
        try {
            byte[] key = ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getViewPasswordKey().getBytes("UTF-8");
            byte[] iv = ConfigurationUtil.INSTANCE.getAppraiseeConfiguration().getViewPasswordIv().getBytes("UTF-8");
            byte[] indata = str.getBytes("UTF-8");
            AES aes = new AES();
            aes.init(key, iv);
            byte[] outdata = aes.encrypt(indata);
            return new String(Base16.encode(outdata));
        } catch (Exception e) {
            throw new IllegalStateException("查看密码加密失败", e);
        }
    }
}
