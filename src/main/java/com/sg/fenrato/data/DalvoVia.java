package com.sg.fenrato.data;

/**
 * Handles one kind of award data on the client (registered with AwardDataManager).
 */
public interface DalvoVia<T extends AwardData>
{
    void awardHandle(T data);
}
