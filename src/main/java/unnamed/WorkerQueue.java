/*
 * Queue of maps worked on by its own thread, with start, stop and flush controls.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

interface WorkerQueue {

    void enqueue(Map map);


    LinkedBlockingQueue getQueue();


    Thread getThread();


    void start();


    void stop();

    void flush();
}
