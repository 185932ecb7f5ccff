package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The envelope of every club server answer (the Kotlin side reads the same one as
 * KTServerResponse):
 * <pre>
 * {"status": true|false, "message": "text", "data": payload, "date": "yyyy-MM-dd HH:mm:ss.SSS"}
 * </pre>
 * status tells whether the action succeeded; message is the text shown to the member (an error
 * when status is false); data is the action's payload: an object, a list of objects, a string or
 * absent; date is the server's time, sent by the date actions that compare it with the phone's.
 * A refused session or API token comes back as HTTP 401 with the same envelope, whose data is
 * {"code": n} (ClubTokenError / TokenError): 200 for an expired session token, 100 for an
 * expired API token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServerResponse<T> {

    @JsonProperty("status")
    public boolean status;

    @JsonProperty("message")
    public String message;

    @JsonProperty("data")
    public T data;

    @JsonProperty("date")
    public String date;
}
