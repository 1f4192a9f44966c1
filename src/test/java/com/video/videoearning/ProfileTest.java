/*
 * Exercises the profile screen of MainActivity against the server run by the test base.
 * openProfile logs in as a user, taps the profile tab and waits until MyProfileFragment has filled
 * its user-name field, then keeps that fragment's root view in profile. Every test must call
 * openProfile first, because type and tap act on the saved view, while text looks up whichever
 * fragment is shown at that moment. Client-side validation messages are read with toast() straight
 * after a tap. Outcomes that need a server reply are waited for with awaitToast, and saved values
 * are then read back from the server's live account record.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.homemodule.fragement.AdsWatchHistoryFragment;
import com.video.videoearning.homemodule.fragement.EnquiryFragment;
import com.video.videoearning.homemodule.fragement.MyProfileFragment;
import com.video.videoearning.homemodule.fragement.NotificationFragment;
import com.video.videoearning.homemodule.fragement.WalletFragment;
import com.video.videoearning.loginmodule.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ProfileTest extends AppTestCase {

    /**
     * Both fields are set only by openProfile; before that call, type and tap would dereference a
     * null view.
     */
    private MainActivity main;
    private View profile;

    private void openProfile(String userName) throws Exception {
        main = openMain(userName);
        tap(main, R.id.nav_profile);
        // Waiting for a non-empty user-name field, not just for the fragment type, keeps the
        // assertions that follow from reading fields that are still blank.
        await(() -> current() instanceof MyProfileFragment && !text(R.id.et_user_name).isEmpty());
        profile = current().getView();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
    }

    /**
     * This reads through current() on every call, so after the profile is closed and reopened it
     * sees the new fragment rather than the view saved in profile.
     */
    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) profile.findViewById(id)).setText(value);
    }

    private void tap(int id) {
        profile.findViewById(id).performClick();
    }

    @Test
    public void detailsLoadAndABasicUpdateShowsOnTheNextLoad() throws Exception {
        openProfile("meena_s");
        assertEquals("Meena Shah", text(R.id.etName));
        assertEquals("9988776655", text(R.id.edtMobile));
        assertEquals("meena@example.com", text(R.id.etEmailId));
        // Each pair is a header and the section it toggles. Every section must start hidden, open
        // on the first tap and close again on the second.
        for (int[] section : new int[][]{{R.id.rel_basic, R.id.rel_basic_edit}, {R.id.rel_pass, R.id.rel_chnagpass},
                {R.id.rel_bank_details, R.id.lin_bank}, {R.id.rel_upi_details, R.id.rel_upi}}) {
            assertFalse(visible(profile.findViewById(section[1])));
            tap(section[0]);
            assertTrue(visible(profile.findViewById(section[1])));
            tap(section[0]);
            assertFalse(visible(profile.findViewById(section[1])));
        }

        // This number differs from the loaded one only in its first digit, 5 instead of 9, so the
        // rejection turns on that digit alone.
        type(R.id.edtMobile, "5988776655");
        tap(R.id.btn_basic);
        assertEquals("Please Enter Valid Mobile Number.", toast());
        type(R.id.edtMobile, "9988776655");
        // The valid mobile is restored first so that only the email, which has no domain after the
        // @, can fail.
        type(R.id.etEmailId, "meena@");
        tap(R.id.btn_basic);
        assertEquals("Please Enter Valid Email Address.", toast());

        type(R.id.etName, "Meena Shah Rao");
        type(R.id.etEmailId, "meena.rao@example.com");
        tap(R.id.btn_basic);
        awaitToast("Profile Updated Successfully.");
        // Popping and reopening makes the profile load again, and waiting for the new name shows
        // that the update reached the server.
        main.getSupportFragmentManager().popBackStack();
        tap(main, R.id.nav_profile);
        await(() -> current() instanceof MyProfileFragment && text(R.id.etName).equals("Meena Shah Rao"));
        assertEquals("meena.rao@example.com", text(R.id.etEmailId));
    }

    @Test
    public void bankDetailsAreCheckedFieldByFieldThenSaved() throws Exception {
        openProfile("meena_s");
        // Columns are name on bank, account number, IFSC, bank name, branch, and then the expected
        // toast. Each row fixes the field that failed in the row before, so the rows also fix the
        // order of the checks. In this table an 8-digit account number and a lower-case IFSC are
        // refused, while 12 digits and upper case pass.
        String[][] steps = {
                {"", "", "", "", "", "Name on Bank Required."},
                {"Meena 2", "", "", "", "", "Number Not Allowed."},
                {"Meena Shah", "", "", "", "", "Account Number Required."},
                {"Meena Shah", "12345678", "", "", "", "Please Fill Valid Account Number."},
                {"Meena Shah", "123456789012", "", "", "", "IFSC Code Required."},
                {"Meena Shah", "123456789012", "sbin0001234", "", "", "Please Fill Valid IFSC Code."},
                {"Meena Shah", "123456789012", "SBIN0001234", "", "", "Bank Name Required."},
                {"Meena Shah", "123456789012", "SBIN0001234", "Bank 1", "", "Number Not Allowed."},
                {"Meena Shah", "123456789012", "SBIN0001234", "State Bank", "", "Branch Name Required."},
        };
        for (String[] step : steps) {
            type(R.id.edtName_on_bank, step[0]);
            type(R.id.edt_account_number, step[1]);
            type(R.id.edt_ifsc_code, step[2]);
            type(R.id.edt_Bank_name, step[3]);
            type(R.id.edt_Branch_name, step[4]);
            tap(R.id.btn_bank);
            assertEquals(step[5], toast());
        }
        // Only the branch is typed here; the other four fields still hold the last row's values,
        // which are all valid.
        type(R.id.edt_Branch_name, "Fort");
        tap(R.id.btn_bank);
        awaitToast("Bank Details Updated Successfully.");
        // The server keeps the account holder under holder_name, not under the account_holder_name
        // key that the request uses.
        JsonObject account = server.user("meena_s");
        assertEquals("Meena Shah", account.get("holder_name").getAsString());
        assertEquals("SBIN0001234", account.get("ifsc_code").getAsString());
        assertEquals("Fort", account.get("branch_name").getAsString());
    }

    @Test
    public void upiIdIsCheckedThenSaved() throws Exception {
        openProfile("meena_s");
        // An empty field and m@okaxis are refused on the device, while meena.s@okaxis passes and
        // is saved on the server.
        type(R.id.et_upi, "");
        tap(R.id.btn_upi);
        assertEquals("Please Fill UPI ID.", toast());
        type(R.id.et_upi, "m@okaxis");
        tap(R.id.btn_upi);
        assertEquals("Please Fill Valid UPI ID.", toast());
        type(R.id.et_upi, "meena.s@okaxis");
        tap(R.id.btn_upi);
        awaitToast("UPI Details Updated Successfully.");
        assertEquals("meena.s@okaxis", server.user("meena_s").get("upi_id").getAsString());
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOldPassword() throws Exception {
        openProfile("meena_s");
        // Columns are old, new, confirm and expected toast. Each 5-character value abc12 trips a
        // length check, and a 6-character minimum lets meena@new (9 characters) through. The last
        // row passes every check except the match.
        String[][] steps = {
                {"", "", "", "Please Enter a Valid Old Password."},
                {"abc12", "", "", "Old Password Must Be at Least 6 Characters Long."},
                {"meena@2026", "", "", "Please Enter a Valid New Password."},
                {"meena@2026", "abc12", "", "New Password Must Be at Least 6 Characters Long."},
                {"meena@2026", "meena@new", "", "Please Enter a Password Again."},
                {"meena@2026", "meena@new", "abc12", "Confirm Password Must Be at Least 6 Characters Long."},
                {"meena@2026", "meena@new", "meena@old", "Password Not Matched."},
        };
        for (String[] step : steps) {
            type(R.id.et_oldPass, step[0]);
            type(R.id.et_newPass, step[1]);
            type(R.id.et_cpass, step[2]);
            tap(R.id.btn_pass);
            assertEquals(step[3], toast());
        }
        // The new-password field still holds meena@new from the last row, so making confirm match
        // it passes every client check and leaves the old password to be refused by the server.
        type(R.id.et_oldPass, "wrong-old");
        type(R.id.et_cpass, "meena@new");
        tap(R.id.btn_pass);
        awaitToast("Old Password Is Wrong.");
        // Only the old password changes; new and confirm both still read meena@new.
        type(R.id.et_oldPass, "meena@2026");
        tap(R.id.btn_pass);
        awaitToast("Password Changed Successfully.");
        assertEquals("meena@new", server.user("meena_s").get("password").getAsString());
    }

    @Test
    public void linksOpenHistoryWalletEnquiryAndNotifications() throws Exception {
        openProfile("Demo123");
        // Each pair is a link on the profile and the fragment class it should show.
        Object[][] links = {{R.id.rel_watchhistory, AdsWatchHistoryFragment.class}, {R.id.rel_wallet, WalletFragment.class},
                {R.id.rel_enquiry, EnquiryFragment.class}, {R.id.rel_notification, NotificationFragment.class}};
        for (Object[] link : links) {
            tap((Integer) link[0]);
            await(() -> ((Class<?>) link[1]).isInstance(current()));
            main.getSupportFragmentManager().popBackStack();
            // The test waits for the profile to return before the next link is tapped.
            await(() -> current() instanceof MyProfileFragment);
        }
    }

    @Test
    public void logoutAfterConfirmationClearsTheSession() throws Exception {
        openProfile("Demo123");
        tap(R.id.tvLogout);
        // The confirmation dialog is found through its yes button, and its message must be the
        // do_you_really_want string.
        assertEquals(app.getString(R.string.do_you_really_want),
                ((TextView) dialogWith(R.id.btn_yes).findViewById(R.id.tv_message)).getText().toString());
        // Choosing no must leave the user logged in.
        click(dialogWith(R.id.btn_yes), R.id.btn_no);
        assertTrue(new SessionManagment(app).isLogin());
        tap(R.id.tvLogout);
        click(dialogWith(R.id.btn_yes), R.id.btn_yes);
        next(LoginActivity.class);
        assertFalse(new SessionManagment(app).isLogin());
        assertTrue(main.isFinishing());
        // The UnSubscribed log line is awaited rather than checked at once, so it may appear after
        // LoginActivity has started.
        await(() -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.equals("UnSubscribed")));
    }
}
