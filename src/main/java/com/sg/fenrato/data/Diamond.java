/*
 * Carries one diamond amount, built from an int or from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 钻石 award: "Diamond@diamon".
 */
public class Diamond extends AwardData
{
    private int diamon;

    public Diamond(int diamon)
    {
        this.diamon = diamon;
    }

    public Diamond(String[] datas)
    {
        super(datas);
        // The amount is datas[1]; datas[0] is not read here.
        diamon = (Integer) toValue(int.class, datas[1]);
    }

    public int getDiamon()
    {
        return diamon;
    }

    @Override
    public String toString()
    {
        return toString(diamon);
    }
}
