/*
 * Builds and shows a password prompt from the dialog_enter_password layout and returns the shown
 * AlertDialog. Pressing OK with an empty field opens a fresh prompt with the same arguments.
 * Non-empty text goes to okAction_, and Cancel runs cancelAction_ if one was given.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;

public class CxPasswordDialog
{
	
	public static AlertDialog enterPassword(final Context context_, final String title_, final Action1<String> okAction_, final Action0 cancelAction_)
	{
		LayoutInflater factory = LayoutInflater.from(context_);
        final View view = factory.inflate(R.layout.dialog_enter_password, null);

		AlertDialog.Builder dialog = new AlertDialog.Builder(context_);
		
		dialog.setView(view);
			
		// A null title falls back to the default caption resource. The pen icon is used either
		// way.
		if (title_ == null)
			dialog.setIcon(R.drawable.art_100_pen).setTitle(R.string.caption_enter_password);
		else
			dialog.setIcon(R.drawable.art_100_pen).setTitle(title_);
		
		dialog.setPositiveButton(android.R.string.ok,
	        new DialogInterface.OnClickListener()
			{
	            public void onClick(DialogInterface dialog_, int whichButton_)
	            {
	            	// The field is read from the inflated view captured by the listener, not from
	            	// dialog_.
	            	EditText editPassword = (EditText)view.findViewById(R.id.text_password);					
					String password = editPassword.getText().toString();
					
					// An empty entry does not reach okAction_. A new dialog with the same title
					// and callbacks is shown instead, so the user is asked again.
					if (password == null || password.length() == 0)
					{
						CxPasswordDialog.enterPassword(context_, title_, okAction_, cancelAction_);						
						return;
					}
					else
						okAction_.perform(password);
	            }
	        });

	    dialog.setNegativeButton(android.R.string.cancel, 
	        new DialogInterface.OnClickListener()
			{
	            public void onClick(DialogInterface dialog_, int whichButton_)
	            {	            	
	            	// cancelAction_ is optional. A null value just lets the dialog close.
	            	if (cancelAction_ != null)
	            		cancelAction_.perform();
	            }
	        });
	       
	    // AlertDialog.Builder.show creates the dialog, shows it and returns it, so callers can
	    // dismiss it later.
	    return dialog.show();
	}
}
