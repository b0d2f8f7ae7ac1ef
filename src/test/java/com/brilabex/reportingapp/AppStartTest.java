/*
 * Checks that the manifest's launcher activity is LoginActivity and that submitting an empty form
 * asks for the email first.
 */
package com.brilabex.reportingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brilabex.reportingapp.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginFormAndAsksForTheEmail() throws Exception {
        // Restricting the launcher query to the app's own package resolves only this app's entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        // Starting with the launcher intent mirrors a tap on the app icon.
        Activity login = start(LoginActivity.class, main);
        assertNotNull(login.findViewById(R.id.etPassword));
        assertNotNull(login.findViewById(R.id.radioStaffType));
        // Nothing has been typed, so the email check is the one that fails.
        click(login, R.id.btSubmit);
        assertEquals("Please enter email.", alert());
    }
}
