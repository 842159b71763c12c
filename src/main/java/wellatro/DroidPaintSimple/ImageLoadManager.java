/*
 * Runs jobs on three worker threads that start with the manager and loop, taking jobs in order
 * from one shared queue. Each worker calls doInBackGround, stores the result in the job's m_Arg
 * and, while the activity is reachable, posts onPostExecute with it to the UI thread.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ImageLoadManager<Type> {
	
	private final WeakReference<Activity> m_RefActivity;
	/**
	 * Has no set capacity, so offer in AddJob does not reject jobs.
	 */
	private BlockingQueue<Job> m_JobQueue;
	private static final int THREAD_MAX_NUM = 3;

	public ImageLoadManager(Activity activity){
		m_RefActivity = new WeakReference<Activity>(activity);
		m_JobQueue = new LinkedBlockingQueue<Job>();
		
		for ( int i = 0; i < THREAD_MAX_NUM; ++i )
			new Thread(new Worker()).start();		
	}
	
	public void AddJob(Job job){
		m_JobQueue.offer(job);
	}
	
	public abstract class Job{
		/**
		 * Written by a worker, read on the UI thread; stays null if doInBackGround throws, so
		 * onPostExecute then gets null.
		 */
		public Type m_Arg;
		public abstract void onPostExecute(Type bitmap);
		public abstract Type doInBackGround();
	}

	private class Worker implements Runnable{

		@Override
		public void run() {
			while( true ){				
				Job job;
				try {
					// Blocks until a job arrives; an interrupt is logged and the wait resumes.
					job = m_JobQueue.take();
				}catch (Exception ex) {
					Log.e("ERROR", "", ex);
					continue;
				}
				
				try{
					job.m_Arg = job.doInBackGround();
				}catch(Exception ex) {
					Log.e("ERROR", "", ex);
				}
				
				// Deliver the result on the UI thread while the activity is alive
				Activity activity = m_RefActivity.get();
				if(activity != null) activity.runOnUiThread(new OnPostExecuter(job));		
			}			
		}		
	}
	
	private class OnPostExecuter implements Runnable{

		private Job m_Job;
		
		public OnPostExecuter(Job job){
			m_Job = job;
		}
		
		@Override
		public void run() {
			m_Job.onPostExecute(m_Job.m_Arg);
		}		
	}
}
