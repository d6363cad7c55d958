/*
 * Carries a resource id and an amount. The id can be replaced through setResourceId, but the
 * amount is fixed.
 */
package com.sg.fenrato.data;

/**
 * 资源 award: "Resource@resourceId@amount".
 */
public class Resource extends AwardData
{
    private int resourceId;
    private int amount;

    public Resource(int resourceId, int amount)
    {
        this.resourceId = resourceId;
        this.amount = amount;
    }

    public Resource(String[] datas)
    {
        super(datas);
        resourceId = (Integer) toValue(int.class, datas[1]);
        // The id comes from datas[1] and the amount from datas[2]; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        amount = (Integer) toValue(int.class, datas[2]);
    }

    public int getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(int resourceId)
    {
        this.resourceId = resourceId;
    }

    public int getAmount()
    {
        return amount;
    }

    @Override
    public String toString()
    {
        return toString(resourceId, amount);
    }
}
