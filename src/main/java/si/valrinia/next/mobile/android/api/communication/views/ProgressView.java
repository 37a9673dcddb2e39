/*
 * A constraint layout that inflates progress_view into itself and shows a message from a string
 * resource beside a progress indicator. Callers can change the text later and hide or show the
 * indicator.
 */
package si.valrinia.next.mobile.android.api.communication.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import si.valrinia.next.mobile.R;

public class ProgressView extends ConstraintLayout {
    private TextView textView;
    private View progressBar;

    public ProgressView(Context context, int textResource) {
        super(context);

        inflate(getContext(), R.layout.progress_view, this);

        // The views are looked up first because setText uses textView, which is null until
        // setReferences runs.
        setReferences();
        setContent(textResource);
    }

    private void setReferences() {
        textView = findViewById(R.id.progress_view_textview);
        progressBar = findViewById(R.id.progress_view_progressbar);
    }

    private void setContent(int textResource) {
        setText(textResource);
    }

    public void setText(int textResource) {
        textView.setText(textResource);
    }

    public void hideProgressBar() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(INVISIBLE);
    }

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }
}
