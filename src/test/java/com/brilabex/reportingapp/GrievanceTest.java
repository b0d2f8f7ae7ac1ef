/*
 * Runs the citizen's grievance flows against the test server. It covers filing with a gallery or
 * camera picture, the second step's checks, retrying a failed upload, and tracking open and closed
 * grievances with their photos. locationOn sets the shadowed LocationManager, and the
 * DeviceGeocoder shadow, enabled by @Config, maps any position to one fixed address line. The
 * picture is a PNG from stubs/server, handed back to the activity either as a gallery Uri or by
 * writing it through the camera's output Uri.
 */
package com.brilabex.reportingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilabex.reportingapp.adapter.CloseIssueAdapter;
import com.brilabex.reportingapp.auth.CommonMethods;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.newgrivance.AddGrievanceActivity;
import com.brilabex.reportingapp.trackgrievance.TrackGrevianceDetailActivity;
import com.brilabex.reportingapp.trackgrievance.TrackGrevienceClosedIssueActivity;
import com.brilabex.reportingapp.trackgrievance.TrackGrivianceOpenIssueActivity;
import com.brilabex.reportingapp.utils.AppData;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = GrievanceTest.DeviceGeocoder.class)
public class GrievanceTest extends AppTest {
    /**
     * Resolved against the working directory once, so the gallery Uri built from it carries a full
     * path.
     */
    private static final File PHOTO = new File("stubs/server/images/pipe.png").getAbsoluteFile();

