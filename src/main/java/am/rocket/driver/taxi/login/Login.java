/*
 * Shows the driver's saved server connections as a list, lets the user add, edit, copy or remove
 * them, and logs on to the background service with the chosen one. Connections are loaded from a
 * private binary file into the shared _items list, shown through _adapter, and written back on
 * pause and after edits. A tap on a row goes through the location-permission and GPS checks, then
 * an optional password prompt, then a service logon whose callback opens the main tabs after a
 * version check. The settings form and the main tabs return through onActivityResult, which uses
 * _editingItemIndex to know which row was being edited.
 */
package am.rocket.driver.taxi.login;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.service.CxServiceLogonCallback;
import am.rocket.driver.common.service.CxServiceState;
import am.rocket.driver.common.ui.CxActivity;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxPasswordDialog;
import am.rocket.driver.common.ui.ErrorActivity;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CPInternalLog;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.LogAndExceptionHandler;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.service.rocket.CheckerVersion;
import am.rocket.driver.taxi.driver.service.rocket.Credentials;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.driver.taxi.register.RegisterActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.ActionCallback;
import ru.cylevel.cx.utils.CxComparer;

public class Login extends CxActivity {
	
	/**
	 * Bundle key that keeps _editingItemIndex across recreation, so a form result can still find
	 * its row.
	 */
	private static final String BV_EDITING_ITEM_INDEX = "EditingItemIndex"; 
	
	static {
		// Runs once when the class is loaded, before any instance is created.
		CPInternalLog.init();
	}

	/**
	 * Backing list for the adapter; after loading it holds a leading null entry, may get a
	 * RegistrationInfo at index 0, and is the list every add, edit and remove works on.
	 */
	private ShadowConnectionInfoList _items;
	private final static String FILE_NAME_CONNECTIONS = "dataConnections";
	private ProgressDialog _progressDialogLoad;
	/**
	 * Index in _items of the row whose settings form is open; -1 means none.
	 */
	private int _editingItemIndex = -1;

	private NamedObjectAdapter<ConnectionInfo> _adapter;

	private ProgressDialog _progressDialogConnect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogAndExceptionHandler.register(this, true);

		// A link whose path is /add/<base64> (case-insensitive "add") carries one encoded
		// connection to import; e.g. segments ["add", "XYZ"] decode "XYZ" into additionalItem.
		Intent intent = getIntent();
		Uri uri = intent == null ? null : intent.getData();
		ConnectionInfo additionalItem = null;
		if (uri != null) {
			List<String> segments = uri.getPathSegments();
	
			String mode = segments == null || segments.size() < 2 ? null : segments.get(0);
			if (mode != null && "ADD".equals(mode.toUpperCase())) {
				String params = segments.get(1);
				if (params != null) {
					params = params.trim();
					if (params.length() >= 0) {
						byte[] binaryData = Base64.decodeLines(params);
						if (binaryData != null) {
							try {
								additionalItem = ConnectionInfo.create(binaryData);
							} catch (Exception e) {
								showToast("Не удалось прочитать параметры подключения");
							}
						}
					}
				}
			}
		}
		
		// The service connection starts first and the saved list is loaded before the import
		// prompt, because the prompt's accept action edits _items.
		connectToService(true);

		if (savedInstanceState != null) {
			_editingItemIndex = savedInstanceState.getInt(BV_EDITING_ITEM_INDEX, -1);
		}
		loadItems();
		
		if (additionalItem != null) {
			// Imports match existing rows by ID, so an item without one is refused.
			if (additionalItem.ID == null) {
				showToast("Некорректные параметры подключения. Не указан идентификатор");
			} else {
				confirmAddOrEditConnection(additionalItem);
			}
		}

		setContentView(R.layout.activity_login);
		
		TextView textVersion = (TextView) findViewById(R.id.text_version);
		if (textVersion != null) {
			try {
				PackageInfo info = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
				String version = info.versionName;
				textVersion.setText("Версия: " + version);
			} catch (PackageManager.NameNotFoundException e) {
				CxLog.w(e, "Unable to get application version");
			}
		}

