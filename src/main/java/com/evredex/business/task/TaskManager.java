/*
 * Singleton that runs HTTP tasks off the main thread and reports each result back on it. Its
 * constructor starts its own loop over pendingTasks and one TaskWorker, both on AppUtils.executor.
 * submit hands a task to the worker with the shortest queue; when the network type is 0 it instead
 * marks the task NO_NET and reports it at once, without sending. Results reach observers through a
 * ResultPoster posted to mainHandler.
 */
package com.evredex.business.task;

import android.os.Handler;
import android.os.Looper;

import com.evredex.business.observer.TaskObservable;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.HttpSender;
import com.webster.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 任务管理器
 */
public class TaskManager extends TaskObservable implements Runnable {

    /**
     * Built eagerly when the class loads, which also starts its threads.
     */
    private static final TaskManager instance = new TaskManager();
    /**
     * Bound to the main looper, so ResultPoster and the observers it notifies run on the main
     * thread.
     */
    Handler mainHandler;
    private LinkedList pendingTasks;
    private ArrayList finishedTasks;
    private ArrayList workers;

    private TaskManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        pendingTasks = new LinkedList();
        finishedTasks = new ArrayList();
        workers = new ArrayList();

        AppUtils.executor.execute(this);
        // a single worker thread
        for (int i = 0; i < 1; i++) {
            TaskWorker worker = new TaskWorker(this);
            AppUtils.executor.execute(worker);
            workers.add(worker);
        }
    }

    public static TaskManager getInstance() {
        return instance;
    }


    /**
     * Returns the worker with the fewest queued tasks, the earlier one on ties, so sizes [3, 1, 1]
     * pick index 1; returns null when the list is empty.
     */
    private TaskWorker pickWorker() {
        TaskWorker ret = null;

        for (int i = 0; i < workers.size(); i++) {
            TaskWorker tw = (TaskWorker) workers.get(i);

            if (ret == null)
                ret = tw;
            else if (tw.getQueueSize() < ret.getQueueSize())
                ret = tw;
        }

        return ret;
    }

    public void submit(HttpTask task) {
        if (task != null) {
            if (NetworkUtils.getNetworkType(AppUtils.application) != 0) {
                TaskWorker worker = pickWorker();
                worker.enqueue(task);
                return;
            }

            task.setResultCode(HttpTask.ResultCode.NO_NET);
            task.setResultMessage("无网络");
            ResultPoster rp = new ResultPoster(this);
            rp.task = task;
            mainHandler.post(rp);
        }
    }


    @Override
    public void run() {
        // After a wait the task is still null, so the loop goes round and rechecks the list under
        // the lock, which also covers a wakeup with nothing added.
        for (; ; ) {
            HttpTask task = null;
            synchronized (pendingTasks) {
                if (pendingTasks.isEmpty()) {
                    try {
                        pendingTasks.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {

                    task = (HttpTask) pendingTasks.removeFirst();
                }
            }
            if (task != null) {
                try {
                    HttpSender.getInstance().send(task);
                } catch (Exception e) {
                    // ERROR is set without resetting its code, so it keeps whatever code was last
                    // stored on that constant.
                    task.setResultCode(HttpTask.ResultCode.ERROR);
                    task.setResultMessage("数据处理异常");
                    e.printStackTrace();
                } finally {
                    // Posted in finally, so observers also hear about sends that threw.
                    ResultPoster rp = new ResultPoster(this);
                    rp.task = task;
                    mainHandler.post(rp);
                }
            }
        }
    }
}
