// Stand-in for the club's server (test code): an action's refusal.
package stubserver;

/**
 * Thrown by an action to refuse. By default the reply is HTTP 200 with {"status": false, "message": …}
 * (how the club's server refuses, and what the app shows); a status other than 200 and a data value
 * (e.g. {"code": 200} for an expired session token) are sent when given.
 */
public class Refusal extends Exception {
    public final int httpStatus;
    public final Object data;

    public Refusal(String message) {
        this(200, message, null);
    }

    public Refusal(int httpStatus, String message, Object data) {
        super(message);
        this.httpStatus = httpStatus;
        this.data = data;
    }
}
