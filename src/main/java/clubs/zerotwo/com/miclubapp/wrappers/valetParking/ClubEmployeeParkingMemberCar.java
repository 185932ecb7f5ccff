/*
 * Holds one registered vehicle as Jackson reads it from a JSON object: its id, plate and vehicle
 * type id and name. Any other keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEmployeeParkingMemberCar{

    @JsonProperty("IDVehiculoRegistrado")
    public String id;
    @JsonProperty("Placa")
    public String plate;
    @JsonProperty("IDTipoVehiculo")
    public String idVehicleType;
    @JsonProperty("NombreTipoVehiculo")
    public String vehicleTypeName;
}
