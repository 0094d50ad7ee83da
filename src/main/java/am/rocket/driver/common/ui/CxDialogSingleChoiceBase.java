/*
 * Abstract dialog frame with a title, a content panel that subclasses fill, and OK and Cancel
 * buttons. onCreate inflates the common layout and sets the title, preferring the styled span over
 * the plain string. It then calls setupContentView and wires the buttons. OK dismisses the dialog
 * and calls onOkClick. Cancel dismisses it and passes true to the cancel action, while a system
 * cancel such as the back key passes false.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ru.cylevel.cx.utils.Action1;

public abstract class CxDialogSingleChoiceBase extends Dialog {
	protected final String _title;
	protected final String _okText;
	protected final String _cancelText;
	protected final SpannableString _titleSpannableString;
	protected final boolean _cancelable;
	protected final Action1<Boolean> _cancelAction;
	protected Button _buttonOk;
	protected Button _buttonCancel;
	protected TextView _textTitle;

	protected CxDialogSingleChoiceBase(Context context, boolean cancelable, String title, Action1<Boolean> cancelAction) {
		// These overloads supply the fixed default button labels and no title span.
		this(context, cancelable, title, null, "Ок", "Отмена", cancelAction);
	}
	
	protected CxDialogSingleChoiceBase(Context context, boolean cancelable, String title, SpannableString titleSpan, Action1<Boolean> cancelAction) {
		this(context, cancelable, title, titleSpan, "Ок", "Отмена", cancelAction);
	}
	
	protected CxDialogSingleChoiceBase(Context context, boolean cancelable, String title, SpannableString titleSpannableString, String okText, String cancelText, final Action1<Boolean> cancelAction) {
		// The listener is only registered when the dialog is cancelable and a cancel action
		// exists. It passes false, so the action can tell a system cancel apart from the Cancel
		// button, which passes true.
		super(context, cancelable, cancelable && cancelAction != null ? new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelAction.perform(false);
			}
		} : null);
		
		_cancelable = cancelable;
		_title = title;
		_titleSpannableString = titleSpannableString;
		_cancelAction = cancelAction;
		_okText = okText;
		_cancelText = cancelText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since the window feature can no longer be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_single_choice);
		
		_buttonOk = (Button) findViewById(R.id.button_ok);
		_buttonCancel = (Button) findViewById(R.id.button_cancel);
		_textTitle = (TextView) findViewById(R.id.alertTitle);
		if ( _titleSpannableString != null )		
			_textTitle.setText(_titleSpannableString, TextView.BufferType.SPANNABLE);
		else
			_textTitle.setText(_title);
		
		// Runs before the buttons are wired, so a subclass has its content in place before any
		// click can reach onOkClick.
		setupContentView();
		
		
		// A null OK label hides the OK button entirely.
		if ( _okText != null ) {
			_buttonOk.setText(_okText);
			_buttonOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					onOkClick();
				}
			});
		}
		else
			_buttonOk.setVisibility(View.GONE);		
		

		// The Cancel button only appears when the dialog is cancelable and has a label. Otherwise
		// it is hidden, and the only way to cancel is a system cancel when the dialog is
		// cancelable.
		if ( _cancelable && _cancelText != null ) {
			_buttonCancel.setText(_cancelText);
			_buttonCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					if ( _cancelAction != null )
						_cancelAction.perform(true);
				}
			});
		}
		else 
			_buttonCancel.setVisibility(View.GONE);		
	}
	
	abstract protected void setupContentView();
	abstract protected void onOkClick();
}
