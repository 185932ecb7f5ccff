package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.tap;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubDiagnosicFormActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** M30: diagnostic form (99): the member answers the self-diagnostic and it is registered. */
public class ClubDiagnosicListFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAnswersTheSelfDiagnostic() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexDiagnostic);
        assertTrue(screen instanceof ClubDiagnosicListFragment);
        tap(row(screen.getView().findViewById(R.id.listView), 0), "Autodiagnóstico de salud");

        ClubDiagnosicFormActivity form = follow(ClubDiagnosicFormActivity.class);
        View root = form.getWindow().getDecorView();
        waitFor("the two questions", () -> answersNo(root).size() == 2);
        for (RadioButton no : answersNo(root)) no.performClick();
        int before = ClubServer.store().all("diagnosticAnswers").size();
        View send = form.findViewById(R.id.sendButton);
        (send.getVisibility() == View.VISIBLE ? send : form.findViewById(R.id.sendFirst)).performClick();
        accept();

        waitFor("the answers registered", () -> ClubServer.store().all("diagnosticAnswers").size() == before + 1);
    }

    private static List<RadioButton> answersNo(View view) {
        List<RadioButton> found = new ArrayList<>();
        if (view instanceof RadioButton && ((RadioButton) view).getText().toString().equals("No")) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(answersNo(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
