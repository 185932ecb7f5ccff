package clubs.zerotwo.com.miclubapp.paGo.model;

/**
 * A parsed reply of the IA Pago or OAuth service: its object, or the error it carried.
 */
public class PGServerResponse<T> {

    private T object;
    private PGServerResponseError error;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public PGServerResponseError getError() {
        return error;
    }

    public void setError(PGServerResponseError error) {
        this.error = error;
    }
}
