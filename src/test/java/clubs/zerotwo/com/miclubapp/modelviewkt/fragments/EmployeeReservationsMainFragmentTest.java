package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsDateListActivity;

/** E4: employee reservations (317): a service, then its dates. */
public class EmployeeReservationsMainFragmentTest extends ClubStandInTest {

    @Test
    public void aServiceLeadsToItsDates() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        EmployeeReservationsMainFragment fragment = (EmployeeReservationsMainFragment) openModule(main, 317);
        RecyclerView services = fragment.getView().findViewById(R.id.recyclerServices);
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = services.getAdapter().createViewHolder(services, services.getAdapter().getItemViewType(0));
        bind(services, holder, 0);
        holder.itemView.performClick();

        EmployeeReservationsDateListActivity dates = follow(EmployeeReservationsDateListActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.recyclerDates);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 7);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int i) {
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, i);
    }
}
