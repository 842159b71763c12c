/*
 * Crash reporting in two phases. When installed as an uncaught exception handler, it writes the
 * stack trace to a private file and passes the crash to the handler that was the default when it
 * was built. On a later launch, SendBugReport finds that file and offers to mail its contents,
 * then deletes the file once the mail app is started.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;

public class CsUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Name of the file in app-private storage. SendBugReport treats the file's existence as the
     * signal that a crash happened.
     */
    private static String       BUG_FILE = "BugReport";

    private Context             m_Context = null;
    /**
     * Captured at construction, so it is whatever handler was the default before this one was
     * installed.
     */
    private Thread.UncaughtExceptionHandler m_DefaultHandler = null;

    /// -----------------------------------------------------------------------
    public CsUncaughtExceptionHandler(Context context)
    {
        // get the context
        m_Context = context;
        // get the default handler
        m_DefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /// -----------------------------------------------------------------------
    @Override
    public void uncaughtException(Thread t, Throwable ex)
    {
        // write the stack trace to the bug file

        PrintWriter             writer = null;
        try {
            writer = new PrintWriter(m_Context.openFileOutput(
                BUG_FILE, Context.MODE_PRIVATE));
            ex.printStackTrace(writer);
        }
        catch (FileNotFoundException e)
        {
            // If the file cannot be opened the trace is lost, but the crash is still passed on
            // below.
            e.printStackTrace();
        }
        finally
        {
            if (writer != null)
                writer.close();
        }

        // Passing the crash on lets the normal crash handling end the process.
        m_DefaultHandler.uncaughtException(t, ex);
    }

    /// -----------------------------------------------------------------------
    public static void SendBugReport(final Activity activity)
    {
        // get the bug file
        final File bugfile = activity.getFileStreamPath(BUG_FILE);
        // if file exists then goahead
        if(bugfile.exists())
        {
            // The dialog appears only when a report file exists. Cancel keeps the file, so the
            // prompt appears again on the next call.
            AlertDialog.Builder     alert = new AlertDialog.Builder(activity);

            alert.setTitle("ERROR");
            alert.setMessage("予期しないエラーが発生しました。開発元にエラーを送信してください。");
            alert.setPositiveButton("Post", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    SendMail(activity, bugfile);
                }
            });

            alert.setNegativeButton("Cancel", null);

            alert.show();
        }
    }

    /// -----------------------------------------------------------------------
    private static void SendMail(Activity activity, File bugfile)
    {
        StringBuilder           text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(bugfile));
            String          str;
            while((str = br.readLine()) != null)
            {
                // readLine strips line endings, so they are added back.
                text.append(str + "\n");
            }
            br.close();
        }
        catch(Exception e)
        {
            // A read failure still sends the mail, with whatever text was read before it.
            e.printStackTrace();
        }
        // send the email to the sent address
        Intent                  intent = new Intent();
        // ACTION_SENDTO with a mailto URI limits the choice of handling apps to email apps.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + "xxx@xxxx.xx.xx"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "【BugReport】2131099674");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(intent);
        // Deleted right after the mail app is started, whether or not the mail is actually sent,
        // so each report is offered only until Post is pressed.
        bugfile.delete();
    }

}
