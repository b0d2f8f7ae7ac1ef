/*
 * Robolectric tests of the staff side of the app. Each test logs in through the login screen with
 * a staff account and the staff role, then walks from the dashboard to the issue lists and their
 * detail screens, checking the titles, the map text and the network alerts. The first test posts
 * grievances with file() before logging in, so the lists have entries made in that run. After each
 * list screen is reached, the tests call settle() before reading the list, and cameOverHttps()
 * checks the image URLs that the AppData singleton holds.
 */
package com.brilabex.reportingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilabex.reportingapp.dashboard.StaffDashBoardActivity;
import com.brilabex.reportingapp.responseparser.TrackGrievanceDetailResponseParser;
import com.brilabex.reportingapp.servicecall.HttpClient;
import com.brilabex.reportingapp.staff.NewIssueActivity;
import com.brilabex.reportingapp.staff.UnSolvedIssue;
import com.brilabex.reportingapp.trackgrievance.TrackGrevianceDetailActivity;
import com.brilabex.reportingapp.trackgrievance.TrackGrevienceClosedIssueActivity;
import com.brilabex.reportingapp.utils.AppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StaffTest extends AppTest {

    /** A citizen (Asha, user 3) files a grievance the way the app's third step sends it. */
    private static void file(String department, String title) throws Exception {
        // The calls go in this order: connect for multipart, add every form and file part, finish,
        // then read the response.
        HttpClient client = new HttpClient("https://reports.example/reportingApp/newGrievance.php");
        client.connectForMultipart();
        client.addFormPart("userId", "3");
        client.addFormPart("department", department);
        client.addFormPart("grievanceTitle", title);
        client.addFormPart("grievanceAddress", "9 Hill Road");
        client.addFormPart("grievanceLatitude", "18.5");
        client.addFormPart("grievanceLongitude", "73.8");
        // Concatenating with "" turns the current time in milliseconds into the string the form
        // part needs.
        client.addFormPart("grievancePostTime", "" + System.currentTimeMillis());
        // Any bytes serve as the photo part, because no test reads them back.
        client.addFilePart("newGrievanceImage", "image.jpeg", new byte[] { 1, 2, 3 });
        client.finishMultipart();
        // The quotes make this match "200" as a JSON string value, such as a response code, and
        // not a bare 200 inside a number.
        assertTrue(client.getResponse().contains("\"200\""));
    }

    /**
     * The dashboard is handed back only after settle() has run, so callers can read its list
     * straight away.
     */
    private static StaffDashBoardActivity loginAsRoadsStaff() {
        StaffDashBoardActivity dashboard = next(login("roads@city.example", "roads123", R.id.rbStaff),
                StaffDashBoardActivity.class);
        settle();
        return dashboard;
    }

    /**
     * Each row's view is built fresh from the adapter with no recycled view, so the titles come
     * out in adapter order.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvID_Title))
                    .getText().toString());
        }
        return titles;
    }

    /** The list came over https: the server names the photos with the scheme the request came in on. */
    private static void cameOverHttps() {
        // An empty list passes this check, because the loop has nothing to test.
        for (TrackGrievanceDetailResponseParser issue : AppData.getSingletonObject()
                .getmTrackGrievanceResponseParser().trackGrievanceDetail) {
            assertTrue(issue.grievanceImage, issue.grievanceImage.startsWith("https://"));
        }
    }

    @Test
    public void theDashboardListsTheDepartmentsNewIssuesAndTheMapShowsWhereOneIs() throws Exception {
        // The nanoTime suffix gives this run's grievance its own title, so grievances filed in
        // earlier runs can't match it.
        String title = "Fallen tree " + System.nanoTime();
        file("Roads", title);
        // This Parks grievance is filed so the test can check that the Roads staff list leaves it
        // out.
        file("Parks", "Broken swing " + System.nanoTime());
        StaffDashBoardActivity dashboard = loginAsRoadsStaff();
        ListView list = (ListView) dashboard.findViewById(R.id.listview);
        cameOverHttps();
        List<String> titles = titles(list);
        // The newest grievance is expected on the last row.
        int row = titles.size() - 1;
        // A row reads "#" first and ends with the title in upper case: "Fallen tree 42" must end
        // the row as "FALLEN TREE 42".
        assertEquals("#", titles.get(row).substring(0, 1));
        assertTrue(titles.get(row).endsWith(title.toUpperCase()));
        // No row may show the Parks filing (SWING) or a grievance titled LEAKING PIPE.
        for (String shown : titles) {
            assertTrue(!shown.contains("SWING") && !shown.contains("LEAKING PIPE"));
        }

        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.ivLocations).performClick();
        TextView map = (TextView) dashboard.getFragmentManager().findFragmentById(R.id.map1).getView();
        // The map shows the camera at the filed coordinates with zoom 14, then one marker named by
        // the address. The row has no "[shown]", so no info window is open.
        assertEquals("Centre 18.5,73.8, zoom 14.0\nMarker 9 Hill Road at 18.5,73.8", map.getText().toString());

        // The close icon is found from the map view's root view, and a click on it leads to the
        // new-issues screen.
        map.getRootView().findViewById(R.id.ivCross).performClick();
        NewIssueActivity newIssues = next(dashboard, NewIssueActivity.class);
        settle();
        cameOverHttps();
        ListView again = (ListView) newIssues.findViewById(R.id.listview);
        // The new-issues screen must list the same titles, in the same order, as the dashboard.
        assertEquals(titles, titles(again));
        again.performItemClick(null, row, row);
        TrackGrevienceClosedIssueActivity issue = next(newIssues, TrackGrevienceClosedIssueActivity.class);
        // The detail screen shows the title as it was filed, not in upper case.
        assertEquals(title, text(issue, R.id.tvGTitle));
    }

    @Test
    public void solvedIssuesListTheDepartmentsClosedGrievances() {
        StaffDashBoardActivity dashboard = loginAsRoadsStaff();
        click(dashboard, R.id.btSolvedIssues);
        UnSolvedIssue solved = next(dashboard, UnSolvedIssue.class);
        settle();
        ListView list = (ListView) solved.findViewById(R.id.listview);
        // Grievances filed by file() are stored as open, so filings in the same run leave this
        // count at one.
        assertEquals(1, list.getAdapter().getCount());
        cameOverHttps();
        list.performItemClick(null, 0, 0);
        TrackGrevianceDetailActivity detail = next(solved, TrackGrevianceDetailActivity.class);
        assertEquals("The pothole has been filled and the road resurfaced.", text(detail, R.id.updatedGrievanceNotes));
        // Going back from the detail screen must return to the staff dashboard.
        click(detail, R.id.ivBack);
        next(detail, StaffDashBoardActivity.class);
    }

    @Test
    public void withoutANetworkEachListShowsTheNetworkAlert() {
        // The login's next intent is taken while the network is still up, then reused to start the
        // dashboard offline.
        Intent staff = shadowOf(login("roads@city.example", "roads123", R.id.rbStaff)).getNextStartedActivity();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info is how the connectivity shadow reports that no network is
        // connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = app.getString(R.string.networkError_Message);

        StaffDashBoardActivity dashboard = start(StaffDashBoardActivity.class, staff);
        assertEquals(offline, alert());
        // The new-issues screen is started directly with a bare intent, not reached from the
        // dashboard.
        start(NewIssueActivity.class, new Intent(app, NewIssueActivity.class));
        assertEquals(offline, alert());
        click(dashboard, R.id.btSolvedIssues);
        next(dashboard, UnSolvedIssue.class);
        assertEquals(offline, alert());
    }
}
