/*
 * Tabbed main activity that, on creation, waits for the service connection and an active service,
 * asks the service for its cross-platform version and builds a matching UIContent, then fills a
 * ViewPager-backed tab adapter with that content's pages. Each resume reattaches to the service
 * and syncs a shared static clock with server time, and the adapter is finished and the content
 * shown only when that attach succeeds. Each pause suspends the content and detaches. It also
 * tracks at most one pending startActivityForResult request and its callback, guarded by a lock,
 * and hands the result to that callback once.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.service.CxServiceState;
import am.rocket.driver.common.utils.CPInternalLog;
import am.rocket.driver.common.utils.Clock;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.LogAndExceptionHandler;
import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.driver.taxi.driver.ui.UIContent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action2;

/**
 * Класс обеспечивает операции, связанные со связью с сервисом, использованием кросс-платформы и заданием вкладок
 */
public class MainTabs extends CxActivity {
  private static final String TAG = "___MainTabs";

  static {
    // Runs once when the class is loaded, before any instance is created.
    CPInternalLog.init();
  }

  /**
   * Static, so all instances share one clock; each successful attachService resets it from server
   * time.
   */
  private static final Clock _clock = new Clock();

  private TabHost _tabHost;
  private TabWidget _tabs;
  private ViewPager _viewPager;

  private CxStaticTabsAdapter _tabsAdapter;

  private Settings _settings;
  private Handler _handler;

  private ApplicationUIContent _applicationContent;
  /**
   * The pending request callback and code are set together under _syncStartActivityForResult. Both
   * are null when no request is pending.
   */
  private Action2<Intent, Integer> _currentRequestCallback;
  private Integer _currentRequestCode;
  /**
   * Lock for the pending-request check, set and clear.
   */
  private Object _syncStartActivityForResult = new Object();

  public Handler getHandler() {
    return _handler;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CxLog.d(30, "UI: {0}.onCreate", this.getClass().getName());
    _settings = Settings.readSettings();
    Log.e(TAG, "onCreate: " + _settings);

    LogAndExceptionHandler.register(this, true);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_main_tabs);

    // createContent may close the activity and return null. In that case the rest of the view
    // setup is skipped, and the tab fields stay null.
    _applicationContent = createContent();
    if (_applicationContent == null) {
      return;
    }
    _tabHost = (TabHost) findViewById(android.R.id.tabhost);
    _tabs = (TabWidget) findViewById(android.R.id.tabs);

    // A TabHost obtained through findViewById must be set up before any tab is added.
    _tabHost.setup();

    _viewPager = (ViewPager) findViewById(R.id.pager);

    _tabsAdapter = new CxStaticTabsAdapter(this, _tabHost, _viewPager);

    // The top area stays hidden unless the content asks for it.
    if (_applicationContent.hasTopView()) {
      ViewGroup topContent = (ViewGroup) findViewById(R.id.main_tabs_top_content);
      topContent.setVisibility(View.VISIBLE);
      _applicationContent.createTopView(topContent);
    }

