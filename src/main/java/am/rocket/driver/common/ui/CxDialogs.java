/*
 * Builds, shows and returns ready-made dialogs: message boxes, confirmations, single-choice lists
 * and number or text input boxes. Every public method shows its dialog before returning it, so
 * callers get a dialog that is already on screen and only use the return value to dismiss it or
 * inspect it. The list overloads turn caller items into CharSequence labels through an
 * ItemConverter and pass them down to a few core methods, which fill in a default title when the
 * title is null. Where a Boolean cancel callback is wired here, it receives true when the negative
 * button is pressed and false when the dialog is cancelled by other means such as the back key.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.utils.CxLog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemConverter;

public class CxDialogs {
	/**
	 * Callback that decides whether a value is acceptable. The validating inputDouble calls it on
	 * every text change and enables the OK button only while it returns true.
	 */
	public interface ValidationAction<TParam1> {
		boolean perform(TParam1 param1);
	}

	/**
	 * Shared negative-button listener that only dismisses the dialog. It is used when the caller
	 * passes no cancel callback, and in that case no cancel listener is registered at all.
	 */
	private static DialogInterface.OnClickListener _defaultOnCancelClickListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Label converter for list dialogs that shows each NamedItem by its Name field. The next
	 * converter does the same for NamedDefaultItem.
	 */
	public static ItemConverter<NamedItem, CharSequence> CONVERTER_NAMED_ITEM = new ItemConverter<NamedItem, CharSequence>() {
		@Override public CharSequence convert(NamedItem source_) { return source_.Name; }
	};
	
	public static final ItemConverter<NamedDefaultItem, CharSequence> CONVERTER_NAMED_DEFAULT_ITEM = new ItemConverter<NamedDefaultItem, CharSequence>() {
		@Override public CharSequence convert(NamedDefaultItem source_) { return source_.Name; }
	};
	
	
	/**
	 * Single OK button with a fixed title. The callback may be null, and tapping OK still closes
	 * the dialog because AlertDialog buttons dismiss it after their listener runs.
	 */
	public static AlertDialog error(Context context, String text, OnClickListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Ошибка");
		builder.setMessage(text);
		builder.setPositiveButton("OK", callback);
		return builder.show();
	}

	public static AlertDialog information(Context context, String text, OnClickListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Информация");
		builder.setMessage(text);
		builder.setPositiveButton("OK", callback);
		return builder.show();
	}
	
	/**
	 * Passes a null listener, so the button only closes the dialog.
	 */
	public static AlertDialog simpleMessage(Context context, String title, String text, String button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton(button, null);
		return builder.show();
	}

	/**
	 * Each button is added only when both its label and its callback are non-null. If either is
	 * null, that button does not appear, and with both pairs incomplete the dialog has no buttons.
	 */
	public static AlertDialog html(Context context, String title, String text, String btnPositiveText, String btnNegativeText, 
			OnClickListener positiveCallback, OnClickListener negativeCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Placeholder message, kept if Html.fromHtml throws on the given text.
		CharSequence str = "<Некорректный текст>";
		
		try {
			str = Html.fromHtml(text);
		} catch (Exception e_) {}
		builder.setMessage(str);		
		
		if (btnPositiveText != null && positiveCallback != null)
			builder.setPositiveButton(btnPositiveText, positiveCallback);
		
		if (btnNegativeText != null && negativeCallback != null)
			builder.setNegativeButton(btnNegativeText, negativeCallback);			
		
		return builder.show();
	}	

	/**
	 * Not cancelable, so the back key and outside touches do not close it. The only way out is the
	 * stop button, whose callback is passed through unchanged.
	 */
	public static AlertDialog cancelableAction(Context context, String text, OnClickListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Операция выполняется");
		builder.setMessage(text);
		builder.setCancelable(false);
		builder.setPositiveButton("Остановить", callback);
		return builder.show();
	}

	
	/**
	 * Short form: cancelable, with default button labels and no cancel callback. In that case the
	 * negative button just closes the dialog.
	 */
	public static AlertDialog confirm(Context context, String text, OnClickListener callback) {
		return confirm(context, text, true, callback, null);
	}

	public static AlertDialog confirm(Context context, String text, boolean cancelable, OnClickListener callback, OnClickListener cancelCallback) {
		return confirm(context, text, cancelable, "OK", "Отмена", callback, cancelCallback);
	}

	
	public static AlertDialog confirm(Context context, String text, boolean cancellable, String btnPositive, String btnNegative, OnClickListener callback, OnClickListener cancelCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Подтверждение");
		builder.setMessage(text);
		builder.setCancelable(cancellable);
		builder.setPositiveButton(btnPositive, callback);
		builder.setNegativeButton(btnNegative, cancelCallback);
		return builder.show();
	}
	
	/**
	 * Confirmation with a custom layout holding three text lines and one positive button. It is
	 * not cancelable.
	 */
	public static AlertDialog confirmRedYellowTitle(Context context, String redText, String yellowText, String blackText, String btnPositive, OnClickListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Подтверждение");
		builder.setCancelable(false);
		builder.setPositiveButton(btnPositive, callback);
		
		LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_confirm_yellow_title,  null);
		((TextView)view.findViewById(R.id.yellow_text)).setText(yellowText);
		
		// A null, empty or whitespace-only yellow or red line is hidden with GONE, so it takes no
		// space in the layout. The black sub text is set without this check.
		if (null == yellowText || "".equals(yellowText.trim())) {
			view.findViewById(R.id.yellow_text).setVisibility(View.GONE);
		} else {
			((TextView)view.findViewById(R.id.yellow_text)).setText(yellowText);
		}
		if (null == redText || "".equals(redText.trim())) {
			view.findViewById(R.id.red_text).setVisibility(View.GONE);
		} else {
			((TextView)view.findViewById(R.id.red_text)).setText(redText);
		}
		((TextView)view.findViewById(R.id.sub_text)).setText(blackText);
		
		builder.setView(view);
		return builder.show();
	}	

	
	/**
	 * Converts the list to labels, then opens a closable (cancellable) CxDialogSingleChoice. The
	 * okAction receives an Integer index into the converted list, not the item itself.
	 */
	public static <TItem> Dialog singleChoiceClosable(Context context, String title_, List<TItem> items_, int selected_, ItemConverter<TItem, CharSequence> converter_,
			 Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		List<CharSequence> displayItems = CxCollections.convert(items_, converter_);
		return singleChoice(context, title_, displayItems.toArray(new CharSequence[displayItems.size()]), selected_, true, okAction_, cancelAction_);
	}

	/**
	 * Same as the first variant but also passes a styled subtitle to the subtitle-aware
	 * constructor.
	 */
	public static <TItem> Dialog singleChoiceClosable(Context context, String title_, SpannableString subtitle_, List<TItem> items_, int selected_, ItemConverter<TItem, CharSequence> converter_,
			 Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		List<CharSequence> displayItems = CxCollections.convert(items_, converter_);
		return singleChoice(context, title_, subtitle_, displayItems.toArray(new CharSequence[displayItems.size()]), selected_, true, okAction_, cancelAction_);
	}

	public static <TItem> Dialog singleChoiceClosable(Context context, String title_, TItem[] items_, int selected_, ItemConverter<TItem, CharSequence> converter_,
			Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		// The label array is sized from the source array, and the array returned by
		// CxArrays.convert is the one used afterwards.
		CharSequence[] displayItems = new CharSequence[items_.length];
		displayItems = CxArrays.convert(items_, displayItems, converter_);
		return singleChoice(context, title_, displayItems, selected_, true, okAction_, cancelAction_);
	}
	
	/**
	 * Non-cancellable variant; no cancel callback is passed on.
	 */
	public static <TItem> Dialog singleChoice(Context context, String title_, TItem[] items_, int selected_, ItemConverter<TItem, CharSequence> converter_,
			Action1<Integer> okAction_) {
		CharSequence[] displayItems = new CharSequence[items_.length];
		displayItems = CxArrays.convert(items_, displayItems, converter_);
		return singleChoice(context, title_, displayItems, selected_, false, okAction_, null);		
	}
	
	public static <TItem> Dialog singleChoice(Context context, String title_, Collection<TItem> items_, int selected_, ItemConverter<TItem, CharSequence> converter_,
			Action1<Integer> okAction_) {
		// Array sized from items_.size(), so the collection must not change between sizing and
		// conversion.
		CharSequence[] displayItems = new CharSequence[items_.size()];
		displayItems = CxArrays.convert(items_, displayItems, converter_);
		return singleChoice(context, title_, displayItems, selected_, false, okAction_, null);		
	}

	public static <TItem> Dialog singleChoice(Context context, String title_, Collection<TItem> items_, int selected_, boolean cancellable_, ItemConverter<TItem, CharSequence> converter_,
			Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		CharSequence[] displayItems = new CharSequence[items_.size()];
		displayItems = CxArrays.convert(items_, displayItems, converter_);
		return singleChoice(context, title_, displayItems, selected_, cancellable_, okAction_, cancelAction_);		
	}
	
	/**
	 * Core list method that the overloads delegate to. A null title becomes the default prompt,
	 * and the custom dialog is shown before it is returned.
	 */
	public static Dialog singleChoice(Context context, String title_, CharSequence[] data_, int selected_, boolean isCancellable_,
			 Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		final String title = (title_ != null) ? title_ : "Выберите элемент";
		
		CxDialogSingleChoice dlg = new CxDialogSingleChoice(context, isCancellable_, title, data_, selected_, okAction_, cancelAction_);
		dlg.show();
		return dlg;
	}
	
	
	public static Dialog singleChoice(Context context, String title_, SpannableString subtitle_, CharSequence[] data_, int selected_, boolean isCancellable_,
			 Action1<Integer> okAction_, Action1<Boolean> cancelAction_) {
		final String title = (title_ != null) ? title_ : "Выберите элемент";
		
		CxDialogSingleChoice dlg = new CxDialogSingleChoice(context, isCancellable_, title, subtitle_, data_, selected_, okAction_, cancelAction_);
		dlg.show();
		return dlg;		
	}
	
	/**
	 * Grouped choice overloads cascade. This one passes -1 as the radio-button layout id, the next
	 * one also defaults showFirstCapitalLetter to false, and the third adds the default button
	 * labels.
	 */
	public static <TItem extends NamedItem> Dialog singleChoiceGrouped(Context context, String title_,
			List<TItem> data_, int selected_, boolean isCancellable_,
			 Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> converter_,
			 int headerLayout_, int itemLayout_, boolean showGroupHeader, boolean showFirstCapitalLetter) {
		return singleChoiceGrouped(context, title_, data_, selected_, isCancellable_, okAction_, cancelAction_, converter_, -1, headerLayout_, itemLayout_, showGroupHeader, showFirstCapitalLetter);
	}

	public static <TItem extends NamedItem> Dialog singleChoiceGrouped(Context context, String title_,
			List<TItem> data_, int selected_, boolean isCancellable_,
			 Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> converter_,
			 int headerLayout_, int itemLayout_, boolean showGroupHeader) {
		return singleChoiceGrouped(context, title_, data_, selected_, isCancellable_, okAction_, cancelAction_, converter_, -1, headerLayout_, itemLayout_, showGroupHeader, false);
	}

	public static <TItem extends NamedItem> Dialog singleChoiceGrouped(Context context, String title_,
			List<TItem> data_, int selected_, boolean isCancellable_,
			 Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> converter_,
			 int radioBtnLayoutId_, int headerLayout_, int itemLayout_, boolean showGroupHeader, boolean showFirstCapitalLetter) {
		return singleChoiceGrouped(context, title_, data_, selected_, isCancellable_, "Ок", "Отмена", 
				okAction_, cancelAction_, converter_, radioBtnLayoutId_, headerLayout_, itemLayout_, showGroupHeader, showFirstCapitalLetter);
	}

	/**
	 * Core grouped method. Unlike the flat list, okAction_ here receives the chosen TItem itself
	 * rather than an index.
	 */
	public static <TItem extends NamedItem> Dialog singleChoiceGrouped(Context context, String title_,
			List<TItem> data_, int selected_, boolean isCancellable_, String btnPositive, String btnNegative,
			 Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> converter_,
			 int radioBtnLayoutId_, int headerLayout_, int itemLayout_, boolean showGroupHeader, boolean showFirstCapitalLetter) {

		final String title = (title_ != null) ? title_ : "Выберите элемент";
		
		CxGroupDialogSingleChoice dlg = new CxGroupDialogSingleChoice<>(context, isCancellable_, title, data_, selected_, btnPositive, btnNegative,
				okAction_, cancelAction_, converter_, radioBtnLayoutId_, headerLayout_, itemLayout_, showGroupHeader, showFirstCapitalLetter, true);
		dlg.show();
		return dlg;
	}	
	
	/**
	 * Uses the platform AlertDialog list. A null listener in setSingleChoiceItems means a tap only
	 * moves the check mark, and nothing is reported until OK is pressed.
	 */
	public static AlertDialog singleChoiceStd(Context context, String title_, CharSequence[] data_, int selected_, boolean isCancellable_,
			final Action1<Integer> okAction_, final Action1<Boolean> cancelAction_) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle((title_ != null) ? title_ : "Выберите элемент");
		
		builder.setSingleChoiceItems(data_, selected_, null);
		builder.setCancelable(isCancellable_);
		
		// When not cancellable, no negative button is added and back or outside touches do not
		// close the dialog. In that state OK is the only way out.
		if (isCancellable_) {
			if (cancelAction_ == null) 
				builder.setNegativeButton(android.R.string.cancel, _defaultOnCancelClickListener);				
			else {
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog_, int id_) { cancelAction_.perform(true); }
				});

				builder.setOnCancelListener(new OnCancelListener() {	
					@Override public void onCancel(DialogInterface dialog_) { cancelAction_.perform(false); }
				});
			}//else
		}//if
		
		// The checked position is read from the dialog's ListView before dismissing. If nothing
		// was ever checked (for example selected_ = -1 and no tap), ListView reports
		// INVALID_POSITION, so okAction_ receives -1.
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override	public void onClick(DialogInterface dialog_, int id_) {				
				int pos = ((AlertDialog)dialog_).getListView().getCheckedItemPosition();
				dialog_.dismiss();			
				okAction_.perform(pos);
			}
		});

		
		AlertDialog dlg = builder.show();
		return dlg;		
	}

	/**
	 * Numeric input with no validation. The keyboard allows digits and a decimal point, and the
	 * initial value is placed with the cursor at its end.
	 */
	public static AlertDialog inputDouble(final Context context_, final String title_, Double initialValue_, final Action1<Double> okAction_,
			final Action1<Boolean> cancelAction_) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context_);
		builder.setTitle((title_ != null) ? title_ : "Введите значение");
		
        final EditText input = new EditText(context_);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);         
        if (initialValue_ != null) {
        	String initialText = initialValue_.toString();
        	input.setText(initialText);
        	// Cursor set after the last character, e.g. for an initial value of 2.5 the text "2.5"
        	// gets selection 3.
        	input.setSelection(initialText.length());
        }

        builder.setView(input);
		
		// Same cancel wiring as singleChoiceStd: the negative button reports true and other
		// cancels report false. Without a callback the shared dismiss-only listener is used.
		if (cancelAction_ == null) 
			builder.setNegativeButton(android.R.string.cancel, _defaultOnCancelClickListener);				
		else {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog_, int id_) { cancelAction_.perform(true); }
			});

			builder.setOnCancelListener(new OnCancelListener() {	
				@Override public void onCancel(DialogInterface dialog_) { cancelAction_.perform(false); }
			});
		}//else		
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
			@Override public void onClick(DialogInterface dialog_, int which_) {
				dialog_.dismiss();
				String text = input.getText().toString();
				// Empty text closes the dialog without calling okAction_, so the caller gets no
				// result and no cancel notification.
				if (text == null || text.length() <= 0) return;  
                try {
                	// Text such as "3.75" becomes 3.75. Text that parses to no number, such as a
                	// lone ".", raises NumberFormatException, which is logged; a toast is shown
                	// only when the context is a CxActivity.
                	Double result = Double.valueOf(text);                	
					okAction_.perform(result);
                } catch (NumberFormatException e) {
                	CxLog.d(40, e, "inputCxDialogs.inputDouble: Invalid number");
                	if (context_ instanceof CxActivity)
                		((CxActivity)context_).showToast("Некорректное значение: " + text);
				}//catch
			}
		});
		
		return builder.show();
	}
	
	/**
	 * Same as the plain inputDouble, except that a ValidationAction enables or disables OK while
	 * the user types.
	 */
	public static AlertDialog inputDouble(final Context context_, final String title_, Double initialValue_, 
			final ValidationAction<Double> validationAction_, final Action1<Double> okAction_, final Action1<Boolean> cancelAction_) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context_);
		builder.setTitle((title_ != null) ? title_ : "Введите значение");
		
        final EditText input = new EditText(context_);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);         
        if (initialValue_ != null) {
        	String initialText = initialValue_.toString();
        	input.setText(initialText);
        	input.setSelection(initialText.length());
        }

        builder.setView(input);
		
		if (cancelAction_ == null) 
			builder.setNegativeButton(android.R.string.cancel, _defaultOnCancelClickListener);				
		else {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog_, int id_) { cancelAction_.perform(true); }
			});

			builder.setOnCancelListener(new OnCancelListener() {	
				@Override public void onCancel(DialogInterface dialog_) { cancelAction_.perform(false); }
			});
		}//else		
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
			@Override public void onClick(DialogInterface dialog_, int which_) {
				dialog_.dismiss();
				String text = input.getText().toString();
				if (text == null || text.length() <= 0) return;  
                try {
                	Double result = Double.valueOf(text);                	
					okAction_.perform(result);
                } catch (NumberFormatException e) {
                	CxLog.d(40, e, "inputCxDialogs.inputDouble: Invalid number");
                	if (context_ instanceof CxActivity)
                		((CxActivity)context_).showToast("Некорректное значение: " + text);
				}//catch
			}
		});
		
		// The dialog must be shown before the watcher is attached, because getButton can only
		// return the positive button once the dialog has been created.
		final AlertDialog alertDialog = builder.show();
		TextWatcher inputWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Text that does not parse, including empty text, is validated as 0.0. For
				// example, "" or "." is checked as 0.0, and OK stays enabled only if
				// validationAction_ accepts zero.
				Double value = 0.0;
				try {
					value = Double.valueOf(arg0.toString());					
				} catch (Exception e_) {}
				
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(validationAction_.perform(value));
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};
		
		input.addTextChangedListener(inputWatcher);
		// Runs the check once by hand so the OK button state matches the initial text before any
		// typing.
		inputWatcher.afterTextChanged(input.getText());
		
		return alertDialog;
	}	

	/**
	 * Plain text input built like inputDouble but with a text keyboard. Any non-empty string is
	 * passed to okAction_ unchanged.
	 */
	public static AlertDialog inputString(final Context context_, final String title_, final String initialValue_, final Action1<String> okAction_,
			final Action1<Boolean> cancelAction_) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context_);
		builder.setTitle((title_ != null) ? title_ : "Введите значение");
		
        final EditText input = new EditText(context_);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        if (initialValue_ != null) {
        	String initialText = initialValue_.toString();
        	input.setText(initialText);
        	input.setSelection(initialText.length());
        }
    	
        builder.setView(input);
        
		if (cancelAction_ == null) 
			builder.setNegativeButton(android.R.string.cancel, _defaultOnCancelClickListener);				
		else {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog_, int id_) { cancelAction_.perform(true); }
			});

			builder.setOnCancelListener(new OnCancelListener() {	
				@Override public void onCancel(DialogInterface dialog_) { cancelAction_.perform(false); }
			});
		}//else		
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
			@Override public void onClick(DialogInterface dialog_, int which_) {
				dialog_.dismiss();
				String text = input.getText().toString();
				// Empty input closes the dialog without calling either callback, the same as in
				// the numeric variants.
				if (text == null || text.length() <= 0) return;  
                try {
					okAction_.perform(text);
                } catch (NumberFormatException e) {
                	CxLog.d(40, e, "inputCxDialogs.inputDouble: Invalid number");
                	if (context_ instanceof CxActivity)
                		((CxActivity)context_).showToast("Некорректное значение: " + text);
				}//catch
			}
		});
		
		return builder.show();
	}
}//CxDialogs
