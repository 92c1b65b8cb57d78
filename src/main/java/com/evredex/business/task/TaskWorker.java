/*
 * Single-queue worker that sends its tasks one at a time in FIFO order and posts each result to
 * the manager's main-thread handler.
 */
package com.evredex.business.task;

import com.evredex.business.util.HttpSender;

import java.util.LinkedList;

class TaskWorker implements Runnable {

    private LinkedList queue;
    final TaskManager manager;

    TaskWorker(TaskManager manager) {
        this.manager = manager;
        queue = new LinkedList();
    }

    protected int getQueueSize() {
        return queue.size();
    }

    /**
     * notifyAll wakes run if it is waiting on an empty queue.
     */
    public void enqueue(HttpTask task) {
        synchronized (queue) {
            queue.add(task);
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        for (; ; ) {
            HttpTask task = null;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {

                    // Peeks rather than removes, so the task still counts in getQueueSize while it
                    // is being sent and pickWorker sees it as load; it is removed in finally.
                    task = (HttpTask) queue.getFirst();
                }
            }
            if (task != null) {
                try {
                    HttpSender.getInstance().send(task);
                } catch (Exception e) {
                    // Resets ERROR to 400 so that a code left by an earlier server reply is not
                    // reported.
                    task.setResultCode(HttpTask.ResultCode.ERROR.setCode(400));
                    task.setResultMessage("数据处理异常");
                    e.printStackTrace();
                } finally {
                    synchronized (queue) {
                        queue.removeFirst();
                    }
                    ResultPoster rp = new ResultPoster(manager);
                    rp.task = task;
                    manager.mainHandler.post(rp);
                }
            }
        }
    }
}
