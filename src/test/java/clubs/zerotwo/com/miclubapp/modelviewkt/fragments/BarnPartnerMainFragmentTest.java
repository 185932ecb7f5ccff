package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner.BarnPartnerHorseDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner.BarnPartnerServicesActivity;
import stubserver.ClubServer;

/**
 * Barn partner (258): the partner's own horses; a horse's pending account statement is paid
 * (handed on to pay): charged to the member's account, no code is asked, the barn
 * opens again and the statement shows paid; paid online, the gateway's page opens,
 * and left unpaid, the club's check says so and the statement stays to pay.
 */
public class BarnPartnerMainFragmentTest extends GolfStandInTest {

    @Test
    public void aHorsesPendingStatementChargedToTheAccountIsPaid() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubStartPayActivity pay = payThePendingStatement(openModule(main, ClubMainNavigationActivity.indexBarnPartner));

        ClubStartPayActivityTest.choosePayType(this, pay, "Cargo a la cuenta del socio");
        ClubMainNavigationActivity back = follow(ClubMainNavigationActivity.class);   // no code asked: charged, the barn opens again
        waitFor("the barn", () -> back.getFragmentManager().findFragmentById(R.id.container) instanceof BarnPartnerMainFragment);
        assertEquals("Pagado", ClubServer.store().first("barnAccountStatements", "IDEstadoCuenta", "1").get("Estado").asText());
        RecyclerView statements = services(back.getFragmentManager().findFragmentById(R.id.container)).findViewById(R.id.accountStatementsRecycler);
        waitFor("the statement paid", () -> "Pagado".contentEquals(((TextView) row(statements, 0).findViewById(R.id.payBtnLabel)).getText()));
    }

    @Test
    public void aHorsesPendingStatementIsHandedOnToPayAndStaysToPayWhenLeftUnpaid() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubStartPayActivity online = payThePendingStatement(openModule(main, ClubMainNavigationActivity.indexBarnPartner));
        List<ObjectNode> payments = ClubServer.store().find("payments", Map.of("_Objeto", "pesebrera", "IDSocio", "1001"));
        assertEquals(1, payments.size());
        assertEquals("1 Pendiente", payments.get(0).get("IDObjeto").asText() + " " + payments.get(0).get("Estado").asText());

        ClubStartPayActivityTest.choosePayType(this, online, "Pago en línea");
        waitFor("the gateway's page", () -> shadowOf(online).peekNextStartedActivityForResult() != null
                && shadowOf(online).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        shadowOf(online).receiveResult(shadowOf(online).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ClubMainNavigationActivity left = follow(ClubMainNavigationActivity.class);   // the club is asked, and the barn opens again
        assertEquals(ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT, left.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        assertEquals("Pendiente", payments.get(0).get("Estado").asText());
        assertEquals("PorPagar", ClubServer.store().first("barnAccountStatements", "IDEstadoCuenta", "1").get("Estado").asText());
    }

    /** From the barn: the first horse's services (its account statements). */
    private BarnPartnerServicesActivity services(Fragment barn) {
        RecyclerView horses = barn.getView().findViewById(R.id.recyclerPartnerHorses);
        row(horses, 1);
        assertEquals(2, horses.getAdapter().getItemCount());                  // not Tornado, another member's
        row(horses, 0).findViewById(R.id.cardButtonSeeDetail).performClick();

        BarnPartnerHorseDetailActivity detail = follow(BarnPartnerHorseDetailActivity.class);
        row(detail.findViewById(R.id.recyclerCategories), 1).findViewById(R.id.card_view_text).performClick();   // services
        return follow(BarnPartnerServicesActivity.class);
    }

    /** From the barn: the first horse's services, its statement still to pay, pay; returns the pay screen. */
    private ClubStartPayActivity payThePendingStatement(Fragment barn) {
        RecyclerView statements = services(barn).findViewById(R.id.accountStatementsRecycler);
        View pending = null;
        for (int i = 0; pending == null; i++) {
            View statement = row(statements, i);
            if (statement.findViewById(R.id.payBtn).getVisibility() == View.VISIBLE
                    && "Pagar".contentEquals(((TextView) statement.findViewById(R.id.payBtnLabel)).getText())) pending = statement;
        }
        pending.findViewById(R.id.payBtn).performClick();
        return ClubStartPayActivityTest.payScreenHandedOn(this);
    }
}
