package app.ads2;

/** the device's app usage: the cutoff time, installed app counts and their frequencies */
public final class VectorState {
    public final long cutoffTime;
    public final int appCount;
    public final int weekAppCount;
    public final int monthAppCount;
    public final int[] frequencies;

    public VectorState(long cutoffTime, int appCount, int weekAppCount, int monthAppCount, int[] frequencies) {
        this.cutoffTime = cutoffTime;
        this.appCount = appCount;
        this.weekAppCount = weekAppCount;
        this.monthAppCount = monthAppCount;
        this.frequencies = frequencies;
    }
}
