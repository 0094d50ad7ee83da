/*
 * Shows an error screen whose text comes from the launching intent's error_message extra, placed
 * in the error_message view of the error_activity layout.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ErrorActivity extends Activity {
    public static final String INTENT_ERROR_MESSAGE = "error_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_activity);

        String message = getIntent().getStringExtra(INTENT_ERROR_MESSAGE);
        TextView view = (TextView)findViewById(R.id.error_message);
        view.setText(message);
    }
}
