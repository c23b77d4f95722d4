package app.imageloader;

import android.os.Environment;
import android.os.StatFs;

/**
 * Adds the free-storage figure to the compat chain.
 */
public abstract class MemoryCompat extends DeviceCompat {
    // Free space on the data partition in KB, or -1 on failure
    @Override
    public final int getAvailableMemoryKb() { try { 
			   StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			   // Bytes divided by 1024, capped at Integer.MAX_VALUE so large disks do not overflow
			   // the int.
			   return (int) Math.min((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1024, 2147483647L); }
			 catch (Throwable t) {
			   return -1; }
			 }
}
