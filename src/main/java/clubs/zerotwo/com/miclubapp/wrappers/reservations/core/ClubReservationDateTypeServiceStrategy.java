package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Like the date strategy ("FechaElementosTipoServicio"), and the date screen also lets the member
 * go element first.
 */
public class ClubReservationDateTypeServiceStrategy extends ClubReservationDateStrategy {

    public ClubReservationDateTypeServiceStrategy(ClubReservation service) {
        super(service);
    }

    @Override
    protected boolean showButtonSelectElement() {
        return true;
    }
}
