/*
 * Builder for a message dialog whose yes button calls the listener's OnClick and whose no button
 * only dismisses; it appears once show() is called.
 */
package wellatro.DroidPaintSimple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import wellatro.DroidPaintSimpleFree.R;

public class YesNoDialog extends AlertDialog.Builder {

	interface Listener {
		void OnClick();
	}

	public YesNoDialog(Context context, int msgid, final Listener listener) {
		super(context);
		setMessage(msgid);
        setPositiveButton(R.string.yes , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton){
            	// The listener is captured at construction, so it must be non-null by the time yes
            	// is pressed.
            	listener.OnClick();
            }
        });
        setNegativeButton(R.string.no, null);
	}
}
