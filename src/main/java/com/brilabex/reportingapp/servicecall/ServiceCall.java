package com.brilabex.reportingapp.servicecall;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.brilabex.reportingapp.R;
import com.brilabex.reportingapp.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;

/**
 * Posts a JSON request to a service URL and returns the response body.
 * */
public class ServiceCall {
    private HttpPost post;
    private Context mContext;
    private StringEntity stringEntity;
    public static final int CONNECTION_TIME_OUT = 500000;// timeout for
                                                             // connection
    public static final int SOCKET_TIME_OUT = 800000; // Socket Timout
    public static int status_code = 0;

    /**
     * @method ServiceCall
     * @description Constructor of the class 
     * @param mContext
     *            Context of the calling class
     * @param sUrl
     *            URL to be hit
     * @param stringEntity
     *            Data to be sent with the request
     * */
    public ServiceCall(Context mContext, String sUrl, StringEntity stringEntity) {
        this.post = new HttpPost(sUrl);
        this.stringEntity = stringEntity;
        this.mContext = mContext;
    }

    /**
     * @method getServiceResponse
     * @description Hit url with the given parameters and return request's
     *              response
     * @return string response, the timeout message on a timeout, or null on
     *         any other I/O error
     * */
    public String getServiceResponse() {
        BufferedReader in = null;
        String sResult = null;
        HttpResponse response;
        AndroidHttpClient client = null;
        client = AndroidHttpClient.newInstance("Android");
        HttpConnectionParams.setConnectionTimeout(client.getParams(),
                ServiceCall.CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(client.getParams(),
                ServiceCall.SOCKET_TIME_OUT);
        sResult = "";
        StringBuffer buffer = new StringBuffer("");
        try {
            post.setHeader(Constant.CONTENT_TYPE, Constant.APPLICATION_JSON);
            post.setHeader(Constant.ACCESS, Constant.APPLICATION_JSON);
            post.setEntity(stringEntity);
            response = client.execute(post);
            ServiceCall.status_code = response.getStatusLine().getStatusCode();
            in = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent(), Constant.UTF_8));
            String l = null;
            while ((l = in.readLine()) != null) {
                buffer.append(l);
            }
            sResult = buffer.toString();
            Log.e("Response", sResult);

        } catch (ConnectTimeoutException conect) {
            sResult = mContext.getString(R.string.connection_timeout);

        } catch (SocketTimeoutException ex) {
            sResult = mContext.getString(R.string.connection_timeout);

        } catch (IOException e) {
            sResult = null;
        } finally {
            if (client != null) {
                client.close();
            }
        }

        return sResult;
    }
}
