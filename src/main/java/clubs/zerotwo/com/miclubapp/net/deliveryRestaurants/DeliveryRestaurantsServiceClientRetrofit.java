package clubs.zerotwo.com.miclubapp.net.deliveryRestaurants;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodMemberToAssignResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodPersonToAssignResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductStockResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Contiene todas las llamadas a los WS de RestauranteAdmin para la gestión de la app
 */
public class DeliveryRestaurantsServiceClientRetrofit {

    /* Proxy de Retrofit para hacer las peticiones */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Set in init. When it is null, a successful body is never parsed and the query methods return
     * null.
     */
    private ObjectMapper mMapper;
    /* Referencia al contexto */
    private Context gContext;

    /* CONSTRUCTOR DE LA CLASE */

    /**
     * @param caller - contexto desde donde se instancia el servicio
     */
    public DeliveryRestaurantsServiceClientRetrofit(Context caller) {
        // Kept as given. A null caller makes every query method return null without sending
        // anything.
        gContext = caller;
        init();
    }

    /**
     * Inicia el proxy con Retrofit
     */
    private void init() {
        // The mapper and the proxy are built once per instance and reused by every call on it.
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }


    /* LLAMADAS AL WS */

    /**
     * Metodo que conecta con el WS para obtener los datos de configuración del usuario en el módulo de deliveries
     *
     * @param action       - Parametro para indicare que eacción se desean obtener los datos de pedidos
     * @param idUsuario    - Representa el id de usuario a consultar
     * @param idRestaurant - id de restaurante
     * @param moduleId     - id de modulo seleccionado
     * @return DelConfig - datos de configuración
     */
   public DelConfig getDeliveryConfig(String action, String idUsuario, String idRestaurant, String moduleId) throws IOException, TimeOutException, ServerDataException{
        // Without a context no request is made and the method returns null.
        if (gContext != null) {
            // This cast and lookup run outside the try. A ClassCastException from an application
            // object that is not ClubApplication therefore reaches the caller as it is, not as
            // TimeOutException. From here on the local name ClubContext hides the class of the
            // same name, so ClubContext.something resolves to this variable.
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                // These keys are put after the common params, so each value here replaces any
                // entry of the same name already in the map.
                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp",ClubContext.getUserType());
                // IDModulo is sent only for a non-null, non-empty id. Otherwise the key is left
                // out rather than sent blank.
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                // Runs after the last put so it sees every value, including ids passed in as null.
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                // execute() is synchronous and blocks the calling thread until the response
                // arrives or the network fails. A Call can be executed only once, so each request
                // builds a new one.
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                // isSuccessful() is true only for HTTP codes 200 to 299. Any other code becomes a
                // ServerDataException carrying the raw body. For example, a 404 whose body is Not
                // found gives the message "Error response: Not found".
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        // string() reads the whole error body and closes it, so the body can be
                        // read only once.
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    // This throw is inside the try and passes unchanged through the IOException |
                    // ServerDataException clause below.
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                // A null or empty body skips parsing, and the method ends in return null. That is
                // the same result as a missing context or a logged JSON error.
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DelConfig>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<DelConfig>>>() {
                        });
                        // Only the first entry is returned: if data holds three configs, the other
                        // two are dropped. An empty list counts as an error even when status is
                        // true, so status true with data [] raises ServerDataException with the
                        // server's message, which may be null.
                        if (myResponse.status && myResponse.data != null && myResponse.data.size() > 0) {
                            return myResponse.data.get(0);
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subtype of IOException, so this clause must stay
                // ahead of the IOException clause below. A body that is not valid JSON, or does
                // not fit the expected type, is logged and rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception ends up here, checked or runtime, and reaches the caller as
                // TimeOutException. That includes a NullPointerException while reading the body,
                // or a NetworkOnMainThreadException from calling this on the UI thread.
                throw new TimeOutException();
            }
        }
        // Reached for a null context, a null or empty body, a null mapper, or a logged JSON error.
        // In all of these the caller gets null, not an exception.
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener la lista de restaurantes del módulo de deliveries
     *
     * @param action    - Parametro para indicare que eacción se desean obtener los datos
     * @param idUsuario - Representa el id de usuario a consultar
     * @param moduleId  - id de modulo seleccionado
     * @return List<DeliveryRestaurant>  - Lista de restaurantes
     */
    public List<DeliveryRestaurant> getRestaurantsDeliveries(String action, String idUsuario, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DeliveryRestaurant>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                        });
                        // Unlike getDeliveryConfig, an empty list with status true is returned as
                        // it is. Only a false status or null data raises ServerDataException.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener la lista de restaurantes asociada a un domicilio
     *
     * @param action    - Parametro para indicare que eacción se desean obtener los datos
     * @param idUsuario - Representa el id de usuario a consultar
     * @param idDelivery  - id de domicioio seleccionado
     * @param moduleId  - id de modulo seleccionado
     * @return List<DeliveryRestaurant>  - Lista de restaurantes
     */
    public List<DeliveryRestaurant> getRestaurantsDeliveriesChange(String action, String idUsuario, String idDelivery, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                // IDDomicilio is always put, even when idDelivery is null.
                params.put("IDDomicilio", idDelivery);
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DeliveryRestaurant>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                        });
                        // Same check as getRestaurantsDeliveries: an empty list is a valid result.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener los pedidos del usuario
     *
     * @param action    - Parametro para indicare que eacción se desean obtener los datos de pedidos
     * @param idUsuario - Representa el id de usuario a consultar
     * @param idRestaurantAdmin - id de restaurante
     * @param moduleId  - id de modulo seleccionado
     * @return List<OrderUser>  - Lista de Pedidos
     */
    public List<OrderUser> getUserOrders(String action, String idUsuario,String idRestaurantAdmin,  String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                // IDRestaurante is put before the shared keys. A null idRestaurantAdmin still
                // leaves the key in the map.
                params.put("IDRestaurante", idRestaurantAdmin);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<OrderUser>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<OrderUser>>>() {
                        });
                        // An empty list of orders is returned, not treated as an error.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para eliminar un pedido
     *
     * @param action       - Parametro para indicare que eacción se desean obtener los datos de pedidos
     * @param idUsuario    - Representa el id de usuario a consultar
     * @param idDelivery   - id del pedido
     * @param idRestaurant - id de restaurante
     * @param moduleId     - id de modulo seleccionado
     * @return ClubServerResponse  - Respuesta del WS
     */
    public ClubServerResponse deleteDelivery(String action, String idUsuario, String idDelivery, String idRestaurant, String moduleId) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                // Both ids are put even when null. Only IDModulo is conditional.
                params.put("IDRestaurante", idRestaurant);
                params.put("IDDomicilio", idDelivery);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        // The TypeReference is raw, so data is left untyped. Callers get the whole
                        // response, not just its data.
                        ClubServerResponse myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse>() {
                        });
                        // Only status is checked; a response with status true and no data still
                        // counts as success.
                        if (myResponse.status) {
                            return myResponse;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para mostrar la carta de productos
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idUsuario    - Representa el id de usuario a consultar
     * @param idRestaurant - id de restaurante
     * @param moduleId     - id de modulo seleccionado
     * @return List<ProductCategory>  - Lista de Categoría con productos
     */
    public List<ProductCategory> getProducts(String action, String idUsuario, String idRestaurant, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ProductCategory>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ProductCategory>>>() {
                        });
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para validar un QR y saber si debe realizar el pido al restaurante asociado
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idRestaurant - id de restaurante
     * @param QR           - Item indicado por el QR
     * @param moduleId     - id de modulo seleccionado
     * @return ClubServerResponse  - Respuesta del WS
     */
    public ClubServerResponse validateQRRestaurant(String action, String idRestaurant, String QR, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The user id comes from the stored member info, not from a parameter. Any
                // exception thrown while reading it is caught below and surfaces as
                // TimeOutException.
                String idUsuario = ClubContext.getMemberInfo(null).idMember;

                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                // The QR text is sent exactly as received.
                params.put("QR", QR);

                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        // Raw TypeReference, as in deleteDelivery; the full response goes back to
                        // the caller.
                        ClubServerResponse myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse>() {
                        });
                        if (myResponse.status) {
                            return myResponse;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
                }catch(IOException | ServerDataException e){
                    throw e;
                }catch(Exception e){
                    throw new TimeOutException();
                }
            }
        return null;
    }

    /**
     * Metodo que conecta con el WS para Buscar Productos por TAG
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idUsuario    - id de usuario
     * @param idRestaurant - id de restaurante
     * @param Tag          - texto a buscar
     * @param moduleId     - id de modulo seleccionado
     * @return List<Product>  - Lista de productos, aqui el termino es genérico se busca por el textp ingresado
     */
    public List<Product> getProductsDeliverySearchTag(String action, String idUsuario, String idRestaurant, String Tag, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                // Tag is sent as given; an empty search text still goes to the server.
                params.put("Tag", Tag);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<Product>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<Product>>>() {
                        });
                        // Status true with an empty list is a valid result, meaning no product
                        // matched.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener una Lista de fechas de entrega
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idUsuario    - id de usuario
     * @param idRestaurant - id de restaurante
     * @param moduleId     - id de modulo seleccionado
     * @return List<DelDate>  - Lista de fechas de entrega
     */
    public List<DelDate> getDeliveryDates(String action, String idUsuario, String idRestaurant, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DelDate>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<DelDate>>>() {
                        });
                        // An empty list of dates is returned as it is.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener una Lista de horas de entrega
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param date         - fecha en formato String
     * @param idRestaurant - id de restaurante
     * @param moduleId     - id de modulo seleccionado
     * @return List<DelHour>  - Lista de horas de entrega
     */
    public List<DelHour> getDeliveryHours(String action, String date, String idRestaurant, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // As in validateQRRestaurant, the user id is read from the member info rather than
                // passed in, so a failure here surfaces as TimeOutException.
                String idUsuario = ClubContext.getMemberInfo(null).idMember;

                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                // The date string is sent unchanged. Its format is whatever the caller supplies.
                params.put("Fecha", date);

                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DelHour>> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<DelHour>>>() {
                        });
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener el stock
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idRestaurant - id de restaurante
     * @param idProducto   - id de producto
     * @param moduleId     - id de modulo seleccionado
     * @return ProductStockResponse  - Respuesta del WS con información del stock del producto
     */
    public ProductStockResponse getProductStock(String action, String idRestaurant, String idProducto, String moduleId) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The user id is read from the member info, as in getDeliveryHours.
                String idUsuario = ClubContext.getMemberInfo(null).idMember;

                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("IDProducto", idProducto);

                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<ProductStockResponse> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<ProductStockResponse>>() {
                        });
                        // Unlike the list queries, data is not checked. Status true with null data
                        // returns null, which the caller cannot tell apart from an empty body.
                        if (myResponse.status) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener una Lista de personas que pueden asignar ordenes
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idUsuario    - id de usuario
     * @param idRestaurant - id de restaurante
     * @param date         - fecha
     * @param hour         - hora
     * @param moduleId     - id de modulo seleccionado
     * @return DeliveryFoodPersonToAssignResponse  - respuesta con Lista de personas
     */
    public DeliveryFoodPersonToAssignResponse getPersonToAssignOrderList(String action, String idUsuario, String idRestaurant, String date, String hour, String moduleId) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            ClubContext ClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                // Fecha and Hora are put even when null.
                params.put("Fecha", date);
                params.put("Hora", hour);

                params.put("IDClub", ClubContext.getCurrentIdClub());
                params.put(ClubContext.getKeyParamWSUserId(), idUsuario);
                params.put("TipoApp", ClubContext.getUserType());
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<DeliveryFoodPersonToAssignResponse> myResponse = mMapper.readValue(result, new TypeReference<ClubServerResponse<DeliveryFoodPersonToAssignResponse>>() {
                        });
                        // Status true with null data is treated as an error here.
                        if (myResponse.status && myResponse.data != null) {
                            return myResponse.data;
                        } else {
                            throw new ServerDataException(myResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo que conecta con el WS para obtener una Lista de miembros a los que se pueden asignar ordenes
     *
     * @param action       - Parametro para indicar la acción del WS
     * @param idRestaurant - id de restaurante
     * @param date         - fecha
     * @param hour         - hora
     * @param moduleId     - id de modulo seleccionado
     * @param tag          - tag
     * @return DeliveryFoodMemberToAssignResponse  - respuesta con Lista de miembros
     */
    public DeliveryFoodMemberToAssignResponse getMemberToAssignOrderList(String action, String idRestaurant, String date, String hour, String moduleId, String tag) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                // No ClubContext is read in this method. IDClub, the user id key and TipoApp are
                // not added, so the server gets only the common params and the values put below.
                Map<String,String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                params.put("IDRestaurante", idRestaurant);
                params.put("Fecha", date);
                params.put("Hora", hour);
                // Tag is put even when null.
                params.put("Tag", tag);
                if (moduleId != null && !moduleId.isEmpty()) {
                    params.put("IDModulo", moduleId);
                }
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                retrofit2.Response<String> retrofitResponse = call.execute();

                String result;
                if (!retrofitResponse.isSuccessful()) {
                    // Manejar errores de la respuesta (código de estado no exitoso)
                    if (retrofitResponse.errorBody() != null) {
                        result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + result);
                }
                result = retrofitResponse.body(); // Obtener la respuesta como String
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (mMapper != null) {
                        ClubServerResponse<DeliveryFoodMemberToAssignResponse> myResponse2 = mMapper.readValue(result, new TypeReference<ClubServerResponse<DeliveryFoodMemberToAssignResponse>>() {
                        });
                        // Status true with null data raises ServerDataException with the server's
                        // message.
                        if (myResponse2.status && myResponse2.data != null) {
                            return myResponse2.data;
                        } else {
                            throw new ServerDataException(myResponse2.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends postParams merged with the common params through setServerPost. It returns the full
     * response when status is true. Unlike the query methods, gContext is not checked for null
     * first.
     */
    public ClubServerResponse sendPostAction(Map<String, String> postParams) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // gContext is passed on as it is, even when null.
            Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The common params are built before postParams are merged in.
            RetrofitUtils.processParams(params,postParams);

            Call<String> call = proxy.setServerPost(params);
            Response<String> retrofitResponse = call.execute();

            String result;
            String body;
            String errorMessage;
            if (!retrofitResponse.isSuccessful()) {
                // Manejar errores de la respuesta (código de estado no exitoso)
                try (ResponseBody errorBody = retrofitResponse.errorBody()) {
                    if (errorBody != null) {
                        // The enclosing try-with-resources closes errorBody whether or not reading
                        // it succeeds.
                        result = errorBody.string(); // Obtener el cuerpo del error
                    } else {
                        result = "Unknown server error";
                    }
                }
                throw new ServerDataException("Error response: " + result);
            }

            body = retrofitResponse.body(); // Obtener la respuesta como String
            // TextUtils.isEmpty covers both null and "", so either one skips parsing and ends in
            // return null.
            if (!TextUtils.isEmpty(body)) {
                if (mMapper != null) {
                    // data is parsed as a plain Object, so lists and objects come back as generic
                    // collections.
                    ClubServerResponse<Object> myResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {});
                    if (myResponse.status) {
                        return myResponse;
                    } else {
                        errorMessage = myResponse.message;
                        throw new ServerDataException(errorMessage);
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {  //TIMEOUT EXCEPTION
            throw new TimeOutException();
        }
        // Reached only for an empty body or a null mapper.
        return null;
    }

    /**
     * Sends every parameter as its own text/plain multipart part next to the given file parts. The
     * response is handled as in sendPostAction.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> postParams, List<MultipartBody.Part> files) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // Obtener los parámetros comunes
            Map<String, RequestBody> values = new HashMap<>();
            // Unlike the query methods, gContext is not checked here. A null result from the
            // common params is tolerated by the check below.
            Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // Convertir los parámetros comunes a RequestBody
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty string, so each part always has a body.
                    values.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }
            // Convertir los parámetros adicionales (postParams) a RequestBody
            if (postParams != null) {
                // postParams go in after the common params, so a caller key overrides a common one
                // of the same name.
                for (Map.Entry<String, String> entry : postParams.entrySet()) {
                    // Same null-to-empty rule as for the common params.
                    values.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // Hacer la llamada con Retrofit
            Call<String> call = proxy.setServerPostFiles(values, files);
            Response<String> retrofitResponse = call.execute();

            // Procesar la respuesta
            if (!retrofitResponse.isSuccessful()) {
                String result;
                if (retrofitResponse.errorBody() != null) {
                    // The error body is read once here and not reused.
                    result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                } else {
                    result = "Unknown server error";
                }
                throw new ServerDataException("Error response: " + result);
            }

            // Si la respuesta es exitosa, convertirla al objeto esperado
            String responseBody = retrofitResponse.body();
            // A null or empty body, or a null mapper, skips parsing and ends in return null.
            if (!TextUtils.isEmpty(responseBody) && mMapper != null) {
                ClubServerResponse<Object> myResponse = mMapper.readValue(responseBody, new TypeReference<ClubServerResponse<Object>>() {});
                if (myResponse.status) {
                    return myResponse;
                } else {
                    throw new ServerDataException(myResponse.message);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            // After logging, the JSON error is rethrown, as in the query methods.
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only for an empty body or a null mapper.
        return null;
    }

    /**
     * Builds its own base params from activityContext instead of using the common params, and
     * expects a PayResponse in data.
     */
    public ClubServerResponse sendPostPayEventAction(Context activityContext, Map<String, String> postParams) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse myResponse;
        try {
            // This lookup is inside the try, so a failed cast here surfaces as TimeOutException,
            // not ClassCastException.
            ClubContext mMemberContext = ((ClubApplication) activityContext.getApplicationContext()).getContext();

            // With postParams null none of these keys are added, yet null is still passed on to
            // replaceNullValues and setServerPost.
            if (postParams != null) {
                // These puts change the caller's map in place and overwrite any of these five keys
                // it already had.
                postParams.put("IDClub", mMemberContext.getCurrentIdClub());
                // AppVersion and Dispositivo are fixed values, not read from the device or the
                // build.
                postParams.put("AppVersion", "326");
                postParams.put("Dispositivo", "Android");
                postParams.put("TipoApp", mMemberContext.getUserType());
                postParams.put("locale", mMemberContext.getCurrentLocaleLanguage());
            }
            // Runs after the five puts, so it also sees a null locale or user type.
            RetrofitUtils.replaceNullValues(postParams);

            // Hacer la llamada con Retrofit
            Call<String> call = proxy.setServerPost(postParams);
            // Blocks like the other calls and must run off the main thread.
            Response<String> retrofitResponse = call.execute();

            // Procesar la respuesta
            if (!retrofitResponse.isSuccessful()) {
                String result;
                if (retrofitResponse.errorBody() != null) {
                    result = retrofitResponse.errorBody().string(); // Obtener el cuerpo del error
                } else {
                    result = "Unknown server error";
                }
                throw new ServerDataException("Error response: " + result);
            }

            // Si la respuesta es exitosa, convertirla al objeto esperado
            String responseBody = retrofitResponse.body();
            if (!TextUtils.isEmpty(responseBody) && mMapper != null) {
                // The variable is declared raw, so callers must cast data to PayResponse
                // themselves.
                myResponse = mMapper.readValue(responseBody, new TypeReference<ClubServerResponse<PayResponse>>() {});
                if (myResponse.status) {
                    return myResponse;
                } else {
                    throw new ServerDataException(myResponse.message);
                }
            }
        } catch (JsonProcessingException e) {
            // The JSON error is logged and then rethrown, as in sendPostActionFiles.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {//TIMEOUT EXCEPTION
            throw new TimeOutException();
        }

        // Reached only for an empty body or a null mapper.
        return null;
    }

    /*CLASES EXCEPCION PERSONALIZADAS*/

    /**
     * TimeOut Exception del WS
     */
    public class TimeOutException extends Exception{
        /**
         * This is an inner, non-static class, so creating one needs an enclosing client; the
         * methods here supply it implicitly. Outside code refers to it as
         * DeliveryRestaurantsServiceClientRetrofit.TimeOutException. It carries no message or
         * cause, and it also stands for any unexpected exception caught in this client.
         */
        public TimeOutException(){}
    }

    /**
     * Exception del WS cuando el resultado no es true o tiene el campo error
     */
    public class ServerDataException extends Exception{
        /**
         * The message is either the HTTP error body with its prefix or the server's message field,
         * which can be null.
         */
        public ServerDataException(String errorMessage){
            super(errorMessage);
        }
    }
}
