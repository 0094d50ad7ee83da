/*
 * Android screen for adding or editing one connection profile, which is passed in and out as
 * ConnectionInfo bytes under the extra "Item". onCreate picks add or edit mode from saved state or
 * from the launching intent, fills the fields and wires the buttons. OK and Back go through
 * validateAndClose, which checks the login and first server and may ask the user to confirm an
 * unusual address. close then writes the edited fields into the item and returns it with a RESULT_
 * code. Cancel and Remove return only a code, with no data.
 */
package am.rocket.driver.taxi.login;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.utils.CxLog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ConnectionInfoForm extends Activity {
  /**
   * Result codes read by the caller. INSERT is used in add mode and EDIT otherwise, chosen by
   * validateAndClose().
   */
  public static final int RESULT_CANCEL = 0;
  public static final int RESULT_EDIT = 1;
  public static final int RESULT_INSERT = 2;
  public static final int RESULT_REMOVE = 3;
  public static final int RESULT_COPY = 4;

  /**
   * True when creating a new profile. It picks INSERT over EDIT and is kept across recreation by
   * onSaveInstanceState.
   */
  private boolean isAdd = false;
  private ConnectionInfo _item;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_connection_info_form);

    byte[] buffer = null;
    // After recreation, the saved flag decides the mode. In add mode no item bytes were saved, so
    // a new item is made again.
    if (savedInstanceState != null && savedInstanceState.containsKey("IsAdd")) {
      this.isAdd = savedInstanceState.getBoolean("IsAdd");
      buffer = this.isAdd ? null : savedInstanceState.getByteArray("Item");
    }
    else
      buffer = this.getIntent().getByteArrayExtra("Item");

    // Edit item or create new?
    if (buffer == null || buffer.length <= 1) {
      // Missing bytes, or a buffer of at most one byte, mean add mode: a new item with every field
      // editable, and the Remove, Copy and Send logs buttons hidden.
      this.isAdd = true;
      this._item = new ConnectionInfo();
      this.getButtonRemove().setVisibility(View.GONE);
      this.getButtonCopy().setVisibility(View.GONE);
      this.getButtonSendLogs().setVisibility(View.GONE);
    }
    else {
      // Edit mode; decoding errors from create propagate as CxException out of onCreate.
      this._item = ConnectionInfo.create(buffer);

      // name
      this.setEditText(this.getEditName(), this._item.Name);

      // login
      this.setEditText(this.getEditLogin(), this._item.Login);

      // pass
      this.setEditText(this.getEditPassword(), this._item.Password);

      // address
      this.setEditText(this.getEditServer1(), this._item.Server1);
      this.setEditText(this.getEditServer2(), this._item.Server2);

      // settings password
      this.setEditText(this.getEditSettingsPassword(), this._item.SettingsPassword);

      // delete
      this.getButtonRemove().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // After the user confirms, Remove returns only the code, without the item bytes.
          CxDialogs.confirm(getContext(), "Удалить подключение?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              setResult(RESULT_REMOVE);
              finish();
            }
          });
        }
      });

      // copy
      this.getButtonCopy().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CxDialogs.confirm(getContext(), "Скопировать подключение?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Copy validates the same way as OK but returns RESULT_COPY along with the edited
              // item data.
              validateAndClose(RESULT_COPY);
            }
          });
        }
      });

      // send logs button
      this.getButtonSendLogs().setVisibility(View.VISIBLE);
      this.getButtonSendLogs().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CxDialogs.confirm(_me, MESSAGE_SEND_LOGS, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Sends log files from CxLog's path, tagged with the item's current Server1 and
              // Login fields rather than the on-screen text.
              LogSender.send(_me, CxLog.getFilesPath(), _item.Server1, _item.Login, true);
            }
          }, null);
        }
      });
    }

    this.getButtonOk().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        validateAndClose();
      }
    });

    this.getButtonCancel().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_CANCEL);
        finish();
      }
    });

    // Shadow address mode hides the rows holding both server fields, plus the Copy and Remove
    // buttons. The hidden fields still hold the item's servers, which validation and the address
    // check read.
    if (this._item.AddressMode == ConnectionInfo.EDIT_MODE_SHADOW) {
      ((View)this.getEditServer1().getParent()).setVisibility(View.GONE);
      ((View)this.getEditServer2().getParent()).setVisibility(View.GONE);
      this.getButtonCopy().setVisibility(View.GONE);
      this.getButtonRemove().setVisibility(View.GONE);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only edit mode serializes the item; in add mode, recreation makes a fresh item instead.
    outState.putBoolean("IsAdd", this.isAdd);
    if (!this.isAdd && this._item != null)
      outState.putByteArray("Item", this._item.toByteArray());
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_connection_info_form, menu);
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back acts like OK rather than Cancel: it validates and returns the data, and if validation
    // fails the screen stays open.
    validateAndClose();
  }

  private void validateAndClose(final int resultCode_) {
    if (validate()) {
      String server = this.getEditText(this.getEditServer1());
      boolean endsWithDriver = server.endsWith("/driver") || server.endsWith("/driver/");
      boolean containsIP = server.contains(":");
      if (!endsWithDriver || !containsIP)
        CxDialogs.confirm(
            _me,
            "Обычно адрес сервера имеет формат <ip/host>:<port>/driver, например: 192.168.1.1:8080/driver.\n" +
                "Изменить значение?",
            true, "Применить", "Изменить", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                close(resultCode_);
              }
            }, null);
      else
        close(resultCode_);
    }
  }

  /**
   * Reuses the launching intent, so its other extras are returned too, with Item replaced by the
   * edited item's bytes.
   */
  private void close(int resultCode) {
    Intent intent = this.getIntent();
    intent.putExtra("Item", getEditingItemData());
    this.setResult(resultCode, intent);
    this.finish();
  }

	private void validateAndClose() {
		validateAndClose(this.isAdd ? RESULT_INSERT : RESULT_EDIT);
	}
	
	private byte[] getEditingItemData() {
		this.putDataToItem();
		return this._item.toByteArray();
	}
	
	/**
	 * Copies screen text into the item. Login, the servers and Password are taken only when their
	 * mode is EDIT_MODE_ENABLE, while Name and SettingsPassword are always overwritten. Empty
	 * fields store empty strings, not null.
	 */
	private void putDataToItem() {
		this._item.Name = getEditText(this.getEditName());
    if (this._item.isEditable(this._item.LoginMode))
		  this._item.Login = getEditText(this.getEditLogin());
    if (this._item.isEditable(this._item.AddressMode)) {
      this._item.Server1 = getEditText(this.getEditServer1());
      this._item.Server2 = getEditText(this.getEditServer2());
    }

    if (this._item.isEditable(this._item.PasswordMode))
      this._item.Password = getEditText(this.getEditPassword());
    // пароль для настроек
    this._item.SettingsPassword = getEditText(getEditSettingsPassword());
	}
	
	private boolean validate() {
    // Short-circuits, so only the first empty field gets the error and focus, checking the login
    // before the server.
    return validateIsNotEmptyStr(this, this.getEditLogin())
        && validateIsNotEmptyStr(this, this.getEditServer1());
	}

	private View getButtonCopy() {
		return findViewById(R.id.button_copy);
	}

	private View getButtonRemove() {
		return findViewById(R.id.button_remove);
	}

  private View getButtonSendLogs() {
    return findViewById(R.id.button_send_logs);
  }

  private View getButtonOk() {
		return findViewById(R.id.button_ok);
	}

  private View getButtonCancel() {
    return findViewById(R.id.button_cancel);
  }

	private EditText getEditName() {
		return (EditText)findViewById(R.id.value_name);
	}

	private EditText getEditLogin() {
		return (EditText)findViewById(R.id.value_login);
	}

	private EditText getEditPassword() {
		return (EditText)findViewById(R.id.value_password);
	}
	
	private EditText getEditServer1() {
		return (EditText)findViewById(R.id.value_server1);
	}
	
	private EditText getEditServer2() {
		return (EditText)findViewById(R.id.value_server2);
	}

  private EditText getEditSettingsPassword() {
    return (EditText)findViewById(R.id.value_settings_password);
  }

  private static final String MESSAGE_SEND_LOGS = "ВНИМАНИЕ! Объем передаваемой информации может достигнуть нескольких мегабайт," +
      "рекомендуется использовать высокоскоростное безлимитное подключение или Wi-Fi." +
      "\nПосле отправки файлы будут удалены, продолжить?";

  /**
   * Whitespace-only text counts as empty. The field is then focused and shows the empty-value
   * error, and it gets the soft keyboard unless the configuration reports the hardware keyboard as
   * hidden.
   */
  public static boolean validateIsNotEmptyStr(Activity context, EditText edit) {
    if (isNullOrEmpty(edit.getText().toString())) {
      edit.requestFocus();
      focusEditAndShowKeyboard(context, edit);
      edit.setError(context.getText(R.string.error_is_empty));
      return false;
    }
    return true;
  }

  private static void focusEditAndShowKeyboard(Activity context, EditText edit) {
    Configuration config_ = edit.getResources().getConfiguration();
    if (config_.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  private static String getEditText(EditText edit) {
    return edit.getText().toString();
  }

  private void setEditText(EditText edit, String text) {
    edit.setText(text);
  }

  private static boolean isNullOrEmpty(String str) {
    return str == null || str.trim().length() == 0;
  }

  private Context getContext() {
    return this;
  }

  /**
   * Outer-instance reference, used as the Context inside anonymous listeners.
   */
  private final ConnectionInfoForm _me = this;
}
