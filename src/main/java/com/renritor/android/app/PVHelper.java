/*
 * Keeps one shared pvName and posName, and PlusPV and PlusPos report them to Statistics. Setting a
 * new pvName clears posName, so a position set under one name does not carry over to the next.
 */
package com.renritor.android.app;

public class PVHelper {
    private static PVHelper instance;
    /**
     * An empty string, never null from this class's own setters, means unset.
     */
    private String pvName = "";
    private String posName = "";

    public static PVHelper get() {
        if (instance == null) {
            instance = new PVHelper();
        }
        return instance;
    }

    private PVHelper() {
    }

    public String getPVName() {
        return pvName;
    }

    /**
     * Clearing posName here means setPosName must be called after setPVName for PlusPos to report
     * a position.
     */
    public void setPVName(String pvName) {
        this.pvName = pvName;
        this.posName = "";
    }

    public String getPosName() {
        return posName;
    }

    public void clearPosName() {
        this.posName = "";
    }

    public void clearAll() {
        pvName = "";
        posName = "";
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    /**
     * With nothing set, this passes an empty string.
     */
    public void PlusPV() {
        Statistics.get().setPV(pvName);
    }

    public void PlusPos() {
        Statistics.get().setPos(pvName, posName);
    }

}
