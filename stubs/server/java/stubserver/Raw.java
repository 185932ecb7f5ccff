// Stand-in for the club's server (test code): a reply written without the envelope.
package stubserver;

/** An action's reply written as it is (HTTP status and JSON body), for clients that read plain JSON. */
public class Raw {
    public final int httpStatus;
    public final Object body;

    public Raw(int httpStatus, Object body) {
        this.httpStatus = httpStatus;
        this.body = body;
    }
}