    CxViewPage[] pages = _applicationContent.getPages(this);
    for (CxViewPage page : pages) {
      _tabsAdapter.addTab(page);
    }
  }

  public Settings getSettings() {
    return _settings;
  }

  public MainTabs() {
    CxLog.d(10, "UI: Main activity is created");
    // The no-argument Handler binds to the looper of the constructing thread.
    _handler = new Handler();
  }

  @Override
  protected void onStart() {
    super.onStart();
    CxLog.d(30, "UI: {0}.onStart", this.getClass().getName());
  }

  @Override
  protected void onResume() {
    super.onResume();
    CxLog.d(30, "UI: {0}.onResume", this.getClass().getName());

    // When attachService returns false, it has already called finish(), so the adapter is not
    // finalised and the content is not shown.
    if (this.attachService()) {
      _tabsAdapter.endInitialize();
      _applicationContent.onShow(_tabsAdapter);
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    // Failures while suspending or detaching are logged and do not propagate out of onPause.
    try {
      CxLog.d(30, "UI: {0}.onPause", this.getClass().getName());

      _applicationContent.suspend();

      this.detachService();
    } catch (Exception e) {
      CxLog.w(e, "Exception while MainTabs.onPause");
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    CxLog.d(30, "UI: {0}.onStop", this.getClass().getName());

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    CxLog.d(30, "UI: {0}.onDestroy", this.getClass().getName());

  }

  @Override
  public void refreshUI(boolean partial, boolean refreshAll) {
    super.refreshUI(partial, refreshAll);
    if (_applicationContent != null) {
      _applicationContent.refreshUI(partial, refreshAll);
    } else {
      CxLog.d(20, "UI: MainTabs.refreshUI Unable to refresh (_applicationContent is null)");
    }
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the progress bar is visible. Otherwise the content decides through
    // canExit.
    if (isProgressBarVisible()) {
      CxLog.w("UI: Attempt to exit application by pressing \"Back\" button, when progress bar is visible");
    } else {
      CxLog.d(30, "UI  {0}.onBackPressed", this.getClass().getName());
      if (_applicationContent.canExit(this)) {
        super.onBackPressed();
      }
    }
  }

  public void setTabsVisible(boolean isVisible) {
    _tabs.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The menu key is always consumed, even when the menu is suppressed by a visible progress bar.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      if (!this.isProgressBarVisible()) {
        _applicationContent.showMenu();
      }
      return true;
    }

    return super.onKeyUp(keyCode, event);
  }

  public boolean attachService() {

    // Without a connection, result code 2 is set before finishing, so a caller waiting for a
    // result can tell this case apart.
    if (!ServiceHelper.hasServiceConnection()) {
      // нет связи со службой
      setResult(2);
      finish();
      return false;
    }

    CxService service;
    try {
      // A null service is turned into an exception so that it takes the same logging and finish
      // path as a failed lookup.
      service = ServiceHelper.tryGetService();
      if (service == null) {
        throw new CxInvalidOperationException("Service connection is not initialized");
      }
    } catch (Exception e) {
      CxLog.w(e, "Unable to get access to the service. Activity will be finished");
      finish();
      return false;
    }

    CxServiceState state;
    try {
      state = service.getState();
    } catch (RemoteException e) {
      CxLog.w(e, "Unable to get service state. Activity will be finished");
      finish();
      return false;
    }

    // Only the Offline and Connected states let the UI attach. Any other state finishes the
    // activity.
    if (state == CxServiceState.Offline || state == CxServiceState.Connected) {
      ServiceHelper.attachUIToService(this);
      // getServerTime yields null if the call is terminated or returns nothing.
      _clock.setup(getServerTime());
      return true;
    } else {
      CxLog.w("Unable to start main activity with service state: " + state);
      finish();
      return false;
    }

  }

  public void detachService() {
    ServiceHelper.detachUIFromService();
  }

  /**
   * Создает элемент, реализующий объект контента в зависимости от того, кросс платформа какой версии используется. Если используемая для работы с контентом кросс-платформа не подходит для создания контента, будет инициировано завершение активити
   * @return Возвращает класс контента, с которым будет работать текущая версия UI, или null, если не удалось создать контент
   */
  private ApplicationUIContent createContent() {

    // Polls up to 10 times, 200 ms apart (about 2 s), blocking the calling thread. An interrupt is
    // swallowed, and the loop goes on.
    int numAttempt = 0;
    //if there is no service connection wait until it will be established =)
    while (!ServiceHelper.hasServiceConnection() && numAttempt < 10) {
      CxLog.w("MainTabs.createContent: Waiting for service connection");
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {

      }
      numAttempt++;
    }

    // A count of 10 means the loop stopped on its attempt limit rather than on the connection
    // check.
    if (numAttempt >= 10) {
      CxLog.w("MainTabs.createContent: No service connection, will close activity");

      showToast("Приложению не удалось подключиться к службе");
      close(true);

      return null;
    }

    //if the service is not active yet wait until it becomes active
    numAttempt = 0;
    // Second wait: up to 10 tries, 100 ms apart. A null or non-TRUE reply counts as inactive.
    // silentTerminate is true, so a terminate here does not close the activity.
    while (!Boolean.TRUE.equals(serviceCallSingle("Common.IsServiceActive", true)) && numAttempt < 10) {
      CxLog.w("MainTabs.createContent: Waiting for active service");
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {

      }
      numAttempt++;
    }

    if (numAttempt >= 10) {
      CxLog.w("MainTabs.createContent: Service is inactive, will close activity");

      showToast("Приложению не удалось подключиться к службе");
      close(true);
      return null;
    }

    // With silentTerminate false, a terminate closes the activity and yields null, which is
    // returned as-is.
    Integer crossplatformVersion = (Integer) serviceCallSingle("Taxi.GetCPVersion", false);
    if (crossplatformVersion == null) {
      return null;
    }

    ApplicationUIContent result = null;

    int crossPlatformVersion = crossplatformVersion;
    // Version maps to order type: anything below 2 gives Order_1_1, 2 to 4 give Order, 5 gives
    // Order_1_5, and 6 or 7 give Order_1_6. Anything above 7 throws. For example, version 3 builds
    // UIContent with "Taxi.Order" and 3.
    if (crossPlatformVersion < 2) { //crossplatform version 1.1
      result = new UIContent(this, "Taxi.Order_1_1", crossPlatformVersion);
    } else if (crossPlatformVersion == 2
        || crossPlatformVersion == 3
        || crossPlatformVersion == 4) {
      result = new UIContent(this, "Taxi.Order", crossPlatformVersion);
    } else if (crossPlatformVersion == 5) {
      result = new UIContent(this, "Taxi.Order_1_5", crossPlatformVersion);
    } else if (crossPlatformVersion == 6
            || crossPlatformVersion == 7) {
      result = new UIContent(this, "Taxi.Order_1_6", crossPlatformVersion);
    } else {
      throw new CxInvalidOperationException("Inavlid crossplatform version: " + crossPlatformVersion);
    }

    return result;
  }

  private Date getServerTime() {
    return (Date)this.serviceCallSingle("Common.GetTime", false);
  }
  /**
   * Вызов метода сервера, который возвращает только один параметр, выведенный из ParamValue
   * @param method Наименование метода, вызываемого на сервере
   * @param silentTerminate True, если при завершении UI не нужно закрывать активити
   * @return Первый параметр, возвращаемый сервером
   */
  private Object serviceCallSingle(String method, boolean silentTerminate) {
    Object result = null;
    try {
      // Called with a null argument list. Only the first returned value is read, and a null array
      // leaves the result null.
      ParamValue[] values = ServiceHelper.serviceCall(method, null);
      if (values != null) {
        result = values[0].getValue();
      }
    } catch (ServiceHelper.CxTerminateUIException cxTerminate) {
      if (!silentTerminate) {
        this.close(false);
      }
    }
    return result;
  }

  /**
   * Определяет глобальные колбэки для вызова startActivityForResult
   * @param onResult_ callback, который будет вызван по завершении работы вызванного activity
   */
  public void startActivityForResult(Intent intent, int requestCode, Action2<Intent, Integer> onResult_) {
    if (intent == null) {
      throw new CxNullArgumentException("intent_");
    }
    if (onResult_ == null) {
      throw new CxNullArgumentException("onResult_");
    }
    // The lock makes the check-then-set atomic. A second request while one is pending throws, so
    // at most one is outstanding.
    synchronized (_syncStartActivityForResult) {
      if (_currentRequestCode != null || _currentRequestCallback != null) {
        throw new CxInvalidOperationException("There is an active startActivityForResult request");
      }
      _currentRequestCode = requestCode;
      _currentRequestCallback = onResult_;
      // Calls the platform two-argument overload, not this method.
      startActivityForResult(intent, requestCode);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //что бы не синхронизировать с startActivityForResult и onActivityResult
    Action2<Intent, Integer> callback = null;
    synchronized (_syncStartActivityForResult) {
      // A result with a different request code leaves the pending request untouched, and no
      // callback runs.
      if (_currentRequestCode != null && _currentRequestCode.intValue() == requestCode) {
        callback = _currentRequestCallback;
        _currentRequestCode = null;
        _currentRequestCallback = null;
      }
    }
    if (callback != null) {
      callback.perform(data, resultCode);
    }
  }

  /**
   * Сбрасывает задание, ожидающее результата запуска активити
   */
  public void cleanCurrentTask() {
    // Clears both fields without taking _syncStartActivityForResult, unlike the set and result
    // paths.
    _currentRequestCode = null;
    _currentRequestCallback = null;
  }

  /**
   * Получает колбэк, вызываемый после окончания операции
   * @return Колбэк, ожидающий завершения операции, или null, если таковой отсутствует
   */
  public Action2<Intent, Integer> getCurrentRequestCallback() {
    // Non-null only while a request started through the callback overload is still waiting for its
    // result.
    return _currentRequestCallback;
  }
}
