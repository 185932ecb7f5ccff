/*
 * Lets raw-Call methods of a Retrofit interface deliver a body decoded to the type each caller's
 * Callback declares. get wraps every raw Call in BodyAsCallbackTypeCall together with the Retrofit
 * callback executor. enqueue asks bodyType for the Callback's type argument by reflection, then
 * decodes the response or passes it through before posting it to that executor.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts the raw Calls of MiClubServicePort: enqueue reads a successful body as the type argument of
 * the callback's Callback (a ResponseBody as it came, any other type from the JSON with Gson, on
 * OkHttp's thread) and calls it back through the Retrofit's callback executor (the main thread);
 * execute returns the ResponseBody.
 */
final class CallbackTypeCallAdapterFactory extends CallAdapter.Factory {

    /**
     * One Gson instance with default settings decodes every body for this factory.
     */
    private final Gson gson = new Gson();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A declared Call<T> is a ParameterizedType, not Call.class, so only raw Call methods get
        // this adapter; for the others this returns null and Retrofit asks its other factories.
        if (returnType != Call.class) {
            return null;
        }
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new CallAdapter<ResponseBody, Call<Object>>() {
            @Override
            public Type responseType() {
                // Retrofit is told to deliver the body undecoded, because the target type is known
                // only once a callback arrives.
                return ResponseBody.class;
            }

            @Override
            public Call<Object> adapt(Call<ResponseBody> call) {
                return new BodyAsCallbackTypeCall(call, callbackExecutor);
            }
        };
    }

    /** The type argument of the Callback that the callback's class (or a superclass) implements. */
    static Type bodyType(Class<?> callbackClass) {
        // Walks the superclasses but checks only the interfaces each class declares directly, so a
        // Callback reached through another interface is not found. For example, an anonymous class
        // implementing Callback<JsonObject> yields JsonObject.
        for (Class<?> c = callbackClass; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        // Without a parameterized Callback the body is left as a ResponseBody.
        return ResponseBody.class;
    }

    private final class BodyAsCallbackTypeCall implements Call<Object> {
        private final Call<ResponseBody> delegate;
        private final Executor callbackExecutor;

        BodyAsCallbackTypeCall(Call<ResponseBody> delegate, Executor callbackExecutor) {
            this.delegate = delegate;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(Callback<Object> callback) {
            Type type = bodyType(callback.getClass());
            delegate.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Error responses, ResponseBody callbacks and empty bodies pass through
                    // unchanged; the raw cast is needed because the callback takes
                    // Response<Object>.
                    if (!response.isSuccessful() || type == ResponseBody.class || response.body() == null) {
                        callbackExecutor.execute(() -> callback.onResponse(BodyAsCallbackTypeCall.this, (Response) response));
                        return;
                    }
                    Object body;
                    // Try-with-resources closes the raw body once Gson has read its stream.
                    try (ResponseBody raw = response.body()) {
                        body = gson.fromJson(raw.charStream(), type);
                    } catch (RuntimeException e) {
                        // A Gson parse error goes to this callback's onFailure, which posts it to
                        // the executor just like a network failure.
                        onFailure(call, e);
                        return;
                    }
                    // The decoded body is wrapped with the original okhttp Response, so the status
                    // code and headers are kept.
                    callbackExecutor.execute(() -> callback.onResponse(BodyAsCallbackTypeCall.this, Response.success(body, response.raw())));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callbackExecutor.execute(() -> callback.onFailure(BodyAsCallbackTypeCall.this, t));
                }
            });
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Response<Object> execute() throws IOException {
            // execute skips decoding: the caller gets the ResponseBody response whatever type it
            // expects.
            return (Response) delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<Object> clone() {
            // A clone wraps a fresh delegate with the same executor, since each Retrofit Call can
            // run only once.
            return new BodyAsCallbackTypeCall(delegate.clone(), callbackExecutor);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
