/*
 * Dialog that renders an HTML string in a WebView inside the base dialog frame, with an OK button
 * and, when cancelable, a Cancel button. The static showWithContent helpers build the dialog, show
 * it at once and return it so the caller can dismiss it later. The shorter form falls back to the
 * default button labels.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;

public class CxDialogWebView extends CxDialogSingleChoiceBase {
	private final Action0 _okAction;
	private WebView _webView;
	private final String _content;
	
	

	public static CxDialogWebView showWithContent(Context context, boolean cancelable, String title, String content, Action0 okAction, Action1<Boolean> cancelAction) {
		// Delegates with the same default labels as the base dialog.
		return showWithContent(context, cancelable, title, content, "Ок", "Отмена", okAction, cancelAction);
	}

	public static CxDialogWebView showWithContent(Context context, boolean cancelable, String title, String content, String okText, String cancelText, Action0 okAction, Action1<Boolean> cancelAction) {
		CxDialogWebView dlg = new CxDialogWebView(context, cancelable, title, content, okText, cancelText, okAction, cancelAction);
		dlg.show();
		return dlg;
	}

	protected CxDialogWebView(Context context, boolean cancelable, String title, String content, String okText, String cancelText, Action0 okAction, Action1<Boolean> cancelAction) {
		super(context, cancelable, title, null, okText, cancelText, cancelAction);
		_okAction = okAction;
		_content = content;
	}


	@Override
	protected void setupContentView() {
		LinearLayout contentPanel = (LinearLayout)findViewById(R.id.contentPanel);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.dialog_web_view, contentPanel);
		// The lookup can find nothing if the layout lacks the view, so loading is guarded below.
		_webView = (WebView) findViewById(R.id.webView);

		if ( _webView != null )
			_webView.loadDataWithBaseURL("", _content, "text/html", "UTF-8", "");
	}

	@Override
	protected void onOkClick() {
		// Unlike the list dialogs, OK carries no selection, so the action takes no argument.
		dismiss();
		if ( _okAction != null )
			_okAction.perform();
	}


}
