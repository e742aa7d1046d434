/*
 * Drives the profession picker end to end against the backend started in the static block. After
 * sign-in, the main screen's bridge opens ProfessionSettingAct, the user picks an industry and
 * then professions, and the saved choice is read back from the server through getIndustries. The
 * personal settings then reopen the picker with that choice checked and save a further change.
 * list finds a page's RecyclerView by fragment class, tap lays a list out before clicking a row,
 * and savedProfessions reads the first industry's professions from the server.
 */
package com.caldebex.fotor.account.profession;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.call;
import static com.caldebex.fotor.AppTestSupport.idleUntil;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static com.caldebex.fotor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.api.BaseResponse;
import com.caldebex.fotor.account.model.IndustryBean;
import com.caldebex.fotor.account.model.ProfessionBean;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotor.settings.SettingPersonalAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfessionSettingTest {
    static {
        // A static block runs when the class loads, so the backend is up before any test starts
        // the App.
        backend.Backend.start();
    }

    @After
    public void tearDown() {
        // Screens opened by one test are closed before the next, so nextStarted and open see only
        // that test's screens.
        AppTestSupport.closeAll();
    }

    private static RecyclerView list(ProfessionSettingAct screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // Both pages use the list id fragment_industry_list, so the fragment class, not
                // the id, tells them apart; the first fragment of that class wins.
                return f.requireView().findViewById(R.id.fragment_industry_list);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static void tap(RecyclerView list, int position) {
        // A RecyclerView creates row views only once it is measured and laid out. The 320 by 2000
        // box holds every row tapped here; without it, findViewHolderForAdapterPosition would
        // return null and the click would throw.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleUntil(() -> true);
    }

    private static List<ProfessionBean> savedProfessions() {
        BaseResponse<List<IndustryBean>> response = call((scope, c) -> NetClient.INSTANCE.getApiService().getIndustries(c));
        // The first industry is expected to be DESIGN, the one tapped at position 0, so its
        // profession list is what the picker saved.
        assertEquals("DESIGN", response.getData().get(0).getName());
        return response.getData().get(0).getProfession();
    }

    @Test
    public void professionsPickedAfterTheMainScreenAsksAreSavedAndTheSettingsChangeThem() {
        App app = AppTestSupport.start();
        signIn("13800000064");
        MyRNActivity main = mainScreen();
        Object[] answer = new Object[2];
        // The callback copies the bridge's two reply values into answer, and index 1 carries the
        // status checked next.
        bridge(app).showProfession((args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals("success", answer[1]);
        ProfessionSettingAct screen = open(nextStarted(main));
        RecyclerView industries = list(screen, IndustryFragment.class);
        // The backend offers 3 industries and then 4 professions for DESIGN; waiting on these
        // counts keeps the taps off a list still empty.
        idleUntil(() -> industries.getAdapter().getItemCount() == 3);
        tap(industries, 0);

        RecyclerView jobs = list(screen, ProfessionFragment.class);
        idleUntil(() -> jobs.getAdapter().getItemCount() == 4);
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfessionFragment).findFirst().get();
        View done = page.requireView().findViewById(R.id.fragment_industry_action_button);
        tap(jobs, 1);
        // One checked profession is enough to enable and show the done button.
        assertTrue(done.isEnabled());
        assertTrue(done.getVisibility() == View.VISIBLE);
        // The last profession that is checked stays checked.
        tap(jobs, 1);
        // Unchecking the only checked row is refused with the minimum toast, so row 1 is still
        // checked afterwards.
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.lansheji_profession_input_toast_min)));

        // The last row takes a profession in the user's own words.
        tap(jobs, 3);
        // The free-text dialog is looked up in the page's child fragment manager, using its title
        // string as the fragment tag.
        DialogFragment input = (DialogFragment) page.getChildFragmentManager()
                .findFragmentByTag(app.getString(R.string.lansheji_profession_input_dialog_title));
        ((EditText) input.getDialog().findViewById(R.id.input_dialog_tet)).setText("Set designer");
        input.getDialog().findViewById(R.id.input_dialog_action_button).performClick();
        // Done saves row 1 and the typed entry, so the server then holds 2 professions, the typed
        // one last with its text as its value.
        done.performClick();
        idleUntil(screen::isFinishing);
        List<ProfessionBean> picked = savedProfessions();
        assertEquals(2, picked.size());
        assertEquals("DESIGN_1", picked.get(0).getName());
        assertEquals("Set designer", picked.get(1).getValue());

        // In the personal settings the saved choice comes back checked, and the tool bar's
        // button saves the change.
        bridge(app).startLogin(1);
        // startLogin(1) is expected to start SettingPersonalAct from the main screen.
        SettingPersonalAct personal = open(nextStarted(main));
        // The personal page fills this text once the saved professions have loaded, so finding the
        // typed entry in it means the load has finished.
        idleUntil(() -> ((TextView) personal.findViewById(R.id.rela_profession_tv)).getText().toString().contains("Set designer"));
        personal.findViewById(R.id.rela_profession).performClick();
        ProfessionSettingAct change = open(nextStarted(personal));
        RecyclerView again = list(change, IndustryFragment.class);
        idleUntil(() -> again.getAdapter().getItemCount() == 3);
        tap(again, 0);
        RecyclerView checked = list(change, ProfessionFragment.class);
        idleUntil(() -> checked.getAdapter().getItemCount() == 4);
        // Both saved professions come back checked in the reopened picker.
        List<ProfessionBean> rows = ((ProfessionAdapter) checked.getAdapter()).getCheckedItems();
        assertEquals(2, rows.size());
        View save = change.findViewById(R.id.right_text);
        // Checking row 2 adds a third profession and enables the tool bar's right_text button, so
        // after saving the server holds 3.
        tap(checked, 2);
        assertTrue(save.isEnabled());
        save.performClick();
        idleUntil(change::isFinishing);
        assertEquals(3, savedProfessions().size());
    }
}
