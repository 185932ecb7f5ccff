/*
 * Describes a guest or invitation read from JSON: member status and solvency display data,
 * authorisers, field values, places, objects brought in, a photo and a nested group of guests.
 * Alongside the JSON data it holds screen-side state: the chosen vehicle type and plate, the
 * chosen authoriser, the form views in formData and a paint flag. The object methods create the
 * object list on first use, and field views are looked up through formData.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessAuthorizer;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Guest {

    @JsonProperty("IDInvitacion")
    public String id;

    /**
     * Accepts either JSON key for the guest name.
     */
    @JsonAlias({"NombreInvitado","Nombre"})
    public String name;

    @JsonProperty("TipoInvitacion")
    public String type;

    @JsonProperty("UltimoRegistro")
    public ClubLogGuest lastRegister;

    @JsonProperty("TipoIngreso")
    public List<ClubAccessVehicleType> accessVehicleTypes;

    @JsonProperty("EstadoSocio")
    public String status;

    @JsonProperty("MostrarEstadoSolvencia")
    public String showAccountStatus;

    @JsonProperty("ColorEstadoSolvencia")
    public String colorAccountStatus;

    @JsonProperty("ColorEstadoSocio")
    public String colorStatus;

    @JsonProperty("TextoEstadoSolvencia")
    public String textAccountStatus;

    @JsonProperty("SociosAutorizadores")
    public List<ClubAccessAuthorizer> authorizerList;

    @JsonProperty("ValoresCampo")
    public List<ClubAccess2Values> valuesData;

    @JsonProperty("LugaresInvitado")
    public List<ClubAccess2Place> placesRegister;

    /**
     * Group members use this same class, so each member can carry its own group list.
     */
    @JsonProperty("GrupoInvitado")
    public List<ClubAccess2Guest> guestsList;

    @JsonProperty("ObjetosIngresados")
    public List<ClubAccess2Object> objectsRegistered;

    @JsonProperty("Foto")
    public String photo;

    @JsonIgnore //No se deserializara
    public DataFormField formData;

    /**
     * Has no annotation, so Jackson maps this public field by its own name when that key appears
     * in the JSON.
     */
    public ClubAccessVehicleType typeVehicle;

    public String typeVehiclePlate;

    public ClubAccessAuthorizer authorizer;

    @JsonIgnore
    public boolean checkStatePaint;

    public void addObject(ClubAccess2Object object) {
        if (objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.add(object);
    }

    /**
     * Does nothing when no list exists yet; otherwise removes the first element equal to object.
     */
    public void removeObject(ClubAccess2Object object) {
        if (objectsRegistered == null)
            return;
        objectsRegistered.remove(object);
    }

    /**
     * Creates the list when needed and appends all of objects in order; objects must not be null.
     */
    public void addObjects(List<ClubAccess2Object> objects) {
        if (objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.addAll(objects);
    }

    /**
     * Returns null when no form is attached; otherwise returns the view from formData whose tag
     * matches id.
     */
    public Object getFieldViewById(String id) {
        if (formData == null) {
            return null;
        }

        return formData.getFieldViewById(id);
    }
}
