/*
 * Shows an alert dialog with an auto-complete text field and keeps the typed text when the
 * positive button is pressed. GetText then returns that text with a leading space. Suggestions are
 * contact names, read from the Contacts phones provider only when the package name equals
 * "wellatro.DroidPaintSimple"; any other package starts from an empty list. Either way, the
 * current date from CImageUtility.GetDate is added. Show returns as soon as the dialog appears, so
 * m_Text is set only later, inside the button callback.
 */
package wellatro.DroidPaintSimple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.Contacts;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.ArrayList;
import java.util.List;

class CTextInputDialog
{
	private String 					m_Text					= null;

	public void Show(Context context)
	{			
		final AutoCompleteTextView edittext = new AutoCompleteTextView(context);
		
		edittext.setHint(R.string.edit_text_default);
		edittext.setInputType(InputType.TYPE_CLASS_TEXT);
		edittext.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}
			
			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		
		List<String> list = null;
		
		// The exact package-name match decides whether contacts are queried at all.
		if (context.getPackageName().equals("wellatro.DroidPaintSimple"))
		{
			list = GetTagList(context);
		} else
		{
			list = new ArrayList<String>();
		}
				
		if (list != null)
		{		
			list.add(CImageUtility.GetDate());
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_autocomplete, list);
			
			edittext.setAdapter(adapter);
			// A threshold of 1 shows suggestions after the first typed character.
			edittext.setThreshold(1);
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		
		dialog.setView(edittext);
		dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{	
				// Only the positive button stores text; the negative button leaves m_Text as it
				// was.
				m_Text = edittext.getText().toString();
			}
		});
		
		dialog.setNegativeButton(R.string.no, null);
		
		dialog.show();
	}
	
	public String GetText()
	{
		return " " + m_Text;
	}
	
	private List<String> GetTagList(Context context)
	{
		Cursor phones = context.getContentResolver().query(Contacts.Phones.CONTENT_URI, null, null, null, null);
		
		// A null or empty cursor gives an empty list, and the cursor is closed whenever it exists.
		if (phones == null || phones.getCount() <= 0)
		{
			if (phones != null)
			{
				phones.close();
			}
			return new ArrayList<String>();
		}
		
		List<String> list = GetTagListInside(phones);
		phones.close();
		return list;
	}
	
	private List<String> GetTagListInside(Cursor cursor)
	{
		List<String> list = new ArrayList<String>(cursor.getCount());
		
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no name column.
		int index = cursor.getColumnIndexOrThrow(Contacts.PeopleColumns.NAME);
		
		// moveToFirst is false for an empty cursor; otherwise each row's name is added in cursor
		// order, including null names.
		if (cursor.moveToFirst())
		{
			do
			{
				String name = cursor.getString(index);
				
				list.add(name);
				
			} while (cursor.moveToNext());
		}
		
		return list;
	}
}
