/*
 * Builds and shows a save dialog in code: a label with the save root path, a name field prefilled
 * by CImageUtility.CreateUniqueFileName, and a spinner offering PNG, PSD or JPEG. On the positive
 * button the typed name, without any extension, goes to the listener method for the chosen format,
 * and the negative button only closes the dialog. The dialog is shown before the text watcher is
 * attached because the watcher needs the shown dialog's positive button. The watcher disables that
 * button whenever the name becomes empty.
 */
package wellatro.DroidPaintSimple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import wellatro.DroidPaintSimpleFree.R;

public class SaveImageDialog extends LayoutBase {

	public interface OnClickedButtonListener {
		public void OnClickedButtonPSD(String name);
		public void OnClickedButtonPNG(String name);
		public void OnClickedButtonJPG(String name);
	}
	
	/**
	 * Spinner positions index this array, so position 0, PNG, is the format preselected when the
	 * dialog opens.
	 */
	private final String[] m_FormatNames = new String[] {"PNG", "PSD", "JPEG"};
	
	public void Show(final Context context, final OnClickedButtonListener listener) {
		int padding = (int) CSystemUtility.GetApplyDimensionSize(context, 15);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, 0, padding, 0);
		layout.setGravity(Gravity.BOTTOM);
		
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setTitle("Save Image");
        alertDlg.setView(layout);
        
        TextView textview = new TextView(context);
        textview.setText(CImageUtility.GetSaveRootPath());
        textview.setGravity(Gravity.CENTER);
        layout.addView(textview);
        
        final EditText editname =  new EditText(context);
        final Spinner spinner = new Spinner(context);
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(subLayout);
        
    	editname.setHint(R.string.save_text_default);
    	editname.setText(CImageUtility.CreateUniqueFileName());

    	editname.setInputType(InputType.TYPE_CLASS_TEXT);
    	// With WRAP_CONTENT widths the weights split the row's leftover width 2:1 between the name
    	// field and the spinner.
    	subLayout.addView(editname, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, m_FormatNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		subLayout.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
        
        alertDlg.setPositiveButton(R.string.yes , new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
            	String name = editname.getText().toString();
            	int nSelectedPosition = spinner.getSelectedItemPosition();
            	
            	// The selected label picks the callback; every position other than PSD and PNG
            	// falls through to the JPEG branch.
            	if (m_FormatNames[nSelectedPosition] == "PSD") {
            		// PSDで保存
            		listener.OnClickedButtonPSD(name);
            	}
             	else if (m_FormatNames[nSelectedPosition] == "PNG") {
             		// PNGで保存
             		listener.OnClickedButtonPNG(name);
            	}
             	else {
             		// JPEGで保存
             		listener.OnClickedButtonJPG(name);
             	}
            }
        });
        alertDlg.setNegativeButton(R.string.no, null);
         
        // AlertDialog creates its buttons only when shown, so getButton in the watcher below needs
        // this returned instance.
        final AlertDialog dialog = alertDlg.show();
        
        // Only later edits toggle the positive button; the prefilled text is not checked here, so
        // the button starts enabled.
        editname.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				
				if (str.length() > 0) {
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
				else {
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
			}
        });
        
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
		
		// キーボードを自動で表示
        editname.requestFocus();
	}	
}
