/*
 * Sends the app's HTTP calls to the backend at ABase.getServiceAddress(): login, logout, token
 * refresh, session check, unauthenticated GETs and the /api/dll/ calls. Each method builds a new
 * client with the configured timeout and, where needed, adds an Authorization header made of the
 * stored token type and token. It reads the body as UTF-8 and passes status and body to
 * checkResponseCodes. A DLL body of exactly "Restart" becomes ServerDemandsAppRestartException. On
 * connect or read timeouts, callDllSimple and UnauthorizedGet send the current activity to the
 * login screen and return an empty string.
 */
package si.valrinia.next.mobile.android.api;

import android.util.Log;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpHeaders;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.BufferedHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import org.apache.commons.io.IOUtils;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.AccessTokenGlobal;
import si.valrinia.next.mobile.android.api.communication.Requests.AccessTokenGlobalRefreshRequest;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.GActivityHelper;
import si.valrinia.next.mobile.common.misc.GGlobals;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GRequestTimeout;
import si.valrinia.next.mobile.common.old_logic.security.SLogin;
import si.valrinia.next.mobile.common.security.AccessToken;

public class ServiceCaller {

    final static String TAG = "ServiceCaller_K";

    /**
     * Posts the serialized SLogin as UTF-8 JSON. An IOException from execute is only logged and
     * leaves response null, so the callback gets the login_unsuccessful string. A 400, 500 or 401
     * status does not reach the callback; it is thrown to the caller as an exception.
     */
    public void login(SLogin sLogin, final AAuthentication aAuthentication) throws ServerErrorException, UnauthorizedException {
        CloseableHttpClient client = createHttpClient();

        HttpPost post = new HttpPost(ABase.getServiceAddress() + "/api/login");
        CloseableHttpResponse response = null;
        Log.d(TAG, post.toString());

        StringEntity params = new StringEntity(GSerialization.serialize(sLogin), HTTP.UTF_8);
        params.setContentType("application/json");
        post.addHeader("content-type", "application/json;charset=UTF-8");
        post.setEntity(params);
        try {
            response = client.execute(post);
            Log.d(TAG, "after post");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, Log.getStackTraceString(e));
        }

        if (response!=null) {
            HttpEntity entity = response.getEntity();
            InputStream stream = null;
            try {
                stream = entity.getContent();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, Log.getStackTraceString(e));
            }

            String content = null;

