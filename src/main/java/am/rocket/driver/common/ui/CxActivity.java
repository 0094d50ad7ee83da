/*
 * Base activity that sends the volume keys to the ring stream, finds an optional progress overlay
 * each time a layout is set, and counts nested show and hide requests. Because of that count, the
 * overlay stays visible until each show has been matched by a hide. The counter methods are
 * synchronized on the activity, and they change view visibility directly, while toasts are posted
 * to the UI thread.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;

public class CxActivity extends Activity {
	
	private View _progressBar;
	private TextView _progressInfoText;
	private int _progressCounter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_RING);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		// Looked up again after every setContentView. A layout without progress_page leaves
		// _progressBar null, which turns show, hide and reset into no-ops.
		_progressBar = findViewById(R.id.progress_page);
		_progressInfoText = (TextView) findViewById(R.id.progress_text_info);
	}
	
	public void close(boolean dueToAccept) {
		setResult(dueToAccept ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
	
	public void showToast(final String text) {
		// Posted through runOnUiThread, so callers on any thread can request a toast.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public void showToast(String text, Object... params) {
		showToast(MessageFormat.format(text, params));
	}
	
	public synchronized void showProgressBar() {
		showProgressBar(null);
	}
	
	public synchronized void showProgressBar(String text) {
		if (!hasProgressBar())
			return;
		
		_progressBar.setVisibility(View.VISIBLE);
		
		// A negative count restarts at 1, otherwise it is incremented. For example, two shows and
		// one hide leave 1, so the overlay stays visible.
		_progressCounter = ( _progressCounter < 0 ) ? 1 : 1 + _progressCounter;
		if ( _progressInfoText != null )
			_progressInfoText.setText(text);
	}
	
	public synchronized void hideProgressBar() {
		if (!hasProgressBar())
			return;
		
		// The count never goes below zero, so extra hides are absorbed. The overlay is only hidden
		// when the count reaches exactly zero.
		if ( _progressCounter > 0 )
			-- _progressCounter;
		else
			_progressCounter = 0;
		
		if ( _progressCounter == 0 )
			_progressBar.setVisibility(View.GONE);
	}
	
	public void setProgressInfo(String info) {
		if ( _progressInfoText != null )
			_progressInfoText.setText(info);
	}
	
	public synchronized void resetProgressBar() {
		_progressCounter = 0;
		if ( hasProgressBar() )
			_progressBar.setVisibility(View.GONE);
	}
	
	public synchronized boolean isProgressBarVisible() {
		return hasProgressBar() && _progressBar.getVisibility() == View.VISIBLE;
	}
	
	public boolean hasProgressBar() {
		return _progressBar != null;
	}
	
	/**
	 * Empty default, for subclasses to override.
	 */
	public void refreshUI(boolean hideProgress, boolean obtainNew) {
		
	}
	
	protected CxActivity getActivity() {
		return this;
	}
}