    private static void locationOn(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers switch together, so locationOn(false) leaves LocationTracker with no
        // enabled provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5167);
        here.setLongitude(73.8563);
        // Only GPS gets a fix, and LocationTracker tries GPS first, so it finds this fix and
        // stops.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The device's geocoder: every position is at the same address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "7 Station Road, Pune");
            return Collections.singletonList(address);
        }
    }

    /** From the user's dashboard to the second step, with the department picked. */
    private static AddGrievanceActivity secondStep(UserDeshboardActivity dashboard, int department) {
        click(dashboard, R.id.btNewGrievance);
        AddGrievanceActivity add = next(dashboard, AddGrievanceActivity.class);
        // Lets the first step's fragment transaction and its department request finish before the
        // list is read.
        settle();
        ListView departments = (ListView) add.findViewById(R.id.lvDept);
        // The row passes as both position and id, which picks the department at that row. Row 4 is
        // Street Lights, as the first test asserts.
        departments.performItemClick(null, department, department);
        settle();
        return add;
    }

    /** Opens the action sheet with the "select picture" text and picks one of its choices. */
    private static Intent pick(Activity add, int choice) {
        click(add, R.id.tvSelectPicture);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Removes the picker intent from the plain started-activity queue so a later next() does
        // not take it for the following screen. The for-result queue still holds it.
        shadowOf(add).getNextStartedActivity();
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aCitizenFilesAGrievanceWithAGalleryPhotoAndItsPosition() {
        locationOn(true);
        AddGrievanceActivity add = secondStep(loginAsCitizen(), 4);
        assertEquals("Street Lights", text(add, R.id.tvPublicService));
        Intent gallery = pick(add, R.id.tvTakeFromLibrary);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // receiveResult calls onActivityResult with the picker's request code. RESULT_OK and a
        // file Uri take the gallery branch.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PHOTO)));
        // Shows the bitmap reached the second step's static image view.
        assertNotNull(((ImageView) add.findViewById(R.id.ivProductImage)).getDrawable());

        type(add, R.id.etTitle, "Dark street lamp");
        type(add, R.id.etNotes, "The lamp at the corner is out.");
        click(add, R.id.btnSubmit);
        // The first submit only moves to the review step, which shows the title, notes, geocoded
        // address, department and picture.
        settle();
        assertEquals("Dark street lamp", text(add, R.id.tvTitleinform));
        assertEquals("The lamp at the corner is out.", text(add, R.id.tvNotesinforma));
        assertEquals("7 Station Road, Pune", text(add, R.id.tvAddressinforma));
        assertEquals("Street Lights", text(add, R.id.tvPublicService));
        assertNotNull(((ImageView) add.findViewById(R.id.imvCrack)).getDrawable());

        click(add, R.id.btnSubmit);
        // The second submit uploads the grievance and waits for the server's reply.
        settle();
        assertEquals("Thank You for posting your grievance. You have the Power of Right to Report.",
                ShadowToast.getTextOfLatestToast());
        // The server names the photo with the scheme that the upload came in on.
        assertTrue(AppData.getSingletonObject().getmAddGrievanceResponseParser().grievanceDetail.greievanceImage
                .startsWith("https://reports.example/"));
        // A successful post returns the citizen to the dashboard.
        next(add, UserDeshboardActivity.class);
    }

    @Test
    public void theCameraWritesThroughTheProviderWithoutExternalStorageAndAFailedSubmitCanBeRetried()
            throws Exception {
        locationOn(true);
        // With no external storage, the camera's output Uri points at
        // InternalStorageContentProvider rather than a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AddGrievanceActivity add = secondStep(loginAsCitizen(), 1);
        Intent camera = pick(add, R.id.tvTakeFromCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The test writes the picture itself, as a camera app would, through the provider's
        // openFile.
        try (OutputStream out = add.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(PHOTO.toPath()));
        }
        // The camera's request code takes the file-decode branch, which does not read the null
        // data.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        type(add, R.id.etTitle, "Burst main");
        type(add, R.id.etNotes, "Water everywhere.");
        click(add, R.id.btnSubmit);
        settle();

        String userId = CommonMethods.getLoginSavedPreferencesUSerID(add);
        // An id the server does not know makes the upload fail with an alert. The screen stays
        // put, so restoring the saved id and submitting again succeeds.
        CommonMethods.saveLoginPreferencesUserId(add, "999");
        click(add, R.id.btnSubmit);
        settle();
        assertEquals("Unknown user.", alert());
        CommonMethods.saveLoginPreferencesUserId(add, userId);
        click(add, R.id.btnSubmit);
        settle();
        next(add, UserDeshboardActivity.class);
    }

    @Test
    public void theSecondStepWantsATitleAPhotoAndTheLocation() {
        locationOn(false);
        AddGrievanceActivity add = secondStep(loginAsCitizen(), 0);
        // With no provider enabled, the second step shows LocationTracker's settings prompt as
        // soon as it opens.
        assertTrue(alert().startsWith("GPS is not enabled."));

        locationOn(true);
        // A new login and a new activity, since the previous one is left showing the prompt.
        add = secondStep(loginAsCitizen(), 0);
        click(add, R.id.btnSubmit);
        // The title is checked first, then the picture. Each failure shows a toast, so there is no
        // dialog to confirm.
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etTitle, "Broken pavement");
        type(add, R.id.etNotes, "Loose slabs.");
        click(add, R.id.btnSubmit);
        assertEquals("Please select the Camera or Gallery for fetch the Images..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCitizenTracksOpenAndClosedGrievancesWithTheirPhotos() {
        UserDeshboardActivity dashboard = loginAsCitizen();
        click(dashboard, R.id.btTrackGrievance);
        TrackGrivianceOpenIssueActivity track = next(dashboard, TrackGrivianceOpenIssueActivity.class);
        // Waits for the open-grievance list to arrive from the server.
        settle();
        ListView list = (ListView) track.findViewById(R.id.list);
        assertEquals("Leaking pipe", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tvTitle)).getText().toString());
        // Row 0 is an open grievance the server holds for this citizen, and clicking it opens the
        // detail screen for that position.
        list.performItemClick(null, 0, 0);
        TrackGrevienceClosedIssueActivity open = next(track, TrackGrevienceClosedIssueActivity.class);
        assertEquals("Water Supply", text(open, R.id.tvpublicservice));
        assertEquals("4 Lake Road", text(open, R.id.tvAddress));
        ImageView photo = (ImageView) open.findViewById(R.id.trackgrievanceFirst);
        // The photo loads on the image loader's own threads, so the test polls until the drawable
        // is set.
        waitFor(() -> photo.getDrawable() != null);

        // The close button fetches the solved grievances and swaps the list's adapter to
        // CloseIssueAdapter.
        click(track, R.id.btClose);
        settle();
        assertTrue(list.getAdapter() instanceof CloseIssueAdapter);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        TrackGrevianceDetailActivity solved = next(track, TrackGrevianceDetailActivity.class);
        assertEquals("Pothole on Main Street", text(solved, R.id.tvGTitle));
        assertEquals("The pothole has been filled and the road resurfaced.", text(solved, R.id.updatedGrievanceNotes));
        assertTrue(text(solved, R.id.tvClosedTime).startsWith("Solved on "));
        ImageView solvedPhoto = (ImageView) solved.findViewById(R.id.ivSolvedImage);
        waitFor(() -> solvedPhoto.getDrawable() != null);
        // Back from a solved grievance starts the dashboard rather than just finishing.
        click(solved, R.id.ivBack);
        next(solved, UserDeshboardActivity.class);
    }
}
