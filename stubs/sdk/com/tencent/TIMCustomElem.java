// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

/** Free-form data the app defines itself (e.g. live-room commands). */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