            try {
                content = IOUtils.toString(stream, HTTP.UTF_8);
                // The status is checked before deserializing, so an error body is never parsed as
                // an AccessToken.
                checkResponseCodes(response, content);
                AccessToken accessToken = deserializeAccessToken(content);
                aAuthentication.onLoginSuccess(accessToken);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, Log.getStackTraceString(e));
                try {
                    String errorMessage = IOUtils.toString(stream, HTTP.UTF_8);
                    aAuthentication.onLoginFailure(errorMessage);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.d(TAG, Log.getStackTraceString(e1));
                }
            }
        } else {
            aAuthentication.onLoginFailure(aAuthentication.getResources().getString(R.string.login_unsuccessful));
        }

    }

    /**
     * Returns false on any Throwable from sending or reading the body, and true otherwise whatever
     * the status code; the body is read and discarded.
     */
    public boolean logout(String data) throws ServerErrorException, UnauthorizedException {
        CloseableHttpClient client = createHttpClient();
        CloseableHttpResponse response = null;
        HttpPost postRequestTcp = new HttpPost(ABase.getServiceAddress() + "/api/dll/logout");

        StringEntity params = new StringEntity(data, "UTF-8");
        postRequestTcp.addHeader("Content-Type", "application/json");
        postRequestTcp.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());

        postRequestTcp.setEntity(params);
        try {
            response = client.execute(postRequestTcp);
            if (response != null) {
                Log.d(TAG, "response not null");
                InputStream ips = response.getEntity().getContent();
                IOUtils.toString(ips, "UTF-8");
            }

        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Sends the current token to /api/refresh and, once checkResponseCodes lets the status
     * through, stores the raw body under the "accessToken" setting and saves it, so a 400, 401 or
     * 500 leaves the stored token untouched; transport failures propagate as IOException.
     */
    public boolean refreshAccessToken() throws ServerErrorException, UnauthorizedException, IOException {
        CloseableHttpClient client = createHttpClient();
        HttpGet get = new HttpGet(ABase.getServiceAddress() + "/api/refresh");
        get.addHeader("content-type", "application/json;charset=UTF-8");
        get.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());
        HttpResponse response = client.execute(get);
        if (response != null) {
            String content = IOUtils.toString(response.getEntity().getContent(), HTTP.UTF_8);
            checkResponseCodes(response, content);
            ABase.settings.set("accessToken", content);
            ABase.settings.save(GGlobals.APPLICATION_CONTEXT);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Like getBackendVersion, this sends no Authorization header and goes through UnauthorizedGet,
     * so a timeout yields an empty string rather than an exception.
     */
    public String getSqlServer() throws IOException {
        return UnauthorizedGet("/api/sqlserver/");
    }

    public String getBackendVersion() throws IOException {
        return UnauthorizedGet("/api/version/");
    }

    /**
     * GET variant of callDllSimple; passing null data works because the GET branch never builds an
     * entity from it.
     */
    public String callDllGet(String apiName) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        return callDllSimple(null, apiName, "Get");
    }

    /**
     * Posts once and returns that result at once unless it carries a Progress marker; otherwise it
     * reposts the same data every waitTime milliseconds until the marker disappears or stops
     * changing.
     */
    public String callDll(String dataString, String apiName) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        int tries = 0;
        String result = callDllSimple(dataString, apiName, "Post");
        int progress = Integer.MIN_VALUE;
        progress = parseProgressErrorIndex(result);
        if (progress == -1) {
            return result;
        }
        // With six tries and 3000 ms, a value that never changes ends the loop after six further
        // posts, about 18 s of sleeping. If the replies go Progress10 then Progress20, the count
        // resets at the first 20, so six posts showing 20 are allowed from there.
        int tryMax = 6;
        int waitTime = 3000;
        // Retry while the server reports progress; the counter starts over whenever the progress changes
        try {
            while (tries < tryMax) {
                Thread.sleep(waitTime);
                result = callDllSimple(dataString, apiName, "Post");
                int resultProgress = parseProgressErrorIndex(result);
                if (resultProgress == -1) {
                    return result;
                }

                if (resultProgress != progress) {
                    progress = resultProgress;
                    tries = 0;
                }
                tries++;
            }
            // The text "Long wait error" is returned like any other result string, not thrown.
            Log.d(TAG, "Long wait error");
            return "Long wait error";
        } catch (InterruptedException e) {
            Log.d(TAG,e.getMessage() + e.getStackTrace().toString());
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Long wait interrupted");
        }


    }

    // Returns the number following a "Progress" error message, or -1 if there is none
    private int parseProgressErrorIndex(String resultString) {
        // For a body containing "errorMessage":"Progress42", the loop first tries three
        // characters, 42 plus the closing quote, which fails, then two, 42, and returns 42. A
        // substring running past the end throws and is caught the same way. Values above 999 are
        // read by their first three digits only, so Progress1234 gives 123.
        String entierProg = "\"errorMessage\":";
        entierProg += "\"Progress";
        int index = resultString.indexOf(entierProg);
        if (index != -1) {
            for (int i = 3; i >= 1; i--) {
                try {
                    return Integer.parseInt(resultString.substring(entierProg.length() + index, entierProg.length() + index + i));
                } catch (Exception e) {
                    // try with one digit less
                }
            }
            return -1;
        } else {
            // Without the JSON key, any "Progress" anywhere counts, and everything after its eight
            // letters must parse as a whole: "Progress7" gives 7, while "Progress 7" or any
            // trailing text gives -1. A reported value of -1 looks the same as no progress at all.
            int progressIndex = resultString.indexOf("Progress");
            if (progressIndex != -1) {
                int indexFinal = progressIndex + 8;
                String num = resultString.substring(indexFinal);
                try {
                    return Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        }
    }

    /**
     * Sends one request to /api/dll/<apiName>: methodName "Post" sends dataString as a JSON body,
     * and any other value sends a GET. Both request objects are built, but only one is executed.
     */
    private String callDllSimple(String dataString, String apiName, String methodName) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        CloseableHttpClient client = createHttpClient();
        CloseableHttpResponse response = null;
        HttpPost postRequestTcp = new HttpPost(ABase.getServiceAddress() + "/api/dll/" + apiName);
        HttpGet getRequestTcp = new HttpGet(ABase.getServiceAddress() + "/api/dll/" + apiName);
        if (methodName.equals("Post")) {
            StringEntity params = new StringEntity(dataString, "UTF-8");
            postRequestTcp.addHeader("Content-Type", "application/json");
            postRequestTcp.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());

            postRequestTcp.setEntity(params);
        } else {
            getRequestTcp.addHeader("Content-Type", "application/json");
            getRequestTcp.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());
        }
        try {
            if (methodName.equals("Post")) {
                response = client.execute(postRequestTcp);

            } else {
                response = client.execute(getRequestTcp);
            }
        } catch (SocketTimeoutException ex) {
            try {
                GActivityHelper.CurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GActivityHelper.CurrentActivity.goToLoginScreenCleanly("Povezava s streznikom je izgubljena");
                        } catch (Exception e) {
                            Log.d(TAG,e.getMessage() + Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {

            }
        } catch (ConnectTimeoutException ex2) {
            try {
                GActivityHelper.CurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GActivityHelper.CurrentActivity.goToLoginScreenCleanly("Povezava s strežnikom je izgubljena");
                    }
                });
            } catch (Exception e) {

            }
        }catch (Throwable e) {
            Log.d(TAG,e.toString());
            throw e;
        }
        String result = "";
        Log.d(TAG, "before response");
        if (response != null) {
            Log.d(TAG, "response not null");
            InputStream ips = response.getEntity().getContent();
            result = IOUtils.toString(ips, "UTF-8");
        }
        if (result.length() > 30) {
            System.out.print("some");
        }
        // The "Restart" check comes before the status check, so it wins even on a 400, 401 or 500
        // response; a null response skips both checks.
        if (response != null) {
            if (result.equals("Restart"))
                throw new ServerDemandsAppRestartException();
            else
                checkResponseCodes(response, result);
        }
        return result;
    }

    /**
     * Posts the timestamp wrapped as {Content: '<ts>'}, encoded with the charset named UNICODE
     * rather than UTF-8. The response is neither read nor checked, so only transport failures
     * surface, as IOException.
     */
    public void callDllTime(String ts) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        CloseableHttpClient client = createHttpClient();
        HttpPost post = new HttpPost(ABase.getServiceAddress() + "/api/dll/time");

        post.addHeader("Content-Type", "application/json");
        post.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());
        post.setEntity(new StringEntity("{Content: '" + ts + "'}", "UNICODE"));

        client.execute(post);
    }

    /**
     * Posts the request with an Accept header of application/octet-stream and returns the raw body
     * bytes. Unlike checkResponseCodes, its 400, 500 and 401 cases throw a fixed message rather
     * than the server's body.
     */
    public byte[] callDllStream(String dataString, String apiName) throws ServerErrorException, UnauthorizedException, IOException, ServerDemandsAppRestartException {
        CloseableHttpClient client = createHttpClient();
        HttpPost post = new HttpPost(ABase.getServiceAddress() + "/api/dll/" + apiName);

        StringEntity params = new StringEntity(dataString, "UTF-8");
        post.addHeader("Content-Type", "application/json");
        post.setHeader("Accept", "application/octet-stream");
        post.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());

        post.setEntity(params);
        String result = "";
        HttpResponse response = client.execute(post);
        // Buffered so the body can be read as text and then written out again
        response.setEntity(new BufferedHttpEntity(response.getEntity()));
        result = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
        // The whole body is decoded as UTF-8 only to compare it with "Restart", and that
        // comparison comes before the status check.
        if (result.equals("Restart"))
            throw new ServerDemandsAppRestartException();
        else {
            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case 400:
                case 500:
                    throw new ServerErrorException("Napaka pri pridobivanju dokumenta s strežnika.");
                case 401:
                    throw new UnauthorizedException("Napaka pri pridobivanju dokumenta s strežnika.");
                // Any status other than 400, 401 and 500, including 404, returns the body bytes as
                // the document.
                default:
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    response.getEntity().writeTo(baos);
                    return baos.toByteArray();
            }
        }
    }


    /**
     * Boolean.parseBoolean gives true only for the text true in any letter case: a body of True
     * counts, but a quoted "true" or 1 gives false.
     */
    public boolean isSessionOpen() throws IOException, ServerErrorException, UnauthorizedException {
        CloseableHttpClient client = createHttpClient();
        HttpGet get = new HttpGet(ABase.getServiceAddress() + "/api/dll/session/isactive");
        get.addHeader(HttpHeaders.AUTHORIZATION, ABase.getAccessToken().getTokenType() + " " + ABase.getAccessToken().getAccessToken());

        HttpResponse response = client.execute(get);
        if (response != null) {
            String content = IOUtils.toString(response.getEntity().getContent(), HTTP.UTF_8);
            checkResponseCodes(response, content);
            return Boolean.parseBoolean(content);
        } else {
            return false;
        }
    }

    private CloseableHttpClient createHttpClient() {
        return createHttpClient(GRequestTimeout.Get());
    }

    /**
     * The timeout is in seconds and applies to connecting, to obtaining a connection from the pool
     * and to waiting for data; a setting of 30 becomes 30000 ms for each.
     */
    private CloseableHttpClient createHttpClient(int timeout) {
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(timeout * 1000)
                .setConnectionRequestTimeout(timeout * 1000)
                .setSocketTimeout(timeout * 1000)
                .build();
        return HttpClientBuilder
                .create()
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    /**
     * Only 400 and 500 (ServerErrorException) and 401 (UnauthorizedException) throw, each with the
     * body as its message. Every other status, such as 403, 404 or 503, passes, and callers treat
     * the body as a normal result.
     */
    private void checkResponseCodes(HttpResponse response, String responseMessage) throws ServerErrorException, UnauthorizedException {
        int statusCode = response.getStatusLine().getStatusCode();
        switch (statusCode) {
            case 400:
            case 500:
                throw new ServerErrorException(responseMessage);
            case 401:
                throw new UnauthorizedException(responseMessage);
        }
    }

    private AccessToken deserializeAccessToken(String content) {
        Log.d(TAG, "access token received");
        return GSerialization.deserialize(AccessToken.class, content);
    }

    /**
     * Serializes a refresh request carrying the refresh token of the current token; the cast
     * requires ABase.getAccessToken() to be an AccessTokenGlobal, or it throws ClassCastException.
     */
    private String createAccessTokenGlobalRefreshRequest() {
        return GSerialization.serialize(new AccessTokenGlobalRefreshRequest(((AccessTokenGlobal) ABase.getAccessToken()).getRefreshToken()));
    }

    /**
     * GET without an Authorization header whose status code is never checked, so the body of an
     * error response comes back as the result text. Timeouts send the user to the login screen and
     * yield an empty string; other IOExceptions propagate.
     */
    private String UnauthorizedGet(String service) throws IOException {
        CloseableHttpClient client = createHttpClient();
        HttpGet get = new HttpGet(ABase.getServiceAddress() + service);
        get.addHeader("Content-Type", "application/json");

        HttpResponse response = null;
        try {
            response = client.execute(get);
        } catch (SocketTimeoutException ex) {
            try {
                GActivityHelper.CurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GActivityHelper.CurrentActivity.goToLoginScreenCleanly("Povezava s strežnikom je izgubljena");
                    }
                });
            } catch (Exception e) {

            }
        } catch (ConnectTimeoutException ex2) {
            try {
                GActivityHelper.CurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GActivityHelper.CurrentActivity.goToLoginScreenCleanly("Povezava s strežnikom je izgubljena");
                    }
                });
            } catch (Exception e) {

            }
        }

        String result = "";
        Log.d(TAG, "before response");
        if (response != null) {
            Log.d(TAG, "response not null");
            InputStream ips = response.getEntity().getContent();
            result = IOUtils.toString(ips, "UTF-8");
        }

        return result;
    }

}
