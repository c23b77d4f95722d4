/*
 * Immutable value key built from a kind that is always BANNER, a nullable slot and a nullable tag,
 * with equals and hashCode comparing all three so that keys with the same slot and tag match in
 * hash collections.
 */
package app.ads2;

import m.Kind;

public final class AdSizeKey  {
    public final Kind size;
    public final Integer slot;
    public final String tag;

    public AdSizeKey(Integer slot, String tag) {
        this.size = Kind.BANNER;
        this.slot = slot;
        this.tag = tag;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            AdSizeKey key = (AdSizeKey) other;
            if (this.size != key.size) {
                return false;
            } else {
                // Leaving this labeled block by break means the slots match (both null or equal);
                // falling out of it returns false.
                slotCheck: {
                    if (this.slot != null) {
                        if (this.slot.equals(key.slot)) {
                            break slotCheck;
                        }
                    } else if (key.slot == null) {
                        break slotCheck;
                    }

                    return false;
                }

                if (this.tag != null) {
                    if (!this.tag.equals(key.tag)) {
                        return false;
                    }
                } else if (key.tag != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int hash;
        if (this.size != null) {
            hash = this.size.hashCode();
        } else {
            hash = 0;
        }

        // Folds the three field hashes with multiplier 31, counting null as 0: for hashes s, a and
        // t the result is (s*31 + a)*31 + t.
        int result = hash * 31;
        if (this.slot != null) {
            hash = this.slot.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        if (this.tag != null) {
            hash = this.tag.hashCode();
        } else {
            hash = 0;
        }

        return result + hash;
    }
}
