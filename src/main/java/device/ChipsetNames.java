package device;

import java.util.Locale;

/**
 * Recognises MediaTek chipsets from Build.HARDWARE or Build.BOARD, e.g. "mt8696" or "mediatek".
 */
public final class ChipsetNames {
    private ChipsetNames() {
    }

    public static boolean isMediatek(String name) {
        if (name == null) return false;
        String n = name.trim().toLowerCase(Locale.US);
        return n.startsWith("mt") || n.contains("mediatek");
    }
}
