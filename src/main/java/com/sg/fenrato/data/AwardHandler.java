package com.sg.fenrato.data;

/**
 * Handles one kind of award data on the client (registered with AwardDataManager).
 */
public interface AwardHandler<T extends AwardData>
{
    /**
     * T fixes which award class a handler accepts, so the handler receives it without a cast.
     */
    void awardHandle(T data);
}
