/*
 * Stand-in for Android's legacy android.net.http.AndroidHttpClient, which the SDK 35 framework no
 * longer holds: the calls that ServiceCall makes, over httpclient 4.0.1's DefaultHttpClient.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
    private final DefaultHttpClient delegate = new DefaultHttpClient();

    private AndroidHttpClient(String userAgent) {
        HttpProtocolParams.setUserAgent(delegate.getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        // Unlike Android's class, this sets no 60-second timeouts and leaves redirects followed.
        return new AndroidHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return delegate.getParams();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        delegate.getConnectionManager().shutdown();
    }
}
