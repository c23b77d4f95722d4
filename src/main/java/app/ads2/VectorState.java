package app.ads2;

/** the device's app usage: the cutoff time, installed app counts and their frequencies */
public final class VectorState {
    public final long ola;
    public final int ac;
    public final int ac7;
    public final int ac30;
    public final int[] frequencies;

    public VectorState(long ola, int ac, int ac7, int ac30, int[] frequencies) {
        this.ola = ola;
        this.ac = ac;
        this.ac7 = ac7;
        this.ac30 = ac30;
        this.frequencies = frequencies;
    }
}