		ListView view = getListView();
		_adapter = new NamedObjectAdapter<ConnectionInfo>(this, _items) {
			@Override
			protected void OnButtonClick(ConnectionInfo item, View image) {
				// The RegistrationInfo row's button opens registration instead of the settings
				// form.
				if (item instanceof RegistrationInfo) {
					startActivity(new Intent(Login.this, RegisterActivity.class));
				} else {
					showConnectionInfo(item);
				}
			}
			
			@Override
			protected void OnItemClick(ConnectionInfo item, View view) {
				showMainActivity(item);
			}
		};
		view.setAdapter(_adapter);

	}
	
	/**
	 * Asks before applying an imported connection; on accept the list is saved and redrawn, with
	 * _adapter checked for null.
	 */
	private void confirmAddOrEditConnection(final ConnectionInfo additionalItem) {
		CxDialogs.confirm(Login.this,
			"Применить параметры подключения \"" + additionalItem.getName() + "\"?\n" +
			"Сервер: " + additionalItem.Server1,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					addOrEditConnection(additionalItem);
					saveItems();
					if (_adapter != null) {
						_adapter.notifyDataSetChanged();
					}
				}
			});
	}

	/**
	 * Matches on ID: a match has its fields overwritten in place so the row keeps its position,
	 * otherwise the item is appended and the file saved.
	 */
	private void addOrEditConnection(ConnectionInfo additionalItem) {
		for (ConnectionInfo connection : _items) {
			if (connection != null && CxComparer.isEqualGeneric(connection.ID, additionalItem.ID)) {
				additionalItem.copyTo(connection);
				showNewConnectionInfoToast(false, additionalItem.getName());
				return;
			}
		}
		
		_items.add(additionalItem);
		showNewConnectionInfoToast(true, additionalItem.getName());
		saveItems();
	}
	
	/**
	 * Connection chosen for logon, kept while the permission request is pending so the result
	 * handler can resume with it.
	 */
	private ConnectionInfo permissionsItem;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10001) {
			// Both location permissions must be granted to rerun the full checks; otherwise logon
			// goes ahead without them.
			if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				showMainActivity(permissionsItem);
			} else{
				connect(permissionsItem);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Request 1 is the settings form; result codes 1 to 4 mean update, insert, remove and
			// copy of the edited row.
			if (requestCode == 1) {
				// result codes returned by ConnectionInfoForm
				switch (resultCode) {
				case 1:
					processUpdate(data);
					break;
					
				case 2:
					processInsert(data);
					break;
					
				case 3:
					processRemove();
					break;
					
				case 4: 
					processCopy(data);
					break;
					
				}
			} else if (requestCode == 2) {
				// From the main tabs, only a result other than OK or CANCELED is treated as the
				// service having stopped.
				if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
					
				} else {
					if (requestCode == 2) {
						showServiceStoppedMessage();
					}
				}
			} else if (requestCode == 10000){
				// Any result of request 10000 continues to logon with the remembered item.
				connect(permissionsItem);
			}
		} finally {
			// after a copy the editing index is still needed
			if (resultCode != 4) {
				_editingItemIndex = -1;
			}
		}
	}

	protected void showMainActivity(ConnectionInfo connectionInfo) {
		// Rows without a login or password open the settings form instead of connecting.
		if(connectionInfo.Login == null || connectionInfo.Login.isEmpty() || connectionInfo.Password == null || connectionInfo.Password.isEmpty()){
			showConnectionInfo(connectionInfo);
			return;
		}

		permissionsItem = connectionInfo;

		// On Android 6 and later, missing location permissions are requested and the flow
		// continues in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
					.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10001);
				return;
			}
		}

		// If GPS is off, the flow stops here after asking to enable it; the user taps the row
		// again.
		if(!GpsService.isGpsDeviceEnabled(this)){
			GpsService.enable(this);
			return;
		}

		connect(permissionsItem);

	}

	Disposable settingsObserverDisposable;

	@Override
	protected void onResume() {
		super.onResume();

		// Drops the previous subscription so each resume keeps only one observer of the settings.
		if (settingsObserverDisposable != null && !settingsObserverDisposable.isDisposed()) {
			settingsObserverDisposable.dispose();
		}

		settingsObserverDisposable = Endpoint.observeSettings()
			.map(Settings::isRegistration)
			.subscribe(b -> {
				if (!b) return;
				// Adds the registration row at most once, at the top, when settings allow
				// registration; a later false value does not remove it.
				for (ConnectionInfo info : _items) if (info instanceof RegistrationInfo) return;
				_items.add(0, new RegistrationInfo());
				_adapter.notifyDataSetChanged();
			}, Throwable::printStackTrace);

		if (ServiceHelper.hasServiceConnection()) {
			connectToService(false);
		}
	}

	/**
	 * The loading dialog opened here is closed by ServiceConnectionCallback on success or error.
	 */
	private void connectToService(boolean startService) {
		_progressDialogLoad = ProgressDialog.show(this, 
				getText(R.string.text_service_connecting), 
				getText(R.string.caption_operation_in_process));
		ServiceHelper.createServiceConnection(this, startService, new ServiceConnectionCallback());
		
	}

	/**
	 * Receives the result of createServiceConnection; the service state decides whether the login
	 * screen can be skipped.
	 */
	class ServiceConnectionCallback implements ActionCallback<CxService, CxException> {

		@Override
		public void onSuccess(CxService data) {
			closeLoadingDialog();

			CxServiceState state;
			try {
				ServiceHelper.CxServiceConnection serviceConnection = ServiceHelper.getServiceConnection();
				// Prefers the service held by the shared connection and falls back to the one
				// passed in.
				CxService service = serviceConnection == null ? null : serviceConnection.getService();
				if (service == null) {
					service = data;
					if (service == null) {
						showToast("Отсутствует соединение со службой");
						return;
					}
				} 

				state = service.getState();
			} catch (RemoteException e) {
				throw new CxException(e, "Unable to get state of the service");
			}
			
			// A service already Connected or Offline means a session exists, so the main tabs open
			// without logging on again.
			if (state == CxServiceState.Connected || state == CxServiceState.Offline) {
				startMainActivity();
			}
			
		}

		@Override
		public void onError(CxException ex) {
			closeLoadingDialog();
			CxDialogs.error(getActivity(),   
				"Не удалось установить соединение со службой.\n" +
				"Приложение будет закрыто",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Failing to reach the service ends this screen with RESULT_CANCELED.
						getActivity().setResult(Activity.RESULT_CANCELED);
						finish();
					}
				});
			
		}
		
	}
	
	public void showNewConnectionInfoToast(boolean insert, String itemName) {
		showToast(
			"Подключение \"" +
			itemName +
			(insert ? "\" добавлено успешно" : "\" обновлено успешно"));
	}

	@Override
	protected void onDestroy() {
		try {
			closeConnectingDialog();
			closeLoadingDialog();
		} finally {
			super.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// The service connection is released before the default back handling finishes the
		// activity.
		ServiceHelper.closeServiceConnection(this);
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(BV_EDITING_ITEM_INDEX, _editingItemIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		saveItems();
		closeLoadingDialog();
		// A connect dialog still showing means a logon is in progress, so the service is asked to
		// cancel it.
		if (closeConnectingDialog()) {
			CxService service = ServiceHelper.tryGetService();
			if (service != null) {
				try {
					CxLog.d(10, "UI: Attemt to cancel connecting");
					service.cancelConnecting();
				} catch (RemoteException e) {
					CxLog.w(e, "Unable to cancel connecting to the server");
				} 
			}
		}

		super.onPause();
	}

	private ListView getListView() {
		return (ListView) findViewById(R.id.listView1);
	}

	/**
	 * Copies every entry except RegistrationInfo into a fresh list before writing, so the
	 * registration row is never stored; null entries pass the filter.
	 */
	BinaryRWHelper.WriteAction _itemsWriteAction = new BinaryRWHelper.WriteAction() {
		@Override
		public void write(DataWriterLevel levelData) throws IOException {
			ShadowConnectionInfoList list = new ShadowConnectionInfoList();

			for(ConnectionInfo info : _items){
				if(!(info instanceof RegistrationInfo)){
					list.add(info);
				}
			}
			list.write(levelData);
		}
	};
	
	/**
	 * Rows with a non-empty settings password open the form only after a password prompt; the
	 * entered text must equal either the row's password or the literal in the check.
	 */
	protected void showConnectionInfo(final ConnectionInfo item) {
		if(item != null && item.SettingsPassword != null) {
			final String settingsPassword = item.SettingsPassword;
			if (settingsPassword != null && settingsPassword.length() > 0) {	

				CxPasswordDialog.enterPassword(this, "Введите пароль для доступа к параметрам", new Action1<String>() {
					@Override
					public void perform(String password) {
						if (settingsPassword.equals(password)
							|| "<SETTINGS_MASTER_PASSWORD>".equals(password)) {
							showConnectionInfoActivity(item);
						} else {
							showToast("Некорректный пароль");
						}
					}
				}, null);
				return;
			}
		}

		showConnectionInfoActivity(item);
	}

	protected void showConnectionInfoActivity(ConnectionInfo item) {
		Intent intent = new Intent(this, ConnectionInfoForm.class);
		// Records the row's position for the result handler; for a null item indexOf finds the
		// first null entry, if any.
		_editingItemIndex = _items.indexOf(item);
		intent.putExtra("Item", item == null
				? (byte [])null 
				: item.toByteArray());
		startActivityForResult(intent, 1);
	}

	/**
	 * Trims and prefixes the address via RequestHelper; empty input yields null, and required only
	 * adds a toast.
	 */
	public String checkAddress(String address, boolean required) {
		address = address == null ? null : address.trim();
		if (address == null || address.length() == 0) {
			if (required) {
				showToast("Не задан адрес сервера");
				return null;
			}

			return null;
		} else {
			address = RequestHelper.getURLWithPrefix(address);
		}
		
		return address;
	}

	/**
	 * Server1 is required and Server2 optional; without a saved password the user is prompted,
	 * except for the row named after the app brand, which opens its form.
	 */
	private void connect(final ConnectionInfo item) {
		final String address1 = checkAddress(item.Server1, true);
		final String address2 = checkAddress(item.Server2, false);
		if (address1 == null) {
			return;
		}
		String password = item.Password;
		if (password == null || password.length() == 0) {
			if(getResources().getString(R.string.app_brand).equals(item.Name)){
				showConnectionInfo(item);
				Toast.makeText(this, "Пожалуйста введите данные для подключения.", Toast.LENGTH_SHORT).show();
				return;
			}
			showPasswordDialog(item, address1, address2);
		} else {
			connect(item, address1, address2);
		}
	}

	public void showPasswordDialog(final ConnectionInfo item, final String address1, final String address2) {
		final LayoutInflater factory = LayoutInflater.from(this);
		final View view;
		// The layout with a remember checkbox is used only when PasswordMode is 0 and there is no
		// settings password.
		if (item.PasswordMode == (byte) 0 && (item.SettingsPassword == null ||
				item.SettingsPassword.length() == 0))
			view = factory.inflate(R.layout.dialog_enter_password_and_save, null);
		else
			view = factory.inflate(R.layout.dialog_enter_password, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setIcon(R.drawable.art_100_pen)
		.setTitle(R.string.caption_enter_password)
		.setView(view);
		final Login activity = this;
		builder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				EditText passwordControl = (EditText)view.findViewById(R.id.text_password);
				CheckBox checkRemember = (CheckBox)view.findViewById(R.id.check_remember);
				// An empty password reopens the same dialog.
				if (!ConnectionInfoForm.validateIsNotEmptyStr(activity, passwordControl))
					showPasswordDialog(item, address1, address2);
				else {
					String password = passwordControl.getText().toString();
					// Remember writes the password into the listed item, which the next saveItems
					// stores; otherwise a copy carries it and the row is left unchanged.
					ConnectionInfo tmpItem = checkRemember != null && 
							checkRemember.isChecked() ? 
							item : item.copy();
					tmpItem.Password = password;
					connect(tmpItem, address1, address2);
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}
	
	/**
	 * Without a live service connection this reconnects to the service and returns; the user must
	 * start logon again.
	 */
	public void connect(ConnectionInfo item, String address1, String address2) {
		closeConnectingDialog();
		if (!ServiceHelper.hasServiceConnection()) {
			connectToService(false);
			return;
		}
		
		_progressDialogConnect = ProgressDialog.show(Login.this, 
				getText(R.string.title_activity_login), 
				getText(R.string.caption_operation_connect));
		
		
		try {
			final ConnectionInfo item2 = item;

			CxService service = ServiceHelper.getService();
			// Each callback closes the connect dialog first; only processUpdateRequired moves its
			// work to the UI thread with runOnUiThread.
			service.connect(address1, address2, item.Login, item.Password, new CxServiceLogonCallback.Stub() {
				
				@Override
				public void processUpdateRequired() throws RemoteException {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							closeConnectingDialog();
							String packageName = "am.rocket.driver";
							CxDialogs
								.confirm(Login.this, 
									"Для подключения к данному серверу необходимо обновить приложение.\nПерейти в Google Play?",
									new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												// Tries the Play Store app link first and falls back
												// to the web page when no activity handles it.
												String click2playMarketProtocol = "market://details?id=" + packageName;
												Intent startMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(click2playMarketProtocol));
												startActivity(startMarket);
												
											} catch (ActivityNotFoundException exception) {
												String clickThrouProtocol = "http://play.google.com/store/apps/details?id=" + packageName;
												Intent startGoogle = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrouProtocol));
												startActivity(startGoogle);
											}
										}
									});
						}
					});
				}

				@Override
				public void processOK() throws RemoteException {
					closeConnectingDialog();
					// Credentials are stored only after the server accepts the logon.
					Credentials.writeConnectionInfo(item2);
					startMainActivity();
				}

				@Override
				public void processInvalidPassword() throws RemoteException {
					closeConnectingDialog();
					showToast("Неверный логин или пароль");
				}
				
				@Override
				public void processError(final String errorMessage) throws RemoteException {
					closeConnectingDialog();
					showToast(errorMessage);
				}

				@Override
				public void processSecondLogon(String message)
						throws RemoteException {
					closeConnectingDialog();
					showToast(message);
				}

				
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The field is cleared before dismissing so repeated calls do nothing, and dismiss errors are
	 * only logged.
	 */
	public void closeLoadingDialog() {
		ProgressDialog progressDialog = _progressDialogLoad;
		_progressDialogLoad = null;
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch(Exception e) {
				CxLog.w(e, "Error while closing loading dialog");
			}
			
		}
	}

	/**
	 * Returns true only when a dialog was showing, which onPause uses to tell that a logon was in
	 * progress.
	 */
	public boolean closeConnectingDialog() {
		ProgressDialog progressDialog = _progressDialogConnect;
		_progressDialogConnect = null;
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch(Exception e) {
				CxLog.w(e, "Error while closing connecting dialog");
			}
			return true;
		}
		
		return false;
	}

	private void startMainActivity() {
		final Login context = this;
		// CheckerVersion reports whether this build is current: if so the main tabs open with
		// request code 2, otherwise the store page or, failing that, ErrorActivity.
		new CheckerVersion(this, actual -> {
			if (actual) {
				startActivityForResult(new Intent(getApplicationContext(), MainTabs.class), SHOW_MAIN_ACTIVITY);
			} else {
				String packageName = context.getPackageName();
				try {
					String url = "market://details?id=" + packageName;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} catch (ActivityNotFoundException exception) {
					Intent intent = new Intent(context, ErrorActivity.class);
					intent.putExtra("error_message", "Пожалуйста обновите приложение.\nPlayMarket не доступен на данной версии Android.");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

					context.startActivity(intent);
				}
			}
		});
	}

	private static final String MESSAGE_UPDATE_REQUIRED = "Для подключения к данному серверу необходимо обновить приложение.\nПерейти в Google Play?";
	private static final String MESSAGE_SERVICE_STOPPED = 
			"Операционная система Android завершила фоновый процесс приложения.\nНеобходимо повторно войти в систему.\nПриносим свои извинения";
	private static final String APPLICATION_FULL_NAME = "am.rocket.driver";

	/**
	 * Request codes: 1 matches the literal used for the settings form and 2 the main tabs result
	 * handled in onActivityResult.
	 */
	private static final int SHOW_CONNECTION_INFO = 1;
	private static final int SHOW_MAIN_ACTIVITY = 2;

	/**
	 * After the user dismisses the message, the service connection is rebuilt without starting the
	 * service.
	 */
	private void showServiceStoppedMessage() {
		CxDialogs.information(this, 
				MESSAGE_SERVICE_STOPPED,
				new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					connectToService(false);
				}
			});
	}
	
	private NamedObjectAdapter<ConnectionInfo> getListAdapter() {
		return (NamedObjectAdapter<ConnectionInfo>) getListView().getAdapter();
	}

	/**
	 * Reads the returned bytes into the existing row object, so its position and identity in
	 * _items stay the same.
	 */
	private void processUpdate(Intent data) {
		Bundle bundle = data.getExtras();
		byte[] encodedData = bundle.getByteArray("Item");
		try {
			ConnectionInfo item = getEditingItem();
			if (item != null) {
				item.read(encodedData);
				getListAdapter().notifyDataSetChanged();
			} else {
				CxLog.w("Login.processUpdate", "Editing item not found. Index: " + _editingItemIndex);
			}
		} catch (IOException e) {
			throw new CxException(e, "Error while reading ConnectionInfo content");
		}
	}

	private void processCopy(Intent data) {
		try {
			// The copy gets a new random ID so later imports never merge it into the original, and
			// " Копия" is appended to its name.
			ConnectionInfo item = ConnectionInfo.create(data.getExtras().getByteArray("Item"));
			item.ID = UUID.randomUUID();
			item.Name = (item.Name + " Копия").trim();
			String message;
			// The settings password is not copied; the message tells the user when it was cleared.
			if (item.SettingsPassword != null && item.SettingsPassword.length() > 0) {
				item.SettingsPassword = null;
				message = "Подключение успешно скопировано, пароль для доступа к его параметрам был сброшен.\n" +
					"Новое наименование: " + item.Name;
			} else {
				message = "Подключение успешно скопировано.\n" +
					"Новое наименование: " + item.Name;
			}
			getListAdapter().add(item);
			getListAdapter().notifyDataSetChanged();
			showToast(message);
			// Opens the form for the new copy at once; with its settings password cleared, the
			// form opens without a prompt.
			showConnectionInfo(item);
		} catch (Exception e) {
			throw new CxException(e, "Error while ConnectionInfo copying");
		}
	}

	private void processInsert(Intent data) {
		Bundle bundle = data.getExtras();
		byte[] encodedData = bundle.getByteArray("Item");
		ConnectionInfo item = ConnectionInfo.create(encodedData);
		getListAdapter().add(item);
	}

	private void processRemove() {
		if (getEditingItem() != null) {
			getListAdapter().remove(getEditingItem());
		} else {
			CxLog.w("Login.processRemove", "Editing item not found. Index: " + _editingItemIndex);
		}
	}

	/**
	 * Only indexes 1 to size-1 yield a row; e.g. with three entries, index 0 or 3 gives null and
	 * index 2 gives the last one.
	 */
	public ConnectionInfo getEditingItem() {
		return _editingItemIndex > 0 && _editingItemIndex < _items.size() ? _items.get(_editingItemIndex) : null;
	}

	private void loadItems() {
		// Reuses the list object when present so the adapter keeps pointing at the same list.
		if (_items == null) {
			_items = new ShadowConnectionInfoList();
		} else {
			_items.clear();
		}
		FileInputStream inputStream = null;
		try {
			inputStream = openFileInput(FILE_NAME_CONNECTIONS);
			try {
				BinaryRWHelper.read(inputStream, _itemsReadAction);
			} finally {
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			CxLog.w("Login.saveItems", "File not found");
		} catch (Exception e) {
			CxLog.w("Login.saveItems", e);
		} finally {
			// A missing or unreadable file still leaves the list with one null entry.
			if(_items.size() == 0) {
				_items.add(null);
			}
		}
		
		// Runs after every load, whether or not the file was read, with the app brand name.
		_items.fixShadows(getResources()
			                    .getString(R.string.app_brand));
	}

	/**
	 * Overwrites the file in private mode; write errors are logged and not reported to the user.
	 */
	private void saveItems() {
		FileOutputStream outputStream = null;
		try {
			outputStream = openFileOutput(FILE_NAME_CONNECTIONS, Context.MODE_PRIVATE); 
			try {
				BinaryRWHelper.write(outputStream, _itemsWriteAction);
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			CxLog.w("Login.saveItems", e);
		} 
	}

	/**
	 * Fills _items directly instead of building a new list, so the result and the adapter's data
	 * are the same object.
	 */
	private final BinaryRWHelper.ReadAction<ShadowConnectionInfoList> _itemsReadAction = new BinaryRWHelper.ReadAction<ShadowConnectionInfoList>() {
		@Override
		public ShadowConnectionInfoList read(DataReaderLevel levelData) throws IOException {
			// leading placeholder entry before the stored connections
			_items.add(null);
			_items.read(levelData);
			return _items;
		}
	};
}
