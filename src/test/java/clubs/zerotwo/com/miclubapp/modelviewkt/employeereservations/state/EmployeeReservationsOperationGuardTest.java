/*
 * Checks that EmployeeReservationsOperationGuard lets one operation start at a time: tryStart
 * succeeds once, fails while that operation runs, and succeeds again after finish.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmployeeReservationsOperationGuardTest {
    @Test
    public void aSecondOperationWaitsUntilTheFirstFinishes() {
        EmployeeReservationsOperationGuard guard = new EmployeeReservationsOperationGuard();
        assertTrue(guard.tryStart());
        assertFalse(guard.tryStart());
        guard.finish();
        assertTrue(guard.tryStart());
    }
}
