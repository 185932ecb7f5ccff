package clubs.zerotwo.com.miclubapp.wrappers.sec;

/**
 * The outcome of a token request: the token data, or the error the server answered with.
 */
public class ClubTokenResponse<T> {

    private T dataObj;

    private ClubTokenError error;

    public T getDataObj() {
        return dataObj;
    }

    public void setDataObj(T dataObj) {
        this.dataObj = dataObj;
    }

    public ClubTokenError getError() {
        return error;
    }

    public void setError(ClubTokenError error) {
        this.error = error;
    }
}
