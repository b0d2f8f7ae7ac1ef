/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. The calls must come in order:
 * connectForMultipart opens the connection and its body stream, then each addFormPart or
 * addFilePart call writes one delimited part. finishMultipart then writes the closing delimiter
 * and closes the stream, and getResponse reads the whole reply as UTF-8 and disconnects.
 */
package com.brilabex.reportingapp.servicecall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a multipart/form-data request (form fields and files) and returns the response body.
 */
public class HttpClient {
	private static final String DELIMITER = "--";
	private final String url;
	/**
	 * Set once per client and used both in the Content-Type header and before every part, so all
	 * of them must match.
	 */
	private final String boundary = "SwA" + System.currentTimeMillis() + "SwA";
	private HttpURLConnection con;
	private OutputStream os;

	public HttpClient(String url) {
		this.url = url;
	}

	public void connectForMultipart() throws Exception {
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		con.connect();
		os = con.getOutputStream();
	}

	public void addFormPart(String paramName, String value) throws Exception {
		// String.valueOf turns a null value into the text "null" instead of failing.
		writePart("Content-Disposition: form-data; name=\"" + paramName + "\"\r\n",
				String.valueOf(value).getBytes("UTF-8"));
	}

	public void addFilePart(String paramName, String fileName, byte[] data) throws Exception {
		writePart("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\""
				+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n", data);
	}

	private void writePart(String headers, byte[] body) throws Exception {
		// Each part is "--" plus the boundary and CRLF, then the header lines, each ending in
		// CRLF, then a blank CRLF, then the raw body and a trailing CRLF.
		os.write((DELIMITER + boundary + "\r\n" + headers + "\r\n").getBytes("UTF-8"));
		os.write(body);
		os.write("\r\n".getBytes("UTF-8"));
	}

	public void finishMultipart() throws Exception {
		// The extra "--" after the boundary marks the last part.
		os.write((DELIMITER + boundary + DELIMITER + "\r\n").getBytes("UTF-8"));
		os.close();
	}

	public String getResponse() throws Exception {
		// For HTTP error statuses getInputStream throws, so an error reply never reaches the loop.
		InputStream is = con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 only at end of stream. Writing just n bytes keeps a short final read
		// from copying stale buffer bytes.
		for (int n; (n = is.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		con.disconnect();
		return body.toString("UTF-8");
	}
}
