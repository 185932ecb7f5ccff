package clubs.zerotwo.com.miclubapp.wrappers.reservations.bags;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import org.json.JSONObject;

/**
 * A bag (talega) to be brought for the reservation, from the bags module indexModule (126 or 160):
 * the bag, its beneficiary, the date and the place where it is delivered.
 */
public class ReservationBagRequest {

    public int indexModule;
    public String idBag;
    public String nameBag;
    public String idBeneficiary;
    public String date;
    public String idPlace;
    public String namePlace;
    public String nameBeneficiary;
    public String hour;

    public ReservationBagRequest(int indexModule, String idBag, String nameBag, String idBeneficiary, String date,
                                 String idPlace, String namePlace, String nameBeneficiary, String hour) {
        this.indexModule = indexModule;
        this.idBag = idBag;
        this.nameBag = nameBag;
        this.idBeneficiary = idBeneficiary;
        this.date = date;
        this.idPlace = idPlace;
        this.namePlace = namePlace;
        this.nameBeneficiary = nameBeneficiary;
        this.hour = hour;
    }

    /**
     * One line for the member: bag, beneficiary, place and date, e.g. "Bag 1 - Ana - Locker
     * room - 12/10/2026".
     */
    public String getReservationDescriptor() {
        StringBuilder text = new StringBuilder(nameBag == null ? "" : nameBag);
        if (!TextUtils.isEmpty(nameBeneficiary)) text.append(" - ").append(nameBeneficiary);
        if (!TextUtils.isEmpty(namePlace)) text.append(" - ").append(namePlace);
        if (!TextUtils.isEmpty(date)) text.append(" - ").append(Utils.getvisualFormatDate(date, Utils.FORMAT_DATE));
        if (!TextUtils.isEmpty(hour)) text.append(" ").append(hour);
        return text.toString();
    }

    /**
     * The request as sent with the reservation.
     */
    public String toJsonFormat() {
        return "{\"IDModulo\":\"" + indexModule + "\",\"IDTalega\":" + q(idBag) + ",\"IDBeneficiario\":" + q(idBeneficiary)
                + ",\"Fecha\":" + q(date) + ",\"Hora\":" + q(hour) + ",\"IDLugar\":" + q(idPlace) + "}";
    }

    private static String q(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }
}
