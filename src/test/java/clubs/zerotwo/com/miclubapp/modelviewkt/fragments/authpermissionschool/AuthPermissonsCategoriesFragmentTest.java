package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M16: school authorisations: the categories the server's configuration starts with. */
public class AuthPermissonsCategoriesFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersCategories() {
        openShowing(logIn("arojas", "Club2025*"), 228, AuthPermissonsCategoriesFragment.class, "Salidas del colegio");
    }
}
