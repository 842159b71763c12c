package wellatro.DroidPaintSimple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 *
 * ワークスレッド
 *
 */

public final class WorkerThread implements Runnable {
    
    interface Job {
        void Process();
    }

    private Thread m_MainLoop = null;
    private volatile boolean m_bUpdateThread = true;

    private List<Job> m_Jobs = Collections.synchronizedList(new ArrayList<Job>(5));

    /**
     * At most one thread is started. Calling again while one exists does nothing.
     */
    public void Create() {
        if(m_MainLoop == null) {
            m_bUpdateThread = true;
            m_MainLoop = new Thread(this);
            m_MainLoop.start();
        }
    }

    public void Destroy() {

        if(m_MainLoop != null) {
            // スレッドを停止させる
            m_bUpdateThread = false;
            // Wakes the sleeping worker so it sees the cleared flag and leaves its loop.
            Resume(m_MainLoop);
            // Blocks the caller until the worker thread has ended.
            while(m_MainLoop.isAlive()) {
                ;
            }
            // エントリーポイントを忘却
            m_MainLoop = null;
        }
    }

    public void PushJob(Job job) {
        m_Jobs.add(job);
        // Create must have been called first, since the thread object is the lock used to wake the
        // worker.
        Resume(m_MainLoop);
    }

    public int GetJobSize() {
        return m_Jobs.size();
    }

    @Override
    public void run() {

        while(m_bUpdateThread) {
            // ジョブの実行
            int i = 0;
            for(; i < m_Jobs.size(); ++i) {
                m_Jobs.get(i).Process();
            }
            // ジョブ解散: only the jobs that ran, so that one pushed meanwhile runs on the next pass
            m_Jobs.subList(0, i).clear();

            // スレッドを寝かせる
            Stop(m_MainLoop);
        }
    }

    private void Stop(Thread thread) {
        try {
            // The thread object itself is the monitor shared by wait and notify. The worker sleeps
            // only while nothing is pushed and no stop is asked for, checked under that monitor, so
            // no notify is missed.
            synchronized (thread) {
                if(m_Jobs.isEmpty() && m_bUpdateThread) {
                    thread.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void Resume(Thread thread) {
        synchronized (thread) {
            thread.notify();
        }
    }
}
