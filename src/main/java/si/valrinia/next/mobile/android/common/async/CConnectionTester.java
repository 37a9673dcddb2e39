/*
 * Fetches an address from CNetwork.getGlobalIPAddress off the main thread and passes the result to
 * the callback on the main thread.
 */
package si.valrinia.next.mobile.android.common.async;

import android.os.AsyncTask;

import si.valrinia.next.mobile.common.misc.ICallbackJson;
import si.valrinia.next.mobile.common.network.CNetwork;

public class CConnectionTester extends AsyncTask<Void, Void, String>
{
    private ICallbackJson callback = null;

    public CConnectionTester(ICallbackJson callback)
    {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        return  CNetwork.getGlobalIPAddress();
    } //doInBackground

    @Override
    protected void onPostExecute(String ipAddress)
    {
        // Called without a null check, so the callback passed to the constructor has to be
        // non-null.
        callback.onComplete(ipAddress);
    }
}
