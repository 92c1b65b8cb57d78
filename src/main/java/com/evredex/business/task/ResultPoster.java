/*
 * Runnable posted to the main thread that marks the manager changed and notifies its observers
 * with one finished task; task must be assigned before the runnable is posted.
 */
package com.evredex.business.task;

class ResultPoster implements Runnable {
    final TaskManager manager;
    HttpTask task;

    ResultPoster(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setChanged();
        manager.notifyObservers(task);
    }
}
