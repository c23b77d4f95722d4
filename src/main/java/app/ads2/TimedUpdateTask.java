/*
 * Sends a status message with enabled set to true through PingScheduler.report, then calls
 * scheduleNext(10000L) on the owning scheduler.
 */
package app.ads2;

import app.proto.StatusMessage;
import proto.MessageBuilder;

public final class TimedUpdateTask implements Runnable {
    public final PingScheduler owner;

    public TimedUpdateTask(PingScheduler reporter) {
        this.owner = reporter;
    }

    @Override
    public final void run() {
        MessageBuilder builder = PingScheduler.newStatusBuilder();
        builder.copyOnWrite();
        StatusMessage status = (StatusMessage) builder.instance;
        status.bitField0 |= 4;
        status.enabled = true;
        PingScheduler.report((StatusMessage) builder.build());
        this.owner.scheduleNext(10000L);
    }
}
