// Stand-in for the sign-in (auth) service, which is not in this project: it mints the token that
// blade-core-secure reads from the "blade-auth" header, for any user it is asked for (no password check).
package com.mirario.review.stub;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Mints {@code blade-auth} header values: {@code bearer <jwt>}, HS256 with the services' {@code blade.token.sign-key}.
 */
public final class SignInStub {

    /** Default of {@code blade.token.sign-key} in the services' application.yml (at least 32 characters). */
    public static final String DEFAULT_SIGN_KEY = "mirario-review-local-sign-key-0123456789abcdef";

    private SignInStub() {
    }

    /**
     * The sign key: system property or environment variable {@code BLADE_TOKEN_SIGN_KEY}, else {@link #DEFAULT_SIGN_KEY}.
     */
    public static String signKey() {
        String key = System.getProperty("BLADE_TOKEN_SIGN_KEY", System.getenv("BLADE_TOKEN_SIGN_KEY"));
        return key == null || key.isEmpty() ? DEFAULT_SIGN_KEY : key;
    }

    /**
     * Header value {@code bearer <jwt>} for the user, valid for 24 hours.
     */
    public static String token(String userId, String account) {
        String jwt = Jwts.builder()
                .setHeaderParam("typ", "JWT")
                .claim("user_id", userId)
                .claim("account", account)
                .claim("user_name", account)
                .claim("role_name", "administrator")
                .claim("tenant_id", "000000")
                .setExpiration(new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24)))
                .signWith(new SecretKeySpec(signKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"), SignatureAlgorithm.HS256)
                .compact();
        return "bearer " + jwt;
    }

    /** Prints {@code token(args[0], args[1])}: user id and account. */
    public static void main(String[] args) {
        System.out.println(token(args[0], args[1]));
    }
}
