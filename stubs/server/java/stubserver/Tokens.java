// Stand-in for the club's server (test code): the API tokens and session tokens it hands out.
package stubserver;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API tokens (action gettoken, sent back in the TokenID header) and session tokens (action
 * getsesiontoken, sent back as "Authorization: Bearer …"). Each lasts the seconds of the settings
 * "apiTokenSeconds" / "sessionSeconds" (default 3600); a session token ends early when revoked
 * (logout, refresh, password change).
 */
public class Tokens {

    public enum State { VALID, EXPIRED, UNKNOWN }

    /** A session: whose it is and until when. */
    public static final class Session {
        public final String memberId;
        public final String loginType;
        final long expiresAt;
        volatile boolean revoked;

        Session(String memberId, String loginType, long expiresAt) {
            this.memberId = memberId;
            this.loginType = loginType;
            this.expiresAt = expiresAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Long> apiTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Store store;

    Tokens(Store store) {
        this.store = store;
    }

    public String issueApiToken() {
        String token = newToken();
        apiTokens.put(token, System.currentTimeMillis() + seconds("apiTokenSeconds") * 1000L);
        return token;
    }

    public State apiToken(String token) {
        Long until = token == null ? null : apiTokens.get(token);
        if (until == null) return State.UNKNOWN;
        return System.currentTimeMillis() < until ? State.VALID : State.EXPIRED;
    }

    public String issueSession(String memberId, String loginType) {
        String token = newToken();
        sessions.put(token, new Session(memberId, loginType, System.currentTimeMillis() + seconds("sessionSeconds") * 1000L));
        return token;
    }

    /** The session of a token, or null when unknown. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public State sessionState(String token) {
        Session s = session(token);
        if (s == null || s.revoked) return State.UNKNOWN;
        return System.currentTimeMillis() < s.expiresAt ? State.VALID : State.EXPIRED;
    }

    public void revoke(String token) {
        Session s = session(token);
        if (s != null) s.revoked = true;
    }

    /** Ends every session of a member (after a password change, say). */
    public void revokeMember(String memberId) {
        for (Session s : sessions.values()) {
            if (s.memberId.equals(memberId)) s.revoked = true;
        }
    }

    /** Lifetime of new tokens of the kind, in seconds. */
    public int seconds(String setting) {
        try {
            return Integer.parseInt(store.setting(setting));
        } catch (NumberFormatException e) {
            return 3600;
        }
    }

    private static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
