/* Stand-in for Google Maps' SupportMapFragment, which the app names only as a field's type. */
package com.google.android.gms.maps;

public class SupportMapFragment extends android.support.v4.app.Fragment {
}
