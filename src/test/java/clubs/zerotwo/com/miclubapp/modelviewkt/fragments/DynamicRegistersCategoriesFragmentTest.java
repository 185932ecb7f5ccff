package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M38: dynamic registers: the register types. */
public class DynamicRegistersCategoriesFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 194, DynamicRegistersCategoriesFragment.class, "Mascotas");
    }
}
