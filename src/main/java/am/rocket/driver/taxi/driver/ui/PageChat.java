/*
 * Shows the driver's chat: a message list, a send field and an optional template picker. onShow
 * loads the message set from the repository on first display, and _messagesLoadCallback stores it
 * and registers the page for reload events. afterReload and tryReload then copy the set's list
 * into the adapter and scroll to the end. closeTemporaryData unregisters and releases the set, so
 * the next onShow loads it again, while onHide restores the tabs, closes the templates dialog and
 * hides the progress bar.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.GetDataRequestParamsTyped;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.ChatMessagesSet;
import am.rocket.driver.taxi.driver.ui.chat.CxMessageListAdapter;
import am.rocket.driver.taxi.driver.utils.DataHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyReloadListener;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.utils.Action1;

public class PageChat extends CxViewPage implements DataProxyReloadListener{
	
	private ListView _listView;
	private ImageButton _btnSend;
	private ImageButton _btnTemplates;
	private View _groupSendMessage;
	private EditText _editText; 
	private ChatMessagesSet _messages;
	private CxMessageListAdapter _adapter;
	
	private Dialog _templatesDialog;
	
	private UIContent _owner;
	/**
	 * Limits the tab-hiding hint to one showing per page instance; it is set only when the toast
	 * is actually shown.
	 */
	private boolean _slideToTheRightToastIsShown;

	
	public PageChat(UIContent owner, Context context)
	{
		super(context, R.drawable.art_217_quote, R.string.title_page_chat, "Chat");
		_owner = owner;
	}
	
	@Override
	public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_chat);
    }
	
	@Override
	protected void onViewCreated(View content)
	{
		super.onViewCreated(content);
		_listView = (ListView)content.findViewById(R.id.chat_messages_list);
		_groupSendMessage = content.findViewById(R.id.group_send_message);
		_editText = (EditText)content.findViewById(R.id.chat_message_text);
		_btnSend = (ImageButton)content.findViewById(R.id.chat_btn_send);
		_btnTemplates = (ImageButton)content.findViewById(R.id.chat_btn_templates);
	
		_adapter = CxMessageListAdapter.create(content.getContext());
		_listView.setAdapter(_adapter);
		_btnSend.setOnClickListener(_buttonSendClick);
		_btnTemplates.setOnClickListener(_buttonShowTemplatesClick);

        // The send row is shown only when the owner allows sending messages, and this is decided
        // once, when the view is created.
        setSendMessageGroupVisible();
	}
	
	@Override
	public void onShow()
	{
		super.onShow();

        final boolean canSendMessages = _owner.canSendMessages();
        // Tabs are hidden for the chat only when sending is allowed and AUTO_HIDE_TABS_FOR_CHAT is
        // set; the hint toast is then scheduled 200 ms later unless it was already shown.
        boolean autoHide = canSendMessages && _owner.getParamBool("AUTO_HIDE_TABS_FOR_CHAT");
		_owner.setTabsVisible(!autoHide);

        if(autoHide && !_slideToTheRightToastIsShown) {
			_owner.getActivity().getHandler().postDelayed(_slideToTheRightNotificationTask, 200);
        }
		
		if(_messages == null) {
			// With no set yet, a local load is requested for this driver. A load state below 1
			// shows the progress bar until the callback runs, and tryReload does nothing while
			// _messages is null.
			final int loadState = getRepository().load(GetDataRequestParamsTyped.newLocal("Taxi.ChatMessage", "Taxi.Terminal.Chat", _messagesLoadCallback, false, new ParamValue("inIDDriver", _owner.getIDDriver())));
			if(loadState < 1)
				showProgressBar();
			
			tryReload();
		} else {
			// A set kept from an earlier show is registered for reloads again, and the list is
			// refreshed at once.
			subscribeOnReload();
			tryReload();
		}

		// The templates button appears only when the service reports that the driver has chat
		// templates.
		_btnTemplates.setVisibility(_owner.serviceCallBool("Taxi.HasDriverChatTemplates") ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void closeTemporaryData()
	{
		super.closeTemporaryData();
		unsubscribeOnReload();
		releaseData();
	}
	
	@Override
	public void onHide()
	{
		super.onHide();
        _owner.setTabsVisible(true);
		closeTemplatesDialog();
		hideProgressBar();
	}
	
	private void setSendMessageGroupVisible()
	{
		_groupSendMessage.setVisibility(_owner.canSendMessages() ? View.VISIBLE : View.GONE);
	}
	
	protected void closeTemplatesDialog()
	{
		if(_templatesDialog != null)
		{
			_templatesDialog.dismiss();
			_templatesDialog = null;
		}
	}
	
	private void subscribeOnReload()
	{
		_messages.addOnReload(this);
	}
		
	private void unsubscribeOnReload()
	{
		final ChatMessagesSet messages = _messages;
		if(messages != null)
			messages.removeOnReload(this);
	}
		
	private void releaseData()
	{
		final ChatMessagesSet messages = _messages;
		// The field is cleared in finally, so no reference to the set remains even if release
		// throws.
		if(messages != null) try {
			messages.release();
		} finally {
			_messages = null;
		}
	}
	
	@Override
	public void beforeReload(DataProxy proxy) {}
	
	@Override
	public void afterReload(DataProxy proxy)
	{
		tryReload();
	}	
	
	/**
	 * Returns false and leaves the list untouched while the set or the adapter is missing.
	 */
	private boolean tryReload()
	{
		final ChatMessagesSet messages = _messages;
		final CxMessageListAdapter adapter = _adapter;
		
		if(messages != null && adapter != null)
		{
			adapter.setData(messages.getInnerList());
            // Selecting at the item count moves the list to its last, newest row.
            _listView.setSelection(_adapter.getCount());
			
			return true;
		}
		else
			return false;
	}

	private Runnable _slideToTheRightNotificationTask = new Runnable() {

		@Override
		public void run() {
			// When the page is no longer active the toast is skipped and the flag stays unset, so
			// the hint can appear on a later show.
			if(isActive()) {
				_slideToTheRightToastIsShown = true;
				_owner.showToast("Чтобы перейти к другим вкладкам нажмите кнопку \"Меню\", или проведите по экрану вправо.\nСкрытие вкладок можно отключить в главном меню");
			}
		}
		
	};
	
	private View.OnClickListener _buttonSendClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String message = (_editText.getText() != null) ? _editText.getText().toString() : null;
			// Whitespace-only text is not sent; other text goes out untrimmed, then the field is
			// cleared and the keyboard hidden.
			if(message != null && message.trim().length() > 0)
			{
				_owner.startCall("Taxi.AddChatMessage", new ParamValue("TEXT", message));
				_editText.setText(null);
				InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
			}
		}
	};

	private View.OnClickListener _buttonShowTemplatesClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			final String str = (String)_owner.serviceCallSingle("Taxi.GetDriverChatTemplates");
			if(str != null && str.length() > 0)
			{
				try {
					// The service returns the templates as Base64 text that decodes to a binary
					// collection of named items; a read failure shows a toast and logs a warning.
					final List<NamedItem> items = BinaryRWHelper.<NamedItem>readCollection(Base64.decodeLines(str), DataHelper.NAMED_ITEM_READER);
					if(items != null && !items.isEmpty())
						_templatesDialog = CxDialogs.<NamedItem>singleChoiceClosable(_owner.getActivity(), "Выберите шаблон сообщения", items,
								0, CxDialogs.CONVERTER_NAMED_ITEM,
								new Action1<Integer>() {
									
									@Override
									public void perform(Integer index) {
										// The dialog reference is dropped once a choice is made,
										// and an index outside the list changes nothing; the
										// chosen template's name is only put into the edit field,
										// not sent.
										_templatesDialog = null;
										if(index >= 0 && index < items.size()) {
											final NamedItem item = items.get(index);
											_editText.setText(item.Name);
										}
										
									}
								}, null);
				} catch (IOException e) {
					_owner.showToast("Ошибка при загрузке шаблонов сообщений");
					CxLog.w(e, "Unable to read message templates");
				}
			}
		}
	};

	private DataActionCallbackEx<ChatMessagesSet> _messagesLoadCallback = new DataActionCallbackEx<ChatMessagesSet>() {
		@Override
		public void onSuccess(ChatMessagesSet data) {
			// A result that arrives after the page became inactive is released at once instead of
			// being kept.
			if(isActive()) {
                _messages = data;
                subscribeOnReload();
                tryReload();
                hideProgressBar();
            } else if(data != null) {
				data.release();
			}
		}
	};
}
