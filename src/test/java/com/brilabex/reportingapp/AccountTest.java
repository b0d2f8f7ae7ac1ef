/*
 * Drives the account screens end to end against the test server. It covers registration and login
 * for citizens and staff, the form checks shown as alerts or toasts, and the change-password and
 * change-profile flows. Each new citizen gets an email made unique with System.nanoTime(), so
 * repeated runs against the same server never meet an earlier registration. The staff and existing
 * citizen accounts are already on the server.
 */
package com.brilabex.reportingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.brilabex.reportingapp.auth.ChangePasswordActivity;
import com.brilabex.reportingapp.auth.ChangeProfileActivity;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.auth.LoginActivity;
import com.brilabex.reportingapp.auth.RegistrationActivity;
import com.brilabex.reportingapp.dashboard.StaffDashBoardActivity;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.utils.AppData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /** Registers through the login screen's link; returns the registration screen afterwards. */
    private static RegistrationActivity register(String name, String email) {
        // Registration is reached through the login screen's link, so the link's wiring is tested
        // too.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tvGotoRegistration);
        RegistrationActivity registration = next(login, RegistrationActivity.class);
        type(registration, R.id.etName, name);
        type(registration, R.id.etEmail, email);
        type(registration, R.id.etcell, "5550199");
        // settle() lets the request and its posted result finish before the caller checks toasts
        // or alerts.
        click(registration, R.id.rlGetStarted);
        settle();
        return registration;
    }

    private static String registerCitizen(String email) {
        RegistrationActivity registration = register("Nina Rao", email);
        // This toast appears only after a successful registration, which also moves on to the
        // login screen.
        assertEquals("You have sucessfully registered !", ShadowToast.getTextOfLatestToast());
        next(registration, LoginActivity.class);
        // No password is typed at registration. It comes from the response that AppData kept, and
        // the caller logs in with it.
        return AppData.getSingletonObject().getmRegisterUserResponseParser().userDetail.password;
    }

    @Test
    public void aRegisteredCitizenLogsInToTheUserDashboard() {
        String email = "nina" + System.nanoTime() + "@mail.example";
        String password = registerCitizen(email);

        next(login(email, password, R.id.rbUser), UserDeshboardActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Nina Rao", CommonMethods.getLoginSavedPreferencesUSerName(app));
        // Login sets LOGIN_STATUS in the "login" file. Mode 0 is MODE_PRIVATE.
        assertTrue(app.getSharedPreferences("login", 0).getBoolean(CommonMethods.LOGIN_STATUS, false));
    }

    @Test
    public void registrationNeedsANameAndANewEmail() {
        // An empty name is rejected by the form, and the second call uses an email the server
        // already holds.
        RegistrationActivity registration = register("", "nobody@mail.example");
        assertEquals("Please enter name.", alert());

        registration = register("Asha Again", "asha@mail.example");
        assertEquals("This email is already registered.", alert());
        // A refused registration must not move on to another screen.
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void staffLogInToTheStaffDashboardAndTheLoginTypeMustMatch() {
        next(login("roads@city.example", "roads123", R.id.rbStaff), StaffDashBoardActivity.class);
        // The server reports the account's type, and the app compares it with the selected radio
        // button.
        assertEquals("staff", AppData.getSingletonObject().getmRegisterUserResponseParser().userDetail.loginType);

        // The right credentials with the wrong type get their own message, distinct from the
        // bad-password one below.
        login("roads@city.example", "roads123", R.id.rbUser);
        assertEquals("This account can't log in as user.", alert());
        login("roads@city.example", "wrong", R.id.rbStaff);
        assertEquals("Invalid email or password.", alert());
    }

    @Test
    public void changePasswordChecksTheRetypeAndTheOldPasswordThenTakesTheNewOne() {
        String email = "omar" + System.nanoTime() + "@mail.example";
        String password = registerCitizen(email);
        UserDeshboardActivity dashboard = next(login(email, password, R.id.rbUser), UserDeshboardActivity.class);
        click(dashboard, R.id.btChangePassword);
        ChangePasswordActivity change = next(dashboard, ChangePasswordActivity.class);

        type(change, R.id.etOldPassword, "wrong");
        type(change, R.id.etNewPassword, "newsecret");
        type(change, R.id.etConfirmPass, "other");
        // A retype that does not match is caught before any confirmation dialog, so no confirm()
        // is needed here.
        click(change, R.id.btSubmit);
        assertEquals("Password and Retype Passwrd Should be same", alert());

        type(change, R.id.etConfirmPass, "newsecret");
        click(change, R.id.btSubmit);
        // With a matching retype, a confirmation dialog appears first, and only after OK is the
        // wrong old password sent and rejected.
        confirm();
        assertEquals("Your old password is incorrect.", alert());

        // The fields keep their earlier text, so only the old password changes for this try.
        type(change, R.id.etOldPassword, password);
        click(change, R.id.btSubmit);
        confirm();
        assertEquals("Your password has been changed sucessfully !", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the server stored it.
        next(login(email, "newsecret", R.id.rbUser), UserDeshboardActivity.class);
    }

    @Test
    public void changeProfileSavesNameAndCellAndShowsThemWhenOpenedAgain() {
        StaffDashBoardActivity dashboard = next(login("water@city.example", "water123", R.id.rbStaff),
                StaffDashBoardActivity.class);
        click(dashboard, R.id.btChangeProfile);
        ChangeProfileActivity profile = next(dashboard, ChangeProfileActivity.class);
        // The profile screen fills in the email of the account that is logged in.
        assertEquals("water@city.example", text(profile, R.id.etUserEmail));

        type(profile, R.id.etuserName, "Meera J. Joshi");
        type(profile, R.id.etuserCellno, "5550777");
        click(profile, R.id.btSubmit);
        confirm();
        // After a save, the profile screen starts the staff dashboard again.
        dashboard = next(profile, StaffDashBoardActivity.class);

        click(dashboard, R.id.btChangeProfile);
        profile = next(dashboard, ChangeProfileActivity.class);
        assertEquals("Meera J. Joshi", text(profile, R.id.etuserName));
        assertEquals("5550777", text(profile, R.id.etuserCellno));
        // A fresh login stores the server's name under "userName", so this shows the new name
        // reached the server and not just the form.
        assertEquals("Meera J. Joshi", login("water@city.example", "water123", R.id.rbStaff)
                .getSharedPreferences("login", 0).getString("userName", null));
    }
}
