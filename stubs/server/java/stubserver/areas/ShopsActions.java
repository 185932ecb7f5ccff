// Stand-in for the club's server (test code): the shops part of the payments area (deliveries,
// hotel and hotel houses, exchanges, classifieds, golf tokens).
package stubserver.areas;

import stubserver.Actions;
import stubserver.AreaActions;

/** Shops: orders, reservations and requests that need logic. */
public class ShopsActions implements AreaActions {
    @Override
    public void register(Actions actions) {
    }
}
