// Stand-in for Google Play services' app indexing: its API name only.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Void> API = new Api<>("AppIndex.API");
}
