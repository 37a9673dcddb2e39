/*
 * Starts an activity from an AsyncTask and, when a progress dialog was supplied, dismisses that
 * dialog once the task is done. The start request is made in doInBackground. onPostExecute then
 * runs on the main thread after startActivity has returned, and closes the dialog there.
 */
package si.valrinia.next.mobile.android.common.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

public class CActivityStarter extends AsyncTask<Void,Void,Void>
{
    private Activity activity=null;
    private Intent intent=null;
    private ProgressDialog progress=null; //must be dismissed after

    /**
     * Without a progress dialog, onPostExecute has nothing to dismiss.
     */
    public CActivityStarter(Activity activity,Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    public CActivityStarter(Activity activity, Intent intent, ProgressDialog progress)
    {
        this.activity = activity;
        this.intent = intent;
        this.progress = progress;
    }


    @Override
    public Void doInBackground(Void... params)
    {
        activity.startActivity(intent);
        return null;
    }

    @Override
    public void onPostExecute(Void nothing)
    {
        if(this.progress!=null)
        {
            this.progress.dismiss();
            // Set to null after dismissing so the task no longer holds the dialog.
            this.progress = null;
        }
    }
}
